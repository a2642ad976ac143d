/*
 * Sets no layout of its own; onCreate hands this activity and the LoginActivity class to
 * UpdateChecker, which decides what happens next.
 */
package com.sylavel.CICO.activities;

import android.app.Activity;
import android.os.Bundle;

import com.sylavel.CICO.util.CheckIsUpdateAvailable.UpdateChecker;

/**
 * The launcher: the update check decides whether to offer an update or go on to the login screen.
 */
public class SplashActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new UpdateChecker(this, LoginActivity.class);
	}
}
