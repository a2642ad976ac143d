/*
 * A singleton holding the latest position as strings. onLocation writes it, copies it to the
 * "location" preferences through LocationUtilClient, marks tracking as available and posts an
 * event built by EventFactory to the location EventBus.
 */
package com.sylavel.LocationFinder;

import android.content.Context;
import android.location.Location;

import com.sylavel.LocationFinder.listener.LocationTrackingStatus;
import com.sylavel.location.event.EventBus;
import com.sylavel.location.event.EventFactory;

/**
 * The last fix, as text ("0.0" until the first one). Every provider hands its fixes to onLocation,
 * which stores them and posts them through EventBus to the screens.
 */
public class LocationChangeEvent {

	private static final LocationChangeEvent instance = new LocationChangeEvent();

	/**
	 * Holds text from String.valueOf(double), so a latitude of 40.5 is stored as "40.5".
	 */
	private String latitude = "0.0";
	private String longitude = "0.0";

	public static LocationChangeEvent getInstance(){
		return instance;
	}

	public String getLatitude(){
		return latitude;
	}

	public String getLongitude(){
		return longitude;
	}

	/**
	 * eventType is one of Event's provider constants; the payload is "latitude,longitude".
	 */
	public static void onLocation(Context context, Location location, int eventType){
		// Both fields are written before the event is posted, so a listener calling getLatitude
		// during post on the same thread sees the new value.
		instance.latitude = String.valueOf(location.getLatitude());
		instance.longitude = String.valueOf(location.getLongitude());
		new LocationUtilClient(context).saveLocationSharedPref(instance.latitude, instance.longitude);
		LocationTrackingStatus.setLocationAvailable(true);
		EventBus.getInstance().post(EventFactory.createEvent(eventType, instance.latitude + "," + instance.longitude));
	}
}
