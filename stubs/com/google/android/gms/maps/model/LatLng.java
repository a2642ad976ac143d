/*
 * Stand-in for Google Maps, which the Google Play services app draws on a device and Robolectric lacks:
 * the map shows as a plain placeholder, and the GoogleMap keeps its map type, markers and camera position.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
  public final double latitude;
  public final double longitude;

  public LatLng(double latitude, double longitude) {
    // Stored as given; the real LatLng clamps latitude to -90..90 and wraps longitude into
    // -180..180.
    this.latitude = latitude;
    this.longitude = longitude;
  }
}
