/*
 * Stand-in for Google Play services, which a device runs as an app of its own and Robolectric lacks:
 * the members this app calls. Services count as available, a client connects at once, and fused fixes
 * come from the platform LocationManager (under Robolectric, the shadow LocationManager).
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/** Fuses the platform's GPS and network providers: each fix of either goes to the listener. */
public class FusedLocationProviderApi {

  private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

  private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

  private static LocationManager locationManager(GoogleApiClient client) {
    return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
  }

  /** The newest fix that either provider has. */
  public Location getLastLocation(GoogleApiClient client) throws SecurityException {
    Location last = null;
    for (String provider : PROVIDERS) {
      Location location = locationManager(client).getLastKnownLocation(provider);
      if (location != null && (last == null || location.getTime() > last.getTime())) {
        last = location;
      }
    }
    return last;
  }

  public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
      LocationListener listener) throws SecurityException {
    removeLocationUpdates(client, listener);
    android.location.LocationListener platformListener = listener::onLocationChanged;
    registered.put(listener, platformListener);
    for (String provider : PROVIDERS) {
      locationManager(client).requestLocationUpdates(
          provider, request.getFastestInterval(), 0, platformListener, Looper.getMainLooper());
    }
  }

  public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
    android.location.LocationListener platformListener = registered.remove(listener);
    if (platformListener != null) {
      locationManager(client).removeUpdates(platformListener);
    }
  }
}
