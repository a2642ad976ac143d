package com.sylavel.CICO;

import android.app.Application;

/**
 * The app's Application. The screens report here whether one of them is in the foreground.
 */
public class CICOApplication extends Application {

	private static boolean activityVisible;

	public static boolean isActivityVisible() {
		return activityVisible;
	}

	public static void activityResumed() {
		activityVisible = true;
	}

	public static void activityPaused() {
		activityVisible = false;
	}
}
