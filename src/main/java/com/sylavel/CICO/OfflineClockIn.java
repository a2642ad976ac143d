/*
 * Sends one offline clock-in record to the attendance web service and reports whether the server
 * accepted it. The constructor points the shared web-service handler singleton at the status
 * endpoint before getSyncClockinStatus uses that handler. The request stamps the current time in
 * the given time zone. The reply's status codes set both the returned flag, kept in clockedIn, and
 * the class-wide overlap_data flag that other code can read.
 */
package com.sylavel.CICO;

import android.content.Context;
import android.util.Log;

import com.sylavel.LocationFinder.LocationUtilClient;
import com.sylavel.sframe.WebServiceResponseHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineClockIn {
	public LocationUtilClient locClientPref;
	public static boolean overlap_data;
	public WebServiceResponseHandler webService;
	public boolean clockedIn = false;
	public OfflineClockIn(Context insertclockin_)
	{
		// setInstance changes the process-wide handler, and webService keeps the instance returned
		// just after that change.
		WebServiceResponseHandler.setInstance("https://www.timetrack.example/webservice/tt/index.php?r=v5_1/attendance/status&ws=1");
		webService = WebServiceResponseHandler.getInstance();

	}
	public boolean getSyncClockinStatus(String SyncedTimezone_,
			String employeePin_, String siteId_, String locationStatus_,
			String distance_, String latitude_, String longitude_,
			String userId_, String userType_, String clockin_time_)

	{
		Log.e("offlineclockin",SyncedTimezone_+"");
		DateFormat dfm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// TimeZone.getTimeZone falls back to GMT for an unrecognised ID, so a bad zone name stamps
		// current_time in GMT instead of failing.
		dfm.setTimeZone(TimeZone.getTimeZone(SyncedTimezone_));
		String retrieveSyncedTime =  dfm.format(new Date());
		HashMap<String, String> loginInfos = new HashMap<String, String>();
		loginInfos.put("employee_pin", employeePin_);
		loginInfos.put("client_pin", siteId_);
		loginInfos.put("loc_status", locationStatus_);
		loginInfos.put("clockin_from","A");
		loginInfos.put("clockin_miles", distance_);
		loginInfos.put("latitude", latitude_);
		loginInfos.put("longitude", longitude_);
		loginInfos.put("logged_user", userId_);
		loginInfos.put("logged_user_type", userType_);
		loginInfos.put("current_time", retrieveSyncedTime);
		loginInfos.put("clockin_time", clockin_time_);
		ArrayList<String> dualsapp = new ArrayList<String>();
		// Each request decides its own result; an earlier one's does not carry over.
		clockedIn = false;
		try {
			String AssignItemIdsresult=(String) this.webService.getWSResponse(
					"urn:ClockinControllerwsdl#getOfflineClockin", "getOfflineClockin",
					loginInfos, null, 1);
			JSONArray assignItemsIdValues = new JSONArray(AssignItemIdsresult);
			int ResultLength = assignItemsIdValues.length();
			if(ResultLength == 0)
			{
				// An empty reply reports no clock-in.
				return clockedIn;
			}
			else
			{
				try{
					// Every entry is read, and a later status overrides an earlier one:
					// [{"status":"1"},{"status":"10"}] ends false with overlap_data true. A status
					// other than "1" or "10" leaves both flags as they were.
					for (int h = 0; h < assignItemsIdValues.length(); h++) {
						JSONObject preferenceValues = assignItemsIdValues.getJSONObject(h);
						String resultValue = preferenceValues.getString("status");
						if (resultValue.equals("1")) {
							clockedIn = true;
							OfflineClockIn.overlap_data = false;
						}else if(resultValue.equals("10"))
						{
							clockedIn = false;
							OfflineClockIn.overlap_data = true;
						}
					}
					return clockedIn;
				}catch(Exception e)
				{
					// A malformed entry stops the scan but keeps any true already set by an
					// earlier entry.
					return clockedIn;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			// A failed request or unparsable reply returns false.
			return false;
		}
	}


}
