/*
 * Stand-in for Google Play services, which a device runs as an app of its own and Robolectric lacks:
 * the members this app calls. Services count as available, a client connects at once, and fused fixes
 * come from the platform LocationManager (under Robolectric, the shadow LocationManager).
 */
package com.google.android.gms.location;

public final class LocationRequest {
  public static final int PRIORITY_HIGH_ACCURACY = 100;

  private long fastestInterval = 600000;

  public static LocationRequest create() {
    return new LocationRequest();
  }

  /** The stand-in asks the platform for fixes at the fastest interval only. */
  public LocationRequest setInterval(long millis) {
    return this;
  }

  public LocationRequest setFastestInterval(long millis) {
    fastestInterval = millis;
    return this;
  }

  /**
   * The priority is ignored here, while the real request keeps it and the fused provider uses it
   * to choose its sources.
   */
  public LocationRequest setPriority(int priority) {
    return this;
  }

  public long getFastestInterval() {
    return fastestInterval;
  }
}
