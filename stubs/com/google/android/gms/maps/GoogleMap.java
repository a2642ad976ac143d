/*
 * Stand-in for Google Maps, which the Google Play services app draws on a device and Robolectric lacks:
 * the map shows as a plain placeholder, and the GoogleMap keeps its map type, markers and camera position.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Layers, the location button and the camera's movement are drawn by no one here: their setters only accept. */
public final class GoogleMap {
  public static final int MAP_TYPE_NORMAL = 1;
  public static final int MAP_TYPE_SATELLITE = 2;
  public static final int MAP_TYPE_HYBRID = 4;

  public interface OnMyLocationButtonClickListener {
    boolean onMyLocationButtonClick();
  }

  private final UiSettings uiSettings = new UiSettings();
  private final List<MarkerOptions> markers = new ArrayList<>();
  private int mapType = MAP_TYPE_NORMAL;
  private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);

  public void setMapType(int type) {
    mapType = type;
  }

  public int getMapType() {
    return mapType;
  }

  /**
   * The real map throws SecurityException here when the app lacks location permission; this stub
   * accepts the call regardless.
   */
  public void setMyLocationEnabled(boolean enabled) {
  }

  public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
  }

  public void setTrafficEnabled(boolean enabled) {
  }

  public void setIndoorEnabled(boolean enabled) {
  }

  public void setBuildingsEnabled(boolean enabled) {
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  /** Keeps the marker; the app uses no Marker object, so none is handed back. */
  public void addMarker(MarkerOptions options) {
    markers.add(options);
  }

  /** The markers added so far (the real map draws them instead). */
  public List<MarkerOptions> getMarkers() {
    return markers;
  }

  public void moveCamera(CameraUpdate update) {
    cameraPosition = new CameraPosition(update.target, update.zoom != null ? update.zoom : cameraPosition.zoom);
  }

  public CameraPosition getCameraPosition() {
    return cameraPosition;
  }
}
