/*
 * Writes and reads the position strings under the keys latitude and longitude in a private
 * preferences file.
 */
package com.sylavel.LocationFinder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last position in the shared preference "location", as text.
 */
public class LocationUtilClient {

	private final SharedPreferences preferences;

	/** An Activity is a Context, so this serves the callers that pass either. */
	public LocationUtilClient(Context context) {
		preferences = context.getSharedPreferences("location", Context.MODE_PRIVATE);
	}

	public void saveLocationSharedPref(String latitude, String longitude) {
		// Both keys go in one edit, so they are applied together and a reader does not see a
		// latitude from one fix with a longitude from another.
		preferences.edit().putString("latitude", latitude).putString("longitude", longitude).apply();
	}

	/** {latitude, longitude}; "0.0" each before the first fix. */
	public String[] getLocationSharedPref() {
		return new String[]{preferences.getString("latitude", "0.0"), preferences.getString("longitude", "0.0")};
	}
}
