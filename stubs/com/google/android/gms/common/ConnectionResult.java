/*
 * Stand-in for Google Play services, which a device runs as an app of its own and Robolectric lacks:
 * the members this app calls. Services count as available, a client connects at once, and fused fixes
 * come from the platform LocationManager (under Robolectric, the shadow LocationManager).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {
  public static final int SUCCESS = 0;

  /** No connection fails here, so there is never a resolution to start. */
  public void startResolutionForResult(Activity activity, int requestCode)
      throws IntentSender.SendIntentException {
    // Always throws; the real class simply returns when there is no resolution.
    throw new IntentSender.SendIntentException("no resolution");
  }
}
