/*
 * Submits a clock-in request to the getClockin web service and records the outcome in shared
 * preferences. Both methods build the same request from the caller's pins and location status, the
 * stored device location, the user id and type, a miles setting and a device-local timestamp.
 * ClockinStatusCode only stores each entry's status code. getClockinStatus also sets the
 * clocked-in flags and returns whether the employee counts as clocked in.
 */
package com.sylavel.CICO;

import android.app.Activity;

import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.LocationFinder.LocationUtilClient;
import com.sylavel.sframe.WebServiceResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSHandlerClockin {
	/**
	 * Only ever set to true, so its value carries over across getClockinStatus calls on one
	 * instance.
	 */
	public boolean clockedIn = false;
	public WebServiceResponseHandler wsHandler;
	public LocationUtilClient locClientPref ;
	public SharedPreferenceUtils prefs;

	// Constructor
	public WSHandlerClockin(Activity context) {
		
		locClientPref = new LocationUtilClient(context);

		// Get Instance for Webservice handler
		wsHandler = WebServiceResponseHandler.getInstance();
		prefs = new SharedPreferenceUtils(context);

	}
	public void ClockinStatusCode(String employeeId,String clientPin,String locStatus){
		String timestamp;
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		timestamp = dateFormat.format(new Date());
		
		String userId =prefs.getUserId();
		String[] location=locClientPref.getLocationSharedPref();
		
		// The stored location needs a numeric latitude at index 0 and longitude at 1; otherwise
		// this throws outside any try and nothing is sent. Parsing to double normalises the text,
		// e.g. "40.50" is sent as "40.5".
		double Ulatitude = Double.parseDouble(location[0]);
		double Ulongitude = Double.parseDouble(location[1]);
		String  clockinFrom="A",clockinmiles =prefs.getClockinMiles(),latitude =String.valueOf(Ulatitude),longitude=String.valueOf(Ulongitude),logged_user =prefs.getUserId(),logged_user_type =prefs.getUserType();
		// Map for custom params
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("employee_pin", employeeId);
		params.put("client_pin", clientPin);
		params.put("loc_status", locStatus);
		params.put("clockin_from",clockinFrom);
		params.put("clockin_miles",clockinmiles);
		params.put("latitude",latitude);
		params.put("longitude", longitude);
		params.put("logged_user", logged_user);
		params.put("logged_user_type", logged_user_type);
		params.put("current_time", timestamp);
		JSONArray jArray = new JSONArray();
		try {
			String clockin = (String) wsHandler.getWSResponse(
					"urn:ClockinControllerwsdl#getClockin", "getClockin",
					params, null, 1);
			jArray = new JSONArray(clockin);
		} catch (Exception e) {
			e.printStackTrace();
			prefs.setClockinStatusCode(7);
		}
		if (jArray != null) {
			if (jArray.length() != 0)
				try {
					// Each entry overwrites the stored code, so statuses "3" then "4" leave 4; a
					// bad status stops the loop and keeps codes already written.
					for (int i = 0; i < jArray.length(); i++) {
						String status = jArray.getJSONObject(i).getString("status");
						prefs.setClockinStatusCode(Integer.parseInt(status));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

		}
	}
	public boolean getClockinStatus(String employeeId,String clientPin,String locStatus) {
		String timestamp;
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		timestamp = dateFormat.format(new Date());
		
		String userId =prefs.getUserId();
		String[] location=locClientPref.getLocationSharedPref();
		
		double Ulatitude = Double.parseDouble(location[0]);
		double Ulongitude = Double.parseDouble(location[1]);
		String  clockinFrom="A",clockinmiles =prefs.getClockinMiles(),latitude =String.valueOf(Ulatitude),longitude=String.valueOf(Ulongitude),logged_user =prefs.getUserId(),logged_user_type =prefs.getUserType();
		// Map for custom params
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("employee_pin", employeeId);
		params.put("client_pin", clientPin);
		params.put("loc_status", locStatus);
		params.put("clockin_from",clockinFrom);
		params.put("clockin_miles",clockinmiles);
		params.put("latitude",latitude);
		params.put("longitude", longitude);
		params.put("logged_user", logged_user);
		params.put("logged_user_type", logged_user_type);
		params.put("current_time", timestamp);
		JSONArray jArray = new JSONArray();
		try {
			String clockin = (String) wsHandler.getWSResponse(
					"urn:ClockinControllerwsdl#getClockin", "getClockin",
					params, null, 1);
			jArray = new JSONArray(clockin);
		} catch (Exception e) {
			// A failed call or a non-array reply records code 7 and returns false.
			e.printStackTrace();
			prefs.setClockinStatusCode(7);
			return false;
		}

		// An empty reply skips the loop and returns clockedIn unchanged from any earlier call.
		if (jArray.length() != 0) {
			String time = null;
			String status = null;

			try {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json_data = jArray.getJSONObject(i);
					status = json_data.getString("status");

					// "1" and "2" both mark the employee clocked in and clear the clock-out
					// status, and "2" also sets the already-clocked-in flag. Any other status is
					// stored and returns false at once. E.g. "1" then "5" sets the clock-in flags,
					// stores 5, returns false, and leaves clockedIn true.
					if (status.equalsIgnoreCase("1")) {
						time = json_data.getString("time_in");
						clockedIn = true;
						prefs.setClockIn(true);
						prefs.setClockoutStatus(false);
					}
					else if (status.equalsIgnoreCase("2")) {
						prefs.setClockinAlready(true);
						clockedIn = true;
						prefs.setClockIn(true);
						prefs.setClockoutStatus(false);
					}
					
					else {
						prefs.setClockinStatusCode(Integer.parseInt(status));

						return false;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return clockedIn;
	}

}
