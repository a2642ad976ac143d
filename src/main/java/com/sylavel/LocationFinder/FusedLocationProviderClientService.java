/*
 * A started service that connects a GoogleApiClient when created. Once connected, it asks the
 * fused provider for updates every 10 seconds, at most every 5, at high accuracy. Each fix also
 * goes to LocationChangeEvent.onLocation, which updates the shared position and posts an event.
 * onDestroy removes the updates and disconnects, so stopping the service ends this tracking.
 */
package com.sylavel.LocationFinder;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.sylavel.location.event.Event;

/**
 * Takes fused fixes from Google Play services while it runs, and keeps the last one in
 * latitude_save and longitude_save, and in the preference file "timeleft" under the same keys.
 */
public class FusedLocationProviderClientService extends Service
		implements GoogleApiClient.ConnectionCallbacks, LocationListener {

	/**
	 * Both are null until the first fix in this process.
	 */
	public static String latitude_save;
	public static String longitude_save;

	private static final LocationRequest REQUEST = LocationRequest.create()
			.setInterval(10000)
			.setFastestInterval(5000)
			.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

	private GoogleApiClient client;

	@Override
	public void onCreate() {
		super.onCreate();
		client = new GoogleApiClient.Builder(this)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.build();
		client.connect();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed; the intent
		// itself is not read.
		return START_STICKY;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		try {
			// Updates can only be requested once the client is connected, which is why this waits
			// for onConnected. Without the location permission this throws SecurityException, and
			// no fixes arrive.
			LocationServices.FusedLocationApi.requestLocationUpdates(client, REQUEST, this);
		} catch (SecurityException e) {
			Log.e(FusedLocationProviderClientService.class.getSimpleName(), "No location permission");
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
	}

	@Override
	public void onLocationChanged(Location location) {
		latitude_save = String.valueOf(location.getLatitude());
		longitude_save = String.valueOf(location.getLongitude());
		// apply keeps the disk write off the callback, and both keys change in one edit.
		getSharedPreferences("timeleft", MODE_PRIVATE).edit()
				.putString("latitude_save", latitude_save)
				.putString("longitude_save", longitude_save)
				.apply();
		LocationChangeEvent.onLocation(this, location, Event.FUSED_LOCATION_PROVIDER);
	}

	@Override
	public void onDestroy() {
		// Updates are removed while the client is still connected, before disconnect.
		LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
		client.disconnect();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
