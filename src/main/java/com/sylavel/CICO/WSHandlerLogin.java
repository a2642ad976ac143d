/*
 * Logs a user in through the getUsers SOAP operation and turns the reply into saved state.
 * authenticateLogin sends the credentials and treats a few bare status replies as immediate
 * refusals. Otherwise it parses one user object. For a from_login call it writes status fields to
 * the private "login" preferences, builds a pin-keyed TreeMap of client records with nested IHS
 * and survey questions (and, for client users, a map of employees), Java-serializes each map and
 * hands the bytes to a repository. It then records user type, clock-in state and, for status "1",
 * the session through SharedPreferenceUtils.
 */
package com.sylavel.CICO;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sylavel.CICO.model.databaseModel.CLIENT_EMP_DETAILS;
import com.sylavel.CICO.model.databaseModel.ClientData;
import com.sylavel.CICO.model.databaseModel.EmployeeData;
import com.sylavel.CICO.model.databaseModel.SurveyQustionsModel;
import com.sylavel.CICO.model.location_submit_response_model.IhsQuestion;
import com.sylavel.CICO.model.location_submit_response_model.SurveyQuestion;
import com.sylavel.CICO.repository.CLIENT_EMPLOYEE_LIST_DETAILS_Repository;
import com.sylavel.CICO.repository.SurveyQustionsRepository;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.sframe.WebServiceResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSHandlerLogin {
	public String namespace;
	public SharedPreferences loginPreferences;
	public String method;
	/**
	 * Static, so the last parsed value is shared by all instances and stays readable after the
	 * call returns; only a from_login call sets it.
	 */
	public static String expiry_date;
	public WebServiceResponseHandler webServiceHandler;
	public SharedPreferenceUtils preferenceUtils;
	/**
	 * Last status code seen, set even on the early bare-reply refusals; "0", "2" and "3" all lead
	 * to false, and only "1" can lead to true.
	 */
	public static String is_active;
	public static String usertype;
	public String userId;
	/**
	 * Rebuilt as a new TreeMap only when a client user logs in with type from_login; keyed by
	 * numeric pin, so a repeated pin keeps only its last record.
	 */
	public Map<Long, EmployeeData> employeeDataMap;
	/**
	 * Rebuilt on every from_login parse. For employee or supervisor users it holds one entry per
	 * listed client; for client users it holds the client itself, keyed by its numeric pin.
	 */
	public Map<Long, ClientData> clientDataMap;
	/**
	 * Read from every parsed object reply, whatever the login type, and passed into the session
	 * when status is "1".
	 */
	public String donot_allow_roaming;
	/**
	 * Obtains the response handler through its static getInstance and wraps the activity in a
	 * SharedPreferenceUtils used for the session and clock-in state.
	 */
	public WSHandlerLogin(Activity mContext) {
		webServiceHandler = WebServiceResponseHandler.getInstance();
		preferenceUtils = new SharedPreferenceUtils(mContext);
	}

	/**
	 * Returns true only when the parsed reply carries is_active "1". Every exception in parsing or
	 * persistence is caught and printed, so failures surface as false or as skipped records, never
	 * as a thrown error. The type argument matters only when it equals "from_login", which enables
	 * the preference, client-map and employee-map work.
	 */
	public boolean authenticateLogin(Context loginActivity, String username,
			String password, String type) {
		// Starts empty rather than null, so a failed web-service call leaves "" and passes the
		// null check; new JSONObject("") then throws, and the method ends in return false.
		String jsonResponse = "";
		HashMap<String, String> soapPrimitiveDatas = new HashMap<String, String>();
		soapPrimitiveDatas.put("username", username);
		soapPrimitiveDatas.put("password", password);
		// Every request carries the fixed login_from value "A" alongside the credentials.
		soapPrimitiveDatas.put("login_from", "A");

		try {
			jsonResponse = (String) webServiceHandler.getWSResponse("urn:SiteControllerwsdl#getUsers",
					"getUsers", soapPrimitiveDatas, null, 1);
		} catch (Exception e) {
			System.out.println("error is -->>" + e);
		}

		if (jsonResponse != null) {

			try {
				// These refusals are matched as exact raw strings before any parsing, so is_active
				// is set without building JSON. A reply that differs in spacing falls through to
				// the object parse instead.
				if (jsonResponse.equals("[{\"is_active\":\"0\"}]")) {
					is_active = "0";
					return false;

				} else if (jsonResponse.equals("[{\"is_active\":\"3\"}]")) {
					is_active = "3";
					return false;

				} else if (jsonResponse.equals("[{\"is_active\":\"2\"}]")) {
					is_active = "2";
					return false;
				}
				// Any other reply must be a single JSON object; a top-level array makes this
				// constructor throw, and the outer catch leaves the result false.
				JSONObject jsonObjvalue = new JSONObject(jsonResponse);
				is_active = jsonObjvalue.getString("is_active");
				loginPreferences = loginActivity.getSharedPreferences("login",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = loginPreferences.edit();
				// This block runs through the employee persistence further down; for any other
				// type, the method goes straight to the roaming and status handling.
				if (type.equals("from_login")) {
					// Employee and supervisor users share one set of plain preference keys, while
					// client users use keys prefixed with client_; any other user type writes
					// nothing here.
					if (jsonObjvalue.getString("user_type").equalsIgnoreCase(
							"E")
							|| jsonObjvalue.getString("user_type")
									.equalsIgnoreCase("S")) {
						editor.putString("is_active", is_active);
						editor.putString("donot_allow_roaming",
								jsonObjvalue.getString("donot_allow_roaming"));
						editor.putString("emp_id",
								jsonObjvalue.getString("pin"));
						editor.putString("is_clocked_in",
								jsonObjvalue.getString("is_clocked_in"));
						// commit writes synchronously, so these keys are on disk before the
						// parsing below starts.
						editor.commit();

					} else if (jsonObjvalue.getString("user_type")
							.equalsIgnoreCase("C")) {
						editor.putString("client_is_active", is_active);
						editor.putString("client_emp_id",
								jsonObjvalue.getString("pin"));
						editor.putString("client_is_clocked_in",
								jsonObjvalue.getString("is_clocked_in"));
						editor.putString("logged_user",
								jsonObjvalue.getString("id"));
						editor.putString("client_timezone",
								jsonObjvalue.getString("client_timezone"));
						editor.commit();
					}

				// Both statics are set only on from_login calls, after the preference writes and
				// before the per-type map building.
				expiry_date = jsonObjvalue.getString("expiry_date");
				usertype = jsonObjvalue.getString("user_type");

				if (jsonObjvalue.getString("user_type").equalsIgnoreCase("E")
						|| jsonObjvalue.getString("user_type").equalsIgnoreCase(
								"S")) {
					final JSONArray jsonArray = jsonObjvalue
							.getJSONArray("clients");
					Log.e("isactive000", jsonArray + "");
					// A fresh map on each call, so clients from an earlier login never remain.
					clientDataMap = new TreeMap<Long, ClientData>();
					try {
						for (int i = 0; i < jsonArray.length(); i++) {
							// Logs the raw JSON of one particular pin; it changes no data.
							if (jsonArray.getJSONObject(i).getString("pin")
									.equals("63651")) {
								Log.e("datajsonarray", jsonArray.getJSONObject(i)+ "");
							}
							ClientData cData = new ClientData();
							cData.setId(jsonArray.getJSONObject(i)
									.getString("id"));
							cData.setPin(jsonArray.getJSONObject(i)
									.getString("pin"));
							cData.setIsActive(jsonArray.getJSONObject(i)
									.getString("is_active"));
							cData.setTimezone(jsonArray.getJSONObject(i)
									.getString("timezone"));
							cData.setLocation(jsonArray.getJSONObject(i)
									.getString("location"));
							cData.setLocLatitude(jsonArray
									.getJSONObject(i).getString(
											"loc_latitude"));
							cData.setLocLongitude(jsonArray.getJSONObject(
									i).getString("loc_longitude"));
							cData.setSurveyEnabled(jsonArray
									.getJSONObject(i).getString(
											"survey_enabled"));
							cData.setClockinDistance(jsonArray
									.getJSONObject(i).getString(
											"clockin_distance"));
							cData.setIhsEnabled(jsonArray.getJSONObject(i)
									.getString("ihs_enabled"));
							cData.setCdsEnabled(jsonArray.getJSONObject(i)
									.getString("cds_enabled"));
							cData.setAskTransportationMin(jsonArray
									.getJSONObject(i).getString(
											"ask_transportation_min"));
							// IHS parsing has its own try, so a failure here (for example an IHS
							// item with no survey_questions array, which makes getJSONArray throw)
							// leaves this client without IHS questions but still stored.
							try {
								Log.e("dataquestionss",jsonArray.getJSONObject(i).has("ihs_questions")+" "+jsonArray.getJSONObject(i).has("survey_questions") +"");

								if (jsonArray.getJSONObject(i).has(
										"ihs_questions")) {
									JSONArray questionArray = jsonArray
											.getJSONObject(i).getJSONArray(
													"ihs_questions");
									// An empty array leaves the list unset on the client rather
									// than setting an empty list.
									if (questionArray.length() > 0) {
										List<IhsQuestion> questionsList = new ArrayList<IhsQuestion>();

										for (int j = 0; j < questionArray
												.length(); j++) {
											IhsQuestion ihsQuestion = new IhsQuestion();
											ihsQuestion
													.setId(questionArray
															.getJSONObject(j)
															.getString("id"));
											ihsQuestion
													.setQuestion(questionArray
															.getJSONObject(j)
															.getString(
																	"question"));
											JSONArray surveyQuestionArray = questionArray
													.getJSONObject(j)
													.getJSONArray(
															"survey_questions");
											if (surveyQuestionArray
													.length() > 0) {
												List<SurveyQuestion> surveyQuestionsList = new ArrayList<SurveyQuestion>();
												for (int k = 0; k < surveyQuestionArray
														.length(); k++) {
													SurveyQuestion surveyQuestion = new SurveyQuestion();
													surveyQuestion
															.setId(surveyQuestionArray
																	.getJSONObject(
																			k)
																	.getString(
																			"id"));
													surveyQuestion
															.setIsIhs(surveyQuestionArray
																	.getJSONObject(
																			k)
																	.getString(
																			"is_ihs"));
													surveyQuestion
															.setIsTransport(surveyQuestionArray
																	.getJSONObject(
																			k)
																	.getString(
																			"is_transport"));
													surveyQuestion
															.setIsYesornoQn(surveyQuestionArray
																	.getJSONObject(
																			k)
																	.getString(
																			"is_yesorno_qn"));
													surveyQuestion
															.setQuestion(surveyQuestionArray
																	.getJSONObject(
																			k)
																	.getString(
																			"question"));
													surveyQuestionsList
															.add(surveyQuestion);
												}
												ihsQuestion
														.setSurveyQuestions(surveyQuestionsList);
											}

											questionsList.add(ihsQuestion);
										}
										cData.setIhsQuestions(questionsList);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Survey questions are parsed in a separate try, so they survive a
							// failure in the IHS block above.
							try {
								if (jsonArray.getJSONObject(i).has(
										"survey_questions")) {
									JSONArray questionArray = jsonArray
											.getJSONObject(i).getJSONArray(
													"survey_questions");
									if (questionArray.length() > 0) {
										List<SurveyQuestion> questionsList = new ArrayList<SurveyQuestion>();

										for (int j = 0; j < questionArray
												.length(); j++) {
											SurveyQuestion surveyQuestion = new SurveyQuestion();
											surveyQuestion
													.setId(questionArray
															.getJSONObject(j)
															.getString("id"));
											surveyQuestion
													.setIsIhs(questionArray
															.getJSONObject(j)
															.getString(
																	"is_ihs"));
											surveyQuestion
													.setIsTransport(questionArray
															.getJSONObject(
																	j)
															.getString(
																	"is_transport"));
											surveyQuestion
													.setQuestion(questionArray
															.getJSONObject(j)
															.getString(
																	"question"));
											surveyQuestion
													.setIsYesornoQn(questionArray
															.getJSONObject(j)
															.getString(
																	"is_yesorno_qn"));
											questionsList
													.add(surveyQuestion);
										}
										cData.setSurveyQuestions(questionsList);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Long.parseLong throws on a non-numeric pin, which jumps to the catch
							// around the whole loop. For clients with pins "101", "abc", "102",
							// only 101 is mapped and the serialization below never runs.
							clientDataMap.put(
									Long.parseLong(jsonArray
											.getJSONObject(i).getString(
													"pin")), cData);
						}

						try {
							// Java serialization of the map requires ClientData and its question
							// lists to be Serializable; otherwise writeObject throws, and nothing
							// is saved.
							ByteArrayOutputStream os = new ByteArrayOutputStream();
							ObjectOutputStream oos = new ObjectOutputStream(os);
							oos.writeObject(clientDataMap);
							SurveyQustionsModel surveyModel = new SurveyQustionsModel();
							// In this branch the user's id goes into CLIENT_PIN and the pin into
							// EMPLOYEE_ID.
							surveyModel.setCLIENT_PIN(jsonObjvalue
									.getString("id"));
							surveyModel
									.setEMPLOYEE_ID(jsonObjvalue.getString("pin"));
							surveyModel.setSURVEY_QUESTIONS(os.toByteArray());
							// New records start with IS_ALREADY_SYNCED 0.
							surveyModel.setIS_ALREADY_SYNCED(0);
							surveyModel.setUSER_TYPE(jsonObjvalue
									.getString("user_type"));
							SurveyQustionsRepository qrepo = new SurveyQustionsRepository(
									loginActivity, surveyModel,
									Constants.addsurveyqustions);
							qrepo.execute();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (jsonObjvalue.getString("user_type")
						.equalsIgnoreCase("C")) {
					try {
						// For a client user, the map holds a single record built from the
						// top-level object, with the timezone read from client_timezone.
						clientDataMap = new TreeMap<Long, ClientData>();

						ClientData cData = new ClientData();
						cData.setId(jsonObjvalue.getString("id"));
						cData.setPin(jsonObjvalue.getString("pin"));
						cData.setIs_clocked_in(jsonObjvalue
								.getString("is_clocked_in"));
						cData.setIsActive(jsonObjvalue.getString("is_active"));
						cData.setTimezone(jsonObjvalue
								.getString("client_timezone"));
						cData.setLocation(jsonObjvalue.getString("location"));
						cData.setLocLatitude(jsonObjvalue
								.getString("loc_latitude"));
						cData.setLocLongitude(jsonObjvalue
								.getString("loc_longitude"));
						cData.setSurveyEnabled(jsonObjvalue
								.getString("survey_enabled"));
						cData.setClockinDistance(jsonObjvalue
								.getString("clockin_distance"));
						cData.setIhsEnabled(jsonObjvalue
								.getString("ihs_enabled"));
						cData.setCdsEnabled(jsonObjvalue
								.getString("cds_enabled"));
						cData.setAskTransportationMin(jsonObjvalue
								.getString("ask_transportation_min"));
						// Unlike the employee branch, IHS and survey parsing share one try with
						// the put. A failure in the IHS part skips the survey questions and leaves
						// the map empty.
						try {
							if (jsonObjvalue.has("ihs_questions")) {
								JSONArray questionArray = jsonObjvalue
										.getJSONArray("ihs_questions");
								if (questionArray.length() > 0) {
									List<IhsQuestion> questionsList = new ArrayList<IhsQuestion>();

									for (int i = 0; i < questionArray.length(); i++) {
										IhsQuestion ihsQuestion = new IhsQuestion();
										ihsQuestion.setId(questionArray
												.getJSONObject(i).getString(
														"id"));
										ihsQuestion.setQuestion(questionArray
												.getJSONObject(i).getString(
														"question"));

										JSONArray surveyQuestionArray = questionArray
												.getJSONObject(i).getJSONArray(
														"survey_questions");
										if (surveyQuestionArray.length() > 0) {
											List<SurveyQuestion> surveyQuestionsList = new ArrayList<SurveyQuestion>();
											for (int j = 0; j < surveyQuestionArray
													.length(); j++) {
												SurveyQuestion surveyQuestion = new SurveyQuestion();
												surveyQuestion
														.setId(surveyQuestionArray
																.getJSONObject(j)
																.getString("id"));
												surveyQuestion
														.setIsIhs(surveyQuestionArray
																.getJSONObject(j)
																.getString(
																		"is_ihs"));
												surveyQuestion
														.setIsTransport(surveyQuestionArray
																.getJSONObject(
																		j)
																.getString(
																		"is_transport"));
												surveyQuestion
														.setIsYesornoQn(surveyQuestionArray
																.getJSONObject(j)
																.getString(
																		"is_yesorno_qn"));
												surveyQuestion
														.setQuestion(surveyQuestionArray
																.getJSONObject(j)
																.getString(
																		"question"));
												surveyQuestionsList
														.add(surveyQuestion);
											}
											ihsQuestion
													.setSurveyQuestions(surveyQuestionsList);
										}
										questionsList.add(ihsQuestion);
									}
									cData.setIhsQuestions(questionsList);
								}
							}
							if (jsonObjvalue.has("survey_questions")) {
								JSONArray questionArray = jsonObjvalue
										.getJSONArray("survey_questions");
								if (questionArray.length() > 0) {
									List<SurveyQuestion> questionsList = new ArrayList<SurveyQuestion>();

									for (int j = 0; j < questionArray.length(); j++) {
										SurveyQuestion surveyQuestion = new SurveyQuestion();
										surveyQuestion
												.setId(questionArray
														.getJSONObject(j)
														.getString("id"));
										surveyQuestion
												.setIsIhs(questionArray
														.getJSONObject(j)
														.getString("is_ihs"));
										surveyQuestion
												.setIsTransport(questionArray
														.getJSONObject(j)
														.getString(
																"is_transport"));
										surveyQuestion.setQuestion(questionArray
												.getJSONObject(j).getString(
														"question"));
										surveyQuestion.setIsYesornoQn(questionArray
												.getJSONObject(j).getString(
														"is_yesorno_qn"));
										questionsList.add(surveyQuestion);
									}
									cData.setSurveyQuestions(questionsList);
								}
							}
							clientDataMap.put(
									Long.parseLong(jsonObjvalue
											.getString("pin")), cData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Runs even when the map was left empty above. Here the pin goes into
					// CLIENT_PIN and the id into EMPLOYEE_ID, the reverse of the employee branch.
					try {
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						ObjectOutputStream oos = new ObjectOutputStream(os);
						oos.writeObject(clientDataMap);
						SurveyQustionsModel surveyModel = new SurveyQustionsModel();
						surveyModel
								.setCLIENT_PIN(jsonObjvalue.getString("pin"));
						surveyModel.setEMPLOYEE_ID(jsonObjvalue
								.getString("id"));
						surveyModel.setSURVEY_QUESTIONS(os.toByteArray());
						surveyModel.setIS_ALREADY_SYNCED(0);
						surveyModel.setUSER_TYPE(jsonObjvalue
								.getString("user_type"));
						Log.e("clienpinnclienpinn","" + jsonObjvalue.getString("pin"));
						SurveyQustionsRepository qrepo = new SurveyQustionsRepository(
								loginActivity, surveyModel,
								Constants.addsurveyqustions);
						qrepo.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}

					//Load data of employees.
					try {
						// Employee records are collected only for client logins, under a fresh map
						// each time.
						employeeDataMap = new TreeMap<Long, EmployeeData>();

						JSONArray jsonemployeearray = jsonObjvalue
								.getJSONArray("employees");
						for (int i = 0; i < jsonemployeearray.length(); i++) {
							EmployeeData employeeData = new EmployeeData();
							Log.e("employeedata",jsonemployeearray.getJSONObject(i).getString("pin")+" "+ jsonemployeearray.getJSONObject(i).getString("is_clocked_in") +"");

							employeeData.setDonotAllowRoaming(jsonemployeearray
									.getJSONObject(i).getString("donot_allow_roaming"));
							employeeData.setId(jsonemployeearray
									.getJSONObject(i).getString("id"));
							employeeData.setIsActive(jsonemployeearray
									.getJSONObject(i).getString("is_active"));
							employeeData.setIsClockedIn(jsonemployeearray
									.getJSONObject(i).getString("is_clocked_in"));
							employeeData.setNotAutoclockoutEndofday(jsonemployeearray
									.getJSONObject(i).getString("not_autoclockout_endofday"));
							// The record stores the pin with Integer.parseInt while the map key
							// uses Long.parseLong. A pin such as "3000000000" throws here,
							// abandoning the loop and the employee save.
							employeeData.setPin(Integer
									.parseInt(jsonemployeearray.getJSONObject(i)
											.getString("pin")));
							employeeData.setSupervisorId(jsonemployeearray.
									getJSONObject(i).getString("supervisor_id"));
							employeeData.setTimeLastClock(jsonemployeearray.getJSONObject(i).getString("time_last_clock"));

							employeeDataMap.put(
									Long.parseLong(jsonemployeearray
											.getJSONObject(i).getString("pin")),
									employeeData);
						}
						// Serialization happens once, after the whole loop. The bytes are saved
						// under the client's trimmed pin.
						ByteArrayOutputStream emp_os = new ByteArrayOutputStream();
						ObjectOutputStream emp_oos = new ObjectOutputStream(emp_os);
						emp_oos.writeObject(employeeDataMap);
						CLIENT_EMP_DETAILS client_model = new CLIENT_EMP_DETAILS();
						client_model.setPin(jsonObjvalue.getString("pin").trim());
						client_model.setEmployeedata(emp_os.toByteArray());
						CLIENT_EMPLOYEE_LIST_DETAILS_Repository model_repo = new CLIENT_EMPLOYEE_LIST_DETAILS_Repository(
								loginActivity, client_model,
								Constants.add_emp_details);
						model_repo.execute();


					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				}
				// Read for every parsed reply, whatever the type; a missing key throws, and the
				// result is false.
				donot_allow_roaming = jsonObjvalue
						.getString("donot_allow_roaming");
				if ((is_active.equalsIgnoreCase("0"))) {
					return false;

				} else if ((is_active.equalsIgnoreCase("3"))) {
					return false;

				} else if (!(is_active.equalsIgnoreCase("2"))) {
					userId = jsonObjvalue.getString("id");
					final String username_asso = jsonObjvalue
							.getString("first_name");
					final String pin_asso = jsonObjvalue.getString("pin");
					String client_pin_lastclocked = null;
					// Tests the raw response text for the substring rather than checking for a key
					// on the object.
					if (jsonResponse.contains("client_pin")) {
						client_pin_lastclocked = jsonObjvalue
								.getString("client_pin");
						preferenceUtils
								.setLastClockedInClientPin(client_pin_lastclocked);
					}
					// Values other than "1" and "0" leave the stored clock-in flag unchanged.
					String isClocked = jsonObjvalue.getString("is_clocked_in");
					if (isClocked.equalsIgnoreCase("1")) {
						preferenceUtils.setClockIn(true);
					} else {
						if (isClocked.equalsIgnoreCase("0")) {
							preferenceUtils.setClockIn(false);
						}
					}
					String s1 = jsonObjvalue.getString("user_type");
					preferenceUtils.setUserType(s1);
					// Only employee and supervisor users store their id as employee id.
					if (s1.equalsIgnoreCase("E") || s1.equalsIgnoreCase("S")) {
						preferenceUtils.setEmployeeId(userId);
					}
					if (is_active.equals("1")) {
						try {
							if (s1.equalsIgnoreCase("E")
									|| s1.equalsIgnoreCase("S")) {

								// Employee and supervisor users pass their pin in the first of the
								// two pin slots with null in the second; client users do the
								// reverse and also store the client pin.
								preferenceUtils.setSESSION(username,
										username_asso, s1, userId, pin_asso,
										null, donot_allow_roaming);
							} else {
								preferenceUtils.setSESSION(username,
										username_asso, s1, userId, null,
										pin_asso, donot_allow_roaming);
								preferenceUtils.setClientPin(pin_asso);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					} else {
						return false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return false;
		}
		// Reached when a parsed object has status "2", or after any exception caught by the outer
		// handler.
		return false;
	}

}
