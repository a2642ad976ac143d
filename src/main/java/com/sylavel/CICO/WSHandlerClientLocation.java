/*
 * Resolves a client's location, survey flags and question lists, either from the getClientlocation
 * web service or from the local database, and pushes the results into shared preferences and
 * MainpageActivity. authenticateClientLocation obtains the record, derives a survey type code from
 * three flags, and stores either the coordinates or an invalid-client flag. It then hands question
 * lists to the activity. Offline with source "offline", it starts a SurveyQustionsRepository read
 * with this object as callback, and AsynTaskFinished re-enters the method with source "from_db".
 * The other methods each make one web service call, and cdsValidate sends the IHS and CDS flags
 * saved by authenticateClientLocation.
 */
package com.sylavel.CICO;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.sylavel.CICO.activities.MainpageActivity;
import com.sylavel.CICO.interfaces.IAsyncTask;
import com.sylavel.CICO.model.location_submit_response_model.IhsQuestion;
import com.sylavel.CICO.model.location_submit_response_model.LocationSubmitResponseModel;
import com.sylavel.CICO.model.location_submit_response_model.SurveyQuestion;
import com.sylavel.CICO.repository.SurveyQustionsRepository;
import com.sylavel.CICO.util.CommonUtils;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.sframe.NetworkCheck;
import com.sylavel.sframe.WebServiceResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Receives client details loaded from the local database through IAsyncTask
public class WSHandlerClientLocation implements IAsyncTask {
	public CommonUtils mUtils;
	/**
	 * Holds the raw reply of the last successful sendEmployeeLocation call.
	 */
	public String clientString = "";
	public Activity activity;

	/**
	 * Reset to null at the start of each authenticateClientLocation call, then filled from the
	 * server or the passed result, or left null.
	 */
	public LocationSubmitResponseModel clientLocation;
	public WebServiceResponseHandler wsSession;
	public SharedPreferences loginPrefs;
	public SharedPreferenceUtils prefs;

	// Constructor
	public WSHandlerClientLocation(Activity activity) {
		this.activity = activity;
		mUtils = new CommonUtils(activity);
		// Getting singleton instance
		wsSession = WebServiceResponseHandler.getInstance();
		prefs = new SharedPreferenceUtils(activity);
	}

	@Override
	public void AsynTaskFinished(LocationSubmitResponseModel result,
			Context context) {
		Log.e("datadata", "" + result.getId() + " " + result.getSurveyEnabled()
				+ " " + result.getIhsEnabled() + " " + result.getCdsEnabled())
		;
		// When online, the method still queries the server first, with an empty client pin, and
		// uses result only if that reply is null.
		authenticateClientLocation(result, "from_db", context, "", "");

	}

	public boolean authenticateClientLocation(
			LocationSubmitResponseModel result, String source, Context context,
			String emp_pin, String emp_id) {
		List<SurveyQuestion> surveyListJson = new ArrayList<SurveyQuestion>();
		List<IhsQuestion> ihsListJson = new ArrayList<IhsQuestion>();
		String surveyType = "null";

		// Map for custom params
		HashMap<String, String> params = new HashMap<String, String>();

		params.put(Constants.client_pin, emp_pin);

		clientLocation = null;
		try {
			if (NetworkCheck.isOnline(context)) {
				clientLocation = new LocationSubmitResponseModel();
				clientLocation = wsSession
						.getWSResultAsObject(
								"urn:ClockinControllerwsdl#getClientlocation",
								"getClientlocation", params, 6);
			}

			// With no record there are three outcomes: offline with source "offline" starts a
			// database read, "from_db" adopts the passed result, and anything else returns false,
			// which is this method's only false return.
			if (clientLocation == null) {
				if (!NetworkCheck.isOnline(context)
						&& source.equals("offline")) {
					loginPrefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);

					// The shared employee id is filled from the login preferences only when empty,
					// and stays null if none was saved.
					if (TextUtils.isEmpty(MainpageActivity.emp_id_for_co)) {
						MainpageActivity.emp_id_for_co = loginPrefs
								.getString("emp_id", null);
					}

					// clientLocation is still null after this, so the later reads throw and are
					// caught. surveyType stays "null", the method returns true, and the record
					// comes back through AsynTaskFinished.
					SurveyQustionsRepository db2 = new SurveyQustionsRepository(
							emp_id, this, MainpageActivity.emp_id_for_co,
							emp_pin, context, Constants.view_client_qustions);
					db2.execute();

				} else if (source.equals("from_db")) {
					clientLocation = result;
					Log.v("datatttta", "" + clientLocation.getId());
				} else {
					return false;

				}
			}
		} catch (Exception e) {
			System.out.println("error is -->>" + e);
		}

		// The clock-in distance must be an integer string. A parse failure or a null record jumps
		// to the catch, which skips the flag storage and leaves surveyType "null".
		try {
			// Setting Clockin distance
			if (NetworkCheck.isOnline(context))
				prefs.setClockInDistance(Integer.parseInt(clientLocation
						.getClockinDistance()));

			String survey = clientLocation.getSurveyEnabled();
			String ihs = clientLocation.getIhsEnabled();
			String cds_enabled = clientLocation.getCdsEnabled();

			loginPrefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
			SharedPreferences.Editor loginPrefsEditor = loginPrefs.edit();
			// cdsValidate later sends these as ihs_enabled and cds_enabled; commit writes them
			// synchronously.
			loginPrefsEditor.putString("isIHSenabled", ihs);
			loginPrefsEditor.putString("isCDSenabled", cds_enabled);
			loginPrefsEditor.commit();

			String ask_transportation_min = clientLocation
					.getAskTransportationMin();
			CICOQuestionObject question = new CICOQuestionObject();
			question.setisAsk_transportation_min(ask_transportation_min);
			// The checks are mutually exclusive and cover every case, with only the exact string
			// "1" counting as on. Survey off gives "4"; with survey on, neither other flag gives
			// "1", only ihs gives "2", only cds gives "3", and both give "5". E.g. survey "1", ihs
			// "0", cds "1" yields "3".
			if (survey.equals("1") && !ihs.equals("1") && !cds_enabled.equals("1")) {
				surveyType = "1";
			}
			if (survey.equals("1") && ihs.equals("1") && !cds_enabled.equals("1")) {
				surveyType = "2";
			}
			if (survey.equals("1") && !ihs.equals("1") && cds_enabled.equals("1")) {
				surveyType = "3";
			}
			if (!survey.equals("1")) {
				surveyType = "4";
			}
			if (survey.equals("1") && ihs.equals("1") && cds_enabled.equals("1")) {
				surveyType = "5";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Checking for client pin entered by the user, if not flagging
			// the client as invalid
			if (NetworkCheck.isOnline(context)) {
				String id = clientLocation.getId();
				String username = clientLocation.getUsername();
				if (id != null) {
					try {
						String loc = clientLocation.getLocation();
						String lat = clientLocation.getLocLatitude();
						String lon = clientLocation.getLocLongitude();
						// Checking for client latitude and longitude values, if
						// not flag location not set for client
						if (lat.trim().equals("") || lon.trim().equals("")) {
							prefs.setClientLocNotSet(true);
						} else {
							prefs.setClientLocNotSet(false);
							double latValue = Double.parseDouble(lat);
							double lonValue = Double.parseDouble(lon);

							prefs.setCLIENT_DETAILS(username, id, loc, latValue, lonValue);// Storing
							// client
							// details and coordinates
						}
					} catch (Exception e) {
						prefs.setClientLocNotSet(true);
						e.printStackTrace();
					}
				} else {
					// With the literal as receiver, a null status compares false and clears the
					// flag instead of throwing; case is ignored.
					if ("Invalid Client".equalsIgnoreCase(
							clientLocation.getStatus())) {
						prefs.setClockinInvalidClient(true);
					} else {
						prefs.setClockinInvalidClient(false);
					}
				}

			}
		}
		// On failure, flag the client as invalid based on the returned status
		catch (Exception e) {

			if (NetworkCheck.isOnline(context)) {
				if ("Invalid Client".equalsIgnoreCase(
						clientLocation.getStatus())) {
					prefs.setClockinInvalidClient(true);
				} else {
					prefs.setClockinInvalidClient(false);
				}
			}

		}
		surveyListJson = new ArrayList<SurveyQuestion>();
		ihsListJson = new ArrayList<IhsQuestion>();
		// Published through a static field on every call, including "null" when the flags could
		// not be read.
		MainpageActivity.survey_ihs = surveyType;
		Log.e("dayajaaa", surveyType + "");
		// Getting survey questions json array
		if (surveyType.equals("1")) {
			try {
				surveyListJson = clientLocation.getSurveyQuestions();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			((MainpageActivity) activity).setSurveyQuestionArray(surveyListJson);
		}
		if (surveyType.equals("5")) {
			try {
				ihsListJson = clientLocation.getIhsQuestions();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			((MainpageActivity) activity).setIHSQuestionArray(ihsListJson);
		}
		if (surveyType.equals("2")) {
			try {
				ihsListJson = clientLocation.getIhsQuestions();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			((MainpageActivity) activity).setIHSQuestionArray(ihsListJson);

			try {
				surveyListJson = clientLocation.getSurveyQuestions();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			((MainpageActivity) activity).setSurveyQuestionArray(surveyListJson);

		}

		return true;

	}

	/**
	 * If no flags were saved yet, these parameters are null. The raw reply is returned, or "" on
	 * failure, so a failure and an empty reply look the same.
	 */
	public String cdsValidate(String cds_codes, Context context) {
		loginPrefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ihs_enabled", loginPrefs.getString("isIHSenabled", null));
		params.put("cds_enabled", loginPrefs.getString("isCDSenabled", null));
		params.put("cds_codes", cds_codes);
		String status = "";
		try {
			status = (String) wsSession
					.getWSResponse(
							"urn:LocationControllerwsdl#IsValidCDSCodes",
							"IsValidCDSCodes", params, null, 1);

		} catch (Exception e) {
			// Ignored; an empty status is returned
		}
		return status;
	}

	/**
	 * Returns the raw IsTransLimitReached reply, or "" when the call throws.
	 */
	public String checkTransportTime(String client_pin, String trans_min) {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("client_pin", client_pin);
		params.put("trans_min", trans_min);
		String status = "";
		try {
			status = (String) wsSession
					.getWSResponse(
							"urn:LocationControllerwsdl#IsTransLimitReached",
							"IsTransLimitReached", params, null, 1);

		} catch (Exception e) {
			// Ignored; an empty status is returned
		}
		return status;
	}

	/**
	 * The pin is sent under employee_id and callFrom as user_type. True only means the call did
	 * not throw; the reply is kept in clientString unchecked.
	 */
	public boolean sendEmployeeLocation(String employee_pin,
			String latitude, String longitude, String clock_status,
			String callFrom, String currentTime) {

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("employee_id", employee_pin);
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		params.put("user_type", callFrom);
		params.put("clock_status", clock_status);
		params.put("current_time", currentTime);
		boolean temp = false;
		try {
			clientString = (String) wsSession.getWSResponse(
					"urn:LocationControllerwsdl#getLocation", "getLocation",
					params, null, 1);
			temp = true;

		} catch (Exception e) {
			// Ignored; false is returned
		}
		return temp;

	}

}
