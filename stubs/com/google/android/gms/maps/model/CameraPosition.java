/*
 * Stand-in for Google Maps, which the Google Play services app draws on a device and Robolectric lacks:
 * the map shows as a plain placeholder, and the GoogleMap keeps its map type, markers and camera position.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
  public final LatLng target;
  /**
   * Only target and zoom are kept; the real camera position also carries tilt and bearing.
   */
  public final float zoom;

  public CameraPosition(LatLng target, float zoom) {
    this.target = target;
    this.zoom = zoom;
  }
}
