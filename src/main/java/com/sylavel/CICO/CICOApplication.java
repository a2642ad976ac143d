/*
 * Application entry point. onCreate initializes the Facebook SDK and starts a RemoteConfigHandler,
 * and activityVisible is a process-wide flag that screens set from their resume and pause
 * callbacks.
 */
package com.sylavel.CICO;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.sylavel.CICO.util.CheckIsUpdateAvailable.RemoteConfigHandler;

/**
 * The app's Application. At start it fetches the update values that UpdateChecker reads. The
 * screens report here whether one of them is in the foreground.
 */
public class CICOApplication extends Application {

	/**
	 * Static, so it reflects only the last screen to resume or pause; false until the first
	 * activityResumed.
	 */
	private static boolean activityVisible;

	@Override
	public void onCreate() {
		super.onCreate();
		FacebookSdk.sdkInitialize(this);
		new RemoteConfigHandler(this);
	}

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
