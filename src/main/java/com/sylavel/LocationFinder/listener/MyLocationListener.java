/*
 * setLocationManager and setCtx must be called before doStart, since doStart and onLocationChanged
 * use both. doStart registers for GPS and network updates every 5 seconds with no minimum
 * distance, delivered on the main looper. Each fix that paused does not suppress is passed to
 * LocationChangeEvent.onLocation, tagged with its provider.
 */
package com.sylavel.LocationFinder.listener;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.sylavel.LocationFinder.LocationChangeEvent;
import com.sylavel.location.event.Event;

/**
 * Takes GPS and network fixes from the platform LocationManager.
 */
public class MyLocationListener implements LocationListener {

	private static final long MIN_TIME = 5000;

	private LocationManager locationManager;
	private Context ctx;
	private boolean paused;

	public void setLocationManager(LocationManager locationManager) {
		this.locationManager = locationManager;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/** Asks both providers for updates; without the location permission it logs and waits. */
	public void doStart() {
		// Removing first keeps repeated doStart calls at a single registration.
		locationManager.removeUpdates(this);
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, 0, this, Looper.getMainLooper());
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, 0, this, Looper.getMainLooper());
		} catch (SecurityException | IllegalArgumentException e) {
			Log.e(MyLocationListener.class.getSimpleName(), "No location updates: " + e.getMessage());
		}
	}

	public void destroy() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// While paused, fixes are dropped rather than queued; the updates keep arriving.
		if (paused) {
			return;
		}
		// Any provider other than GPS, such as fused or passive, is reported as network.
		int eventType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
				? Event.GPS_PROVIDER : Event.NETWORK_PROVIDER;
		LocationChangeEvent.onLocation(ctx, location, eventType);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
