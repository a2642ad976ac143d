/*
 * A singleton whose start and stop send intents to FusedLocationProviderClientService. Starting a
 * service that is already running only delivers another start command to it.
 */
package com.sylavel.LocationFinder;

import android.content.Context;
import android.content.Intent;

import com.sylavel.LocationFinder.listener.LocationTrackingStatus;

/**
 * Starts and stops the fused position updates of FusedLocationProviderClientService.
 */
public class LocationFinder {

	private static final LocationFinder instance = new LocationFinder();

	public static LocationFinder getInstance() {
		return instance;
	}

	public void start(Context context) {
		context.startService(new Intent(context, FusedLocationProviderClientService.class));
	}

	public void stop(Context context) {
		context.stopService(new Intent(context, FusedLocationProviderClientService.class));
	}

	/** After stop: no position is tracked until the next fix. */
	public void cleanup(Context context) {
		// Only the flag is reset; the coordinates held in LocationChangeEvent and in preferences
		// are kept.
		LocationTrackingStatus.setLocationAvailable(false);
	}
}
