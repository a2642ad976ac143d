/*
 * Stand-in for Google Play services, which a device runs as an app of its own and Robolectric lacks:
 * the members this app calls. Services count as available, a client connects at once, and fused fixes
 * come from the platform LocationManager (under Robolectric, the shadow LocationManager).
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
  void onLocationChanged(Location location);
}
