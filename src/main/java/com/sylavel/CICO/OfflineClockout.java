/*
 * Sends one offline clock-out record to the attendance web service when the device is online and
 * reports whether the server confirmed it. The constructor builds a preferences helper, which
 * supplies the miles sent as clockout_miles, and reconfigures the shared web-service handler. The
 * result is kept in isClockout, so an offline call sends nothing and returns the value left by the
 * previous online call, or false if none has run.
 */
package com.sylavel.CICO;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.LocationFinder.LocationUtilClient;
import com.sylavel.sframe.NetworkCheck;
import com.sylavel.sframe.WebServiceResponseHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineClockout {
	public WebServiceResponseHandler wsSession = WebServiceResponseHandler.getInstance();
	public LocationUtilClient locClientPref;
	public SharedPreferenceUtils prefs;
	public boolean isClockout = false;
	public OfflineClockout(Activity insertclockout_) {
		prefs = new SharedPreferenceUtils(insertclockout_);
		WebServiceResponseHandler.setInstance("https://www.timetrack.example/webservice/tt/index.php?r=v5_1/attendance/status&ws=1");
		WebServiceResponseHandler.getInstance();
	}
	
	public boolean getClockoutStatus(String SyncedTimezone_,String clockoutTime,Context context,
			String employeePin_, String siteId, String locationStatus_,
			String surveyAnswers_,String ihsServices_,String isihs_,String iscds_,String istransreached_,String comments,
			String latitude_, String longitude_,
			String userId_, String userType_) {
		if (NetworkCheck.isOnline(context)) {
			// Each request decides its own result; an earlier one's does not carry over.
			isClockout = false;
			Log.e("offlineclockout",SyncedTimezone_+"");
			HashMap<String, String> loginInfos = new HashMap<String, String>();
			DateFormat dfm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dfm.setTimeZone(TimeZone.getTimeZone(SyncedTimezone_));
			String retrievarSyncedTime =  dfm.format(new Date());

			loginInfos.put("employee_pin", employeePin_);
			loginInfos.put("loc_status", locationStatus_);
			// The distance comes from the preferences helper rather than from the arguments, so it
			// is whatever value that helper currently holds.
			loginInfos.put("clockout_miles", prefs.getClockinMiles());
			loginInfos.put("clockout_from", "A");
			// String.valueOf turns a null coordinate into the text "null" instead of leaving it
			// out.
			loginInfos.put("latitude", String.valueOf(latitude_));
			loginInfos.put("longitude", String.valueOf(longitude_));
			loginInfos.put("logged_user", userId_);
			loginInfos.put("logged_user_type", userType_);
			loginInfos.put("current_time", retrievarSyncedTime);
			loginInfos.put("clockout_time", clockoutTime);
			// An empty siteId sends only the base fields. A non-empty one also adds the client pin
			// and the survey, service, flag and comment fields.
			if(!siteId.equals("")){
				loginInfos.put("client_pin", siteId);
				loginInfos.put("survey_answers", surveyAnswers_);
				loginInfos.put("ihs_services", ihsServices_);
				loginInfos.put("is_ihs", isihs_);
				loginInfos.put("is_cds", iscds_);
				loginInfos.put("comments", comments);
				loginInfos.put("is_transLimitReached", istransreached_);
			}
			try {
				String AssignItemIdsresult = (String) this.wsSession.getWSResponse(
						"urn:ClockinControllerwsdl#getOfflineClockout",
						"getOfflineClockout", loginInfos, null, 1);
				JSONArray assignItemsIdValues = new JSONArray(AssignItemIdsresult);
				int ResultLength = assignItemsIdValues.length();
				if (ResultLength == 0) {
					return isClockout;
				} else {
					try {
						// Every entry is scanned, so one "1" anywhere in the reply yields true.
						// For example, [{"status":"0"},{"status":"1"}] returns true.
						for (int h = 0; h < assignItemsIdValues.length(); h++) {
							JSONObject preferenceValues = assignItemsIdValues
									.getJSONObject(h);
							String resultValue = preferenceValues.getString("status");
							// Only "1" sets the flag.
							if (resultValue.equals("1")) {
								isClockout = true;
							}
						}
						return isClockout;
					} catch (Exception e) {
						// A malformed entry ends the scan but keeps a true set by an earlier
						// entry.
						return isClockout;
					}
				}

			} catch (Exception e) {
				// A failed request or parse reports no clock-out, now and to later calls.
				isClockout = false;
				e.printStackTrace();
				return false;
			}
		}
		else
			return isClockout;
	}
}
