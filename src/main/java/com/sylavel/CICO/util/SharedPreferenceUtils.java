/*
 * Wraps one private SharedPreferences file, "SessionPref", holding the logged-in user's session,
 * the chosen client site, the device's last location and clock-in flags, alongside web-service URL
 * constants. Typed getters each name a fixed key and supply a default when it is absent. Setters
 * write through one Editor opened in the constructor and commit synchronously after every change.
 * Coordinates are stored as strings and parsed back to double, falling to 0.0 when missing or
 * unparsable, while generic putX and getX methods reach any key by name.
 */
package com.sylavel.CICO.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {
	public static final String PREF_NAME = "SessionPref";
	/**
	 * Base of the web service; endpoint paths such as the ones below are appended to it, each
	 * ending in the ws=1 parameter.
	 */
	public static final String WS_IP_ADDRESS = "https://www.attendance.example/webservice/cico/index.php?r=v5_1/";
	public static final String clockin_status = "clockin/status&ws=1";
	public static String shareLink = "https://www.attendance.example";
	public static String shareImageUrl = "https://www.attendance.example/images/logo.png";

	/**
	 * The only endpoint here already joined with the base; the others are relative paths.
	 */
	public static final String WS_URL = WS_IP_ADDRESS + "site/quote" + "&ws=1";
	public static final String location_list = "location/list" + "&ws=1";
	public static final String timeleft_time = "timeleft/time" + "&ws=1";
	public SharedPreferences mPref;
	public SharedPreferences.Editor mEditor;

	/**
	 * Same value as the getClockInDistance default; that getter reads the stored key, not this
	 * field.
	 */
	public int clockInDistance = 1500;

	public SharedPreferenceUtils(Context context) {
		mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// One Editor serves every setter for the object's lifetime, and each commit writes all
		// edits staged on it so far.
		mEditor = mPref.edit();
	}

	/**
	 * Get Client Location Latitude
	 **/
	public double getClientLatitude() {
		// Stored as a string by setCLIENT_DETAILS; a missing key gives null, Double.parseDouble
		// throws, and the empty catch leaves 0.0. So "12.5" gives 12.5, but nothing stored gives
		// 0.0.
		String ClientLatitude = mPref.getString("CLIENT_LATITUDE", null);
		double dLatitude = 0.0;
		try {
			dLatitude = Double.parseDouble(ClientLatitude);
		} catch (Exception e) {
		}
		return dLatitude;
	}

	/**
	 * CLIENT NAME
	 */

	public String getClientName() {
		return mPref.getString("CLIENTNAME", null);
	}

	/**
	 * Clock in distance of client location
	 **/
	public int getClockInDistance() {
		// 1500 is returned until setClockInDistance stores a value.
		return mPref.getInt("CLOCKIN_DISTANCE", 1500);
	}
	/**
	 * Get Client Location longitude
	 **/
	public double getClientLongitude() {
		// Same parsing as the latitude: missing or unparsable text silently gives 0.0.
		String ClientLongitude = mPref.getString("CLIENT_LONGITUDE", null);
		double dLongitude = 0.0;
		try {
			dLongitude = Double.parseDouble(ClientLongitude);
		} catch (Exception e) {
		}

		return dLongitude;
	}


	/**
	 * CLIENT PIN
	 */

	public String getClientPin() {
		return mPref.getString("CLIENT_PIN", null);
	}

	/**
	 * Clock in as default current location
	 **/
	public boolean getClientLocNotSet() {
		return mPref.getBoolean("clientLocNotSet", false);
	}

	/**
	 * Clock in status
	 **/
	public boolean getClockIn() {
		return mPref.getBoolean("clockIn", false);
	}

	/**
	 * Clock in status code
	 **/
	public int getClockinStatusCode() {
		// -1 marks that no status code has been stored.
		return mPref.getInt("Clockin_STATUS_CODE", -1);
	}

	public String getClockinMiles() {
		return mPref.getString("Clockin_Miles", null);
	}

	public boolean getClockinInvalidClient() {
		return mPref.getBoolean("ClockinInvalidClient", false);
	}

	public boolean getClockinAlready() {
		return mPref.getBoolean("clockinAlready", false);
	}


	public boolean getClockoutAlready() {
		return mPref.getBoolean("clockoutAlready", false);
	}

	/**
	 * Clock out status
	 **/
	public boolean getClockoutStatus() {
		return mPref.getBoolean("CLOCKOUT_STATUS", false);
	}

	public String getDonotAllowRoaming() {
		return mPref.getString("DONOT_ALLOW_ROAMING", null);
	}

	/**
	 * Employee id
	 **/
	public String getEmployeeId() {
		return mPref.getString("EMPLOYEE_ID", null);
	}

	/**
	 * Employee pin
	 **/

	public String getEmployeePin() {
		return mPref.getString("EMPLOYEE_PIN", null);
	}


	/**
	 * Missing keys give 0, so a stored 0 and an absent key look the same; a key holding another
	 * type makes SharedPreferences throw ClassCastException.
	 */
	public int getInt(String key) {
		return mPref.getInt(key, 0);
	}

	public String getLastClockedInClientPin() {
		return mPref.getString("LastClockedInClientPin", null);
	}


	public int getLocationTrackingFlag() {
		return mPref.getInt("LOCATION_TRACKING_FLAG", 0);
	}

	/**
	 * LOGOUT STATUS
	 **/
	public boolean getLogoutStatus() {
		return mPref.getBoolean("LOGOUT_STATUS", false);
	}

	public long getLong(String key) {
		// Same 0 default as getInt, with the same ambiguity between a stored 0 and an absent key.
		return mPref.getLong(key, 0);
	}


	/**
	 * MyLocation current latitude
	 **/

	public double getMyLatitude() {
		String myLatitude = mPref.getString("myLatitude", null);
		double dLatitude = 0.0;
		try {
			dLatitude = Double.parseDouble(myLatitude);
		} catch (Exception e) {
			// Unlike the client coordinate getters, a failure here, including a location never
			// saved, prints a stack trace before returning 0.0.
			e.printStackTrace();
		}
		return dLatitude;
	}

	/**
	 * MyLocation current longitude
	 **/
	public double getMyLongitude() {
		String myLongitude = mPref.getString("myLongitude", null);
		double dLongitude = 0.0;
		try {
			dLongitude = Double.parseDouble(myLongitude);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dLongitude;
	}

	public String getString(String key) {
		// Defaults to an empty string, whereas the named string getters default to null.
		return mPref.getString(key, "");
	}

	/**
	 * User First Name
	 **/

	public String getUserFirstName() {
		return mPref.getString("USER_FIRST_NAME", null);
	}

	/**
	 * User Id
	 **/
	public String getUserId() {
		return mPref.getString("USER_ID", null);
	}

	/***
	 * User name as sent to the server
	 ***/
	public String getUserNameToDB() {
		return mPref.getString("USER_NAME_TO_DB", null);
	}

	/**
	 * USERTYPE
	 **/

	public String getUserType() {
		return mPref.getString("USER_TYPE", null);
	}

	/**
	 * Username
	 **/
	public String getUsername() {
		return mPref.getString("USER_NAME", null);
	}

	public String getUserpassword() {
		return mPref.getString("USER_PASSWORD", null);
	}

	public boolean isRememberPasswordChecked() {
		return mPref.getBoolean("REMEMBER_PASSWORD", false);
	}

	public void putInt(String key, int value) {
		mEditor.putInt(key, value);
		// commit writes to disk synchronously and returns whether it succeeded; the result is not
		// checked here.
		mEditor.commit();
	}

	public void putLong(String key, long value) {
		mEditor.putLong(key, value);
		mEditor.commit();
	}

	public void putString(String key, String value) {
		mEditor.putString(key, value);
		mEditor.commit();
	}

	/***
	 * STORE SITE DETAILS IN SHARED PREFERENCE
	 */
	public void setCLIENT_DETAILS(String clientName, String clientId, String clientLocation, double latitude, double longitude) {
		// String.valueOf turns 12.5 into "12.5", the form getClientLatitude and getClientLongitude
		// parse back; CLIENTID and CLIENT_LOCATION have no named getter and are read through
		// getString.
		String clientLatitude = String.valueOf(latitude);
		String clientLongitude = String.valueOf(longitude);
		mEditor.putString("CLIENTNAME", clientName);
		mEditor.putString("CLIENTID", clientId);
		mEditor.putString("CLIENT_LOCATION", clientLocation);
		mEditor.putString("CLIENT_LATITUDE", clientLatitude);
		mEditor.putString("CLIENT_LONGITUDE", clientLongitude);
		mEditor.commit();

	}

	/**
	 * SET CLIENT PIN
	 */

	public void setClientPin(String clientPin) {

		mEditor.putString("CLIENT_PIN", clientPin);
		mEditor.commit();

	}

	/**
	 * Clock in as default current location
	 **/
	public void setClientLocNotSet(boolean flag) {
		mEditor.putBoolean("clientLocNotSet", flag);
		mEditor.commit();
	}

	/**
	 * Clock in status
	 **/
	public void setClockIn(boolean flag) {
		mEditor.putBoolean("clockIn", flag);
		mEditor.commit();
	}

	/**
	 * Clock in distance of client location
	 **/
	public void setClockInDistance(int clockInDistance) {
		// Read back by getClockInDistance; the clockInDistance field is left as it was.
		mEditor.putInt("CLOCKIN_DISTANCE", clockInDistance);
		mEditor.commit();
	}

	/**
	 * Clock in status CODE
	 **/
	public void setClockinStatusCode(int code) {
		mEditor.putInt("Clockin_STATUS_CODE", code);
		mEditor.commit();
	}

	/**
	 * Clock in status in miles
	 **/
	public void setClockinMiles(String miles) {
		mEditor.putString("Clockin_Miles", miles);
		mEditor.commit();
	}

	public void setClockinInvalidClient(boolean flag) {
		mEditor.putBoolean("ClockinInvalidClient", flag);
		mEditor.commit();
	}

	public void setClockinAlready(boolean flag) {
		mEditor.putBoolean("clockinAlready", flag);
		mEditor.commit();
	}

	public void setClockoutAlready(boolean flag) {
		mEditor.putBoolean("clockoutAlready", flag);
		mEditor.commit();
	}

	/**
	 * Clock out status
	 **/
	public void setClockoutStatus(boolean flag) {
		mEditor.putBoolean("CLOCKOUT_STATUS", flag);
		mEditor.commit();
	}

	/**
	 * Logout status
	 **/

	public void setLogoutStatus(boolean flag) {
		mEditor.putBoolean("LOGOUT_STATUS", flag);
		mEditor.commit();
	}

	public void setLastClockedInClientPin(String text) {
		mEditor.putString("LastClockedInClientPin", text);
		mEditor.commit();
	}

	public void setEmployeeId(String employeeId) {
		mEditor.putString("EMPLOYEE_ID", employeeId);
		mEditor.commit();
	}

	/**
	 * Store the session details of the logged in user
	 */

	public void setSESSION(String userName, String userFirstName, String userType, String userId, String employeepin, String clientPin,
			String donotAllowRoaming) {

		// USER_NAME is the same key setUsername writes, so whichever call runs later wins.
		mEditor.putString("USER_NAME", userName);
		mEditor.putString("USER_TYPE", userType);
		mEditor.putString("USER_FIRST_NAME", userFirstName);
		mEditor.putString("USER_ID", userId);
		mEditor.putString("EMPLOYEE_PIN", employeepin);
		mEditor.putString("DONOT_ALLOW_ROAMING", donotAllowRoaming);
		mEditor.commit();
	}

	/***
	 * STORE CURRENT LOCATION USING SHARED PREFERENCE
	 */
	public void setMyLocation(double latitude, double longitude) {

		// Uses the same string form as the client coordinates, under the keys getMyLatitude and
		// getMyLongitude parse.
		String myLatitude = String.valueOf(latitude);
		mEditor.putString("myLatitude", myLatitude);
		String myLongitude = String.valueOf(longitude);
		mEditor.putString("myLongitude", myLongitude);
		mEditor.commit();
	}

	/**
	 * Remember Password
	 **/

	public void setRememberPasswordChecked(boolean check) {
		mEditor.putBoolean("REMEMBER_PASSWORD", check);
		mEditor.commit();
	}

	/***
	 * User name as sent to the server
	 */

	public void setUserNameToDB(String userNameToDB) {
		mEditor.putString("USER_NAME_TO_DB", userNameToDB);
		mEditor.commit();
	}

	public void setUserType(String userType) {
		mEditor.putString("USER_TYPE", userType);
		mEditor.commit();
	}

	public void setUsername(String userName) {
		mEditor.putString("USER_NAME", userName);
		mEditor.commit();
	}

	public void setUserpassword(String password) {
		mEditor.putString("USER_PASSWORD", password);
		mEditor.commit();
	}

	public void setLocationTrackingFlag(int flag) {
		mEditor.putInt("LOCATION_TRACKING_FLAG", flag);
		mEditor.commit();
	}



	public void clearAlldata() {
		// Removes every key in SessionPref, so afterwards each getter returns its default, e.g.
		// getClockInDistance gives 1500 and getClockinStatusCode gives -1.
		mEditor.clear();
		mEditor.commit();
	}

	/***
	 * REMOVE PREFERENCE
	 */
	public void removePath(String prefRemove) {
		// Removes one key by its name; a key not present leaves the file unchanged.
		mEditor.remove(prefRemove);
		mEditor.commit();
	}

}
