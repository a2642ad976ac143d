/*
 * Stand-in for Google Play services, which a device runs as an app of its own and Robolectric lacks:
 * the members this app calls. Services count as available, a client connects at once, and fused fixes
 * come from the platform LocationManager (under Robolectric, the shadow LocationManager).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class GooglePlayServicesUtil {
  public static int isGooglePlayServicesAvailable(Context context) {
    return ConnectionResult.SUCCESS;
  }

  public static boolean isUserRecoverableError(int errorCode) {
    // Always false, where the real method is true for errors such as SERVICE_MISSING.
    return false;
  }

  public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode,
      DialogInterface.OnCancelListener cancelListener) {
    return null;
  }

  public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
    return null;
  }
}
