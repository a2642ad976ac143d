/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that can not be had here: FacebookSdk
 * holds the application context it is initialized with, and ShareButton shares the content set on it
 * through an Intent.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
  private static Context applicationContext;

  public static synchronized void sdkInitialize(Context context) {
    applicationContext = context.getApplicationContext();
  }

  public static synchronized Context getApplicationContext() {
    if (applicationContext == null) {
      // Here an IllegalStateException; the real SDK throws FacebookSdkNotInitializedException.
      throw new IllegalStateException("The SDK has not been initialized, call FacebookSdk.sdkInitialize() first.");
    }
    return applicationContext;
  }
}
