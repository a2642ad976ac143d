/*
 * Sends an employee clock-out request to a web service and records the outcome in shared
 * preferences. getClockoutStatus takes the last stored location and stored user data and adds the
 * caller's pins and answers. It calls one of two service methods, parses the reply as a JSON array
 * and maps each entry's status onto preference flags. Offline, no request is made and the
 * clock-out is treated as done. isClockout is never reset, so once true it stays true for later
 * calls on the same object.
 */
package com.sylavel.CICO;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.LocationFinder.LocationUtilClient;
import com.sylavel.sframe.NetworkCheck;
import com.sylavel.sframe.WebServiceResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSHandlerClockout {
	public WebServiceResponseHandler wsSession;
	public SharedPreferenceUtils prefs;
	public LocationUtilClient locClientPref;
	public boolean isClockout = false;

	public WSHandlerClockout(Activity activity) {

		locClientPref = new LocationUtilClient(activity);
		wsSession = WebServiceResponseHandler.getInstance();
		prefs = new SharedPreferenceUtils(activity);
	}

	public boolean getClockoutStatus(Context context, String empPinNo,
			String clientPinNo, String locationStatus, String servey,
			String ihsService, String ihsYesNo, String cdsYesNo,
			String translimit, String comments) {

		/*
		 * Check Internet Connectivity; offline counts as clocked out
		 */

		if (NetworkCheck.isOnline(context)) {
			/* Current time as yyyy-MM-dd HH:mm:ss */
			String crntDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date());

			HashMap<String, String> params = new HashMap<String, String>();

			String providerStatus[] = locClientPref.getLocationSharedPref();

			// Parsed outside the try block, so a non-numeric stored coordinate throws out of this
			// method instead of returning false.
			double locLatitude = Double.parseDouble(providerStatus[0]);
			double locLongitude = Double.parseDouble(providerStatus[1]);

			params.put("employee_pin", empPinNo);
			params.put("loc_status", locationStatus);
			params.put("clockout_miles", prefs.getClockinMiles());
			params.put("clockout_from", "A");
			params.put("latitude", String.valueOf(locLatitude));
			params.put("longitude", String.valueOf(locLongitude));
			params.put("logged_user", prefs.getUserId());
			params.put("logged_user_type", prefs.getUserType());
			params.put("current_time", crntDate);
			JSONArray jsonArrayClockout = null;
			String methodName;

			/*
			 * Client clockout if a client pin is given, otherwise auto clockout
			 */

			if (!clientPinNo.equals("")) {
				// Only a client clock-out sends the pin, survey answers and service flags; the
				// auto clock-out call gets just the shared fields above.
				params.put("client_pin", clientPinNo);
				methodName = "getClockout";
				params.put("survey_answers", servey);
				params.put("ihs_services", ihsService);
				params.put("is_ihs", ihsYesNo);
				params.put("is_cds", cdsYesNo);
				params.put("comments", comments);
				params.put("is_transLimitReached", translimit);

			} else {

				methodName = "getAutoClockout";
			}

			try {
				String wsMethodName = methodName;
				// The SOAP action joins the namespace and the method, e.g.
				// "urn:ClockinControllerwsdl#getAutoClockout".
				String namespace = "urn:ClockinControllerwsdl#" + wsMethodName;
				String jsonString = (String) wsSession.getWSResponse(namespace,
						wsMethodName, params, null, 1);

				Log.v("jsonArrayjson", "" + jsonString);
				jsonArrayClockout = new JSONArray(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
				// A failed call or an unparseable reply stores code 7 and returns false before any
				// status is read.
				prefs.setClockinStatusCode(7);
				return false;
			}

			// An empty array skips the loop, so the method returns the current isClockout value.
			if (jsonArrayClockout.length() != 0) {

				try {
					for (int i = 0; i < jsonArrayClockout.length(); i++) {
						JSONObject jsObj;
						jsObj = jsonArrayClockout.getJSONObject(i);
						String status = jsObj.getString("status");

						if (status.equals("1")) {
							isClockout = true;
							prefs.setClockoutStatus(true);
						}
						/*
						 * Status 2: already clocked out
						 */
						else if (status.equalsIgnoreCase("2")) {
							isClockout = true;
							prefs.setClockoutAlready(true);
							prefs.setClockoutStatus(true);
						} else {
							// The first status other than 1 or 2 is stored and ends the loop; a
							// non-numeric status throws here and falls to the catch below instead.
							int stat = Integer.parseInt(status);
							prefs.setClockinStatusCode(stat);
							return false;
						}
					}

				} catch (Exception e) {
					// A JSON or number error stops the scan but keeps any flags already set, and
					// the method returns isClockout.
					e.printStackTrace();
				}
			}
		} else {
			isClockout = true;
			prefs.setClockoutStatus(true);
		}

		return isClockout;
	}

}
