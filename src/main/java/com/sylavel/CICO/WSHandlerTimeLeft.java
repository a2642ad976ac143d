/*
 * Fetches an employee's time-left data from the getTimeleft web service and parses the reply as a
 * JSON array. Each element's time left, clock-in time, timezone and time spent go into static
 * fields, and its client timezone is saved to the "timeleft" preferences. When "timeleft" has no
 * "time" entry yet, the clock-in time is recorded there and the client timezone in the "login"
 * preferences. Any failure is printed and otherwise ignored.
 */
package com.sylavel.CICO;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.sylavel.sframe.WebServiceResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSHandlerTimeLeft {
	public WebServiceResponseHandler wsResponseHandler = WebServiceResponseHandler.getInstance();
	public String namespace;
	public String method;
	/**
	 * These are static, so every instance shares them; each array element overwrites them, so the
	 * last element's values remain.
	 */
	public static String time_l, clockInTime, timeZone, timeSpend;

	/**
	 * The activity argument is not stored or used.
	 */
	public WSHandlerTimeLeft(Activity context) {
	}

	public void authenticateTimeLeft(Context context, String userID, String usertype) {
		String response = "";
		JSONObject jsonObject = null;
		HashMap<String, String> hmap = new HashMap<String, String>();
		hmap.put("employee_id", userID);
		hmap.put("user_type", usertype);
		List<HashMap<String, String>> data;
		data = new ArrayList<HashMap<String, String>>();
		try {
			response = (String) wsResponseHandler.getWSResponse("urn:" + "TimeleftControllerwsdl" + "#" + "getTimeleft",
					"getTimeleft", hmap, null, 1);

		} catch (Exception e) {
			System.out.println("error is -->>" + e);
			// An empty reply makes the JSONArray constructor below throw, and the outer catch
			// absorbs it, so nothing is stored.
			response = "";
		}
		if (response != null) {
			try {
				JSONArray jsongroup = null;
				jsongroup = new JSONArray(response);

				// An empty array returns here and leaves the static fields holding their earlier
				// values.
				if (jsongroup.length() == 0) {
					return;
				}
				for (int i = 0; i < jsongroup.length(); i++) {
					jsonObject = jsongroup.getJSONObject(i);

					time_l = jsonObject.getString("time_left");
					clockInTime = jsonObject.getString("clockin_time");
					timeZone = jsonObject.getString("timezone");
					timeSpend = jsonObject.getString("time_spent");

					String timez= jsonObject.getString("client_timezone");
					Log.e("timezztimezz",""+timez);



					SharedPreferences timeleft = context.getSharedPreferences("timeleft", Context.MODE_PRIVATE);
					SharedPreferences prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = timeleft.edit();
					SharedPreferences.Editor editor1 = prefs.edit();

					editor.putString("client_timezone_frmonline",timez);
					editor.commit();
					Log.e("istimmmm",""+timeleft.getString("time",null));

					// first clock-in seen: remember it locally
					if (TextUtils.isEmpty(timeleft.getString("time", null))) {

						// Once "time" is set, later calls skip this block, so the first stored
						// clock-in time is kept.
						editor.putString("time", "isClockdein");
						editor.putString("clockintym", clockInTime);
						editor1.putString("client_timezone", jsonObject.getString("client_timezone"));

						editor.commit();
						editor1.commit();

					}
					Log.e("datatymleft",""+timeleft.getString("client_timezone",null)+" "+timeleft.getString("time", null)+" "+timeleft.getString("clockintym", null));




				}


			}

			catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
