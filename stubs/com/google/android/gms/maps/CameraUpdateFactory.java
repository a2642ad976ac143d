/*
 * Stand-in for Google Maps, which the Google Play services app draws on a device and Robolectric lacks:
 * the map shows as a plain placeholder, and the GoogleMap keeps its map type, markers and camera position.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
  public static CameraUpdate newLatLng(LatLng latLng) {
    return new CameraUpdate(latLng, null);
  }

  public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
    return new CameraUpdate(latLng, zoom);
  }
}
