/*
 * Stand-in for Google Maps, which the Google Play services app draws on a device and Robolectric lacks:
 * the map shows as a plain placeholder, and the GoogleMap keeps its map type, markers and camera position.
 */
package com.google.android.gms.maps;

public final class UiSettings {
  /**
   * Ignored here; the real setting shows or hides the map's zoom buttons.
   */
  public void setZoomControlsEnabled(boolean enabled) {
  }
}
