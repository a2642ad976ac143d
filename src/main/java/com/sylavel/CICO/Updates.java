/*
 * Downloads every client's settings and survey questions from the clock-in web service and turns
 * the JSON reply into ClientData objects keyed by numeric pin. It then hands that map to
 * SurveyQustionsRepository for storage in the local database. The constructor points the shared
 * WebServiceResponseHandler at its endpoint, and update() makes one getClientsurveys request
 * carrying a timestamp. Parsing uses nested try blocks: a bad question list costs only that
 * client's questions, while a bad client field abandons the whole batch.
 */
package com.sylavel.CICO;

import android.content.Context;

import com.sylavel.CICO.model.databaseModel.ClientData;
import com.sylavel.CICO.model.location_submit_response_model.IhsQuestion;
import com.sylavel.CICO.model.location_submit_response_model.SurveyQuestion;
import com.sylavel.CICO.repository.SurveyQustionsRepository;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.LocationFinder.LocationUtilClient;
import com.sylavel.sframe.WebServiceResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONArray;

public class Updates {
	/**
	 * A TreeMap, so entries are sorted by pin; it is rebuilt on each update() that gets a
	 * non-empty reply and is passed whole to the repository.
	 */
	public Map<Long, ClientData> clientsByPin;
	/**
	 * Only ever set to true and never reset, so once one update() on this instance reaches the
	 * repository step, later calls also return true.
	 */
	public boolean updated = false;
	public Context context;
	public LocationUtilClient locClientPref;
	public WebServiceResponseHandler wsHandler;
	public SharedPreferenceUtils preferences;

	public Updates(Context context) {
		this.context = context;
		// Instance for Webservice handler
		WebServiceResponseHandler.setInstance("https://www.timeclock.example/webservice/cico/index.php?r=v5_1/clockin/status&ws=1");
		// getInstance() must follow setInstance() to get the handler bound to the endpoint above;
		// WSHandlerClientLocation and WSHandlerClockin only call getInstance().
		wsHandler = WebServiceResponseHandler.getInstance();
		preferences = new SharedPreferenceUtils(context);
	}

	// Fetching client settings and survey questions and storing them in the
	// local database
	public boolean update() {

		String timestamp;
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// The timestamp uses New York time whatever the device zone, e.g. 15:00 UTC in winter
		// becomes 10:00:00; WSHandlerClockin instead uses the device default zone.
		dateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
		timestamp = dateFormat.format(new Date());

		JSONArray array = null;

		// Map for custom params
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("timestamp", timestamp);

		List<ClientData> upClients = new ArrayList<ClientData>();
		try {
			// If the call throws or the reply is not a JSON array, status code 7 is recorded and
			// false is returned before clientsByPin is touched.
			String surveyResponse = (String) wsHandler
					.getWSResponse(
							"urn:ClockinControllerwsdl#getClientsurveys",
							"getClientsurveys", params, null, 1);
			array = new JSONArray(surveyResponse);
		} catch (Exception e) {
			e.printStackTrace();
			preferences.setClockinStatusCode(7);
			return false;
		}
		try {
			// A response with one or more clients is stored. An empty one leaves clientsByPin and
			// the database unchanged.
			if (array.length() > 0) {
				// The new map is assigned before parsing, so if a later client fails, the field
				// keeps a partly filled map and nothing is stored.
				this.clientsByPin = new TreeMap<Long, ClientData>();
				for (int i = 0; i < array.length(); i++) {
					ClientData client = new ClientData();
					// Each getString throws when its key is missing, which jumps to the outer
					// catch and drops every client, including those already parsed.
					client.setId(array.getJSONObject(i).getString("id"));
					client.setPin(array.getJSONObject(i).getString("pin"));
					client.setIsActive(array.getJSONObject(i).getString(
							"is_active"));
					client.setTimezone(array.getJSONObject(i).getString(
							"timezone"));
					client.setLocation(array.getJSONObject(i).getString(
							"location"));
					client.setLocLatitude(array.getJSONObject(i).getString(
							"loc_latitude"));
					client.setLocLongitude(array.getJSONObject(i).getString(
							"loc_longitude"));
					client.setSurveyEnabled(array.getJSONObject(i).getString(
							"survey_enabled"));
					client.setClockinDistance(array.getJSONObject(i).getString(
							"clockin_distance"));
					client.setIhsEnabled(array.getJSONObject(i).getString(
							"ihs_enabled"));
					client.setCdsEnabled(array.getJSONObject(i).getString(
							"cds_enabled"));
					client.setAskTransportationMin(array.getJSONObject(i)
							.getString("ask_transportation_min"));
					// IHS questions are optional, and any error inside drops this client's whole
					// IHS list, e.g. an entry without survey_questions, because setIhsQuestions
					// runs only after the loop completes.
					try {
						if (array.getJSONObject(i).has("ihs_questions")) {
							JSONArray questions_ihs = array.getJSONObject(i)
									.getJSONArray("ihs_questions");
							if (questions_ihs.length() > 0) {

								List<IhsQuestion> ihs = new ArrayList<IhsQuestion>();
								for (int j = 0; j < questions_ihs.length(); j++) {
									IhsQuestion ih = new IhsQuestion();
									ih.setId(questions_ihs.getJSONObject(j)
											.getString("id"));
									ih.setQuestion(questions_ihs
											.getJSONObject(j).getString(
													"question"));

									JSONArray ihs_questions = questions_ihs
											.getJSONObject(j).getJSONArray(
													"survey_questions");

									if (ihs_questions.length() > 0) {

										List<SurveyQuestion> surveys = new ArrayList<SurveyQuestion>();

										for (int h = 0; h < ihs_questions
												.length(); h++) {
											SurveyQuestion sq = new SurveyQuestion();
											sq.setId(ihs_questions
													.getJSONObject(h).getString(
															"id"));
											sq.setIsIhs(ihs_questions
													.getJSONObject(h)
													.getString("is_ihs"));
											sq.setIsTransport(ihs_questions
													.getJSONObject(h)
													.getString("is_transport"));
											sq.setIsYesornoQn(ihs_questions
													.getJSONObject(h)
													.getString("is_yesorno_qn"));
											sq.setQuestion(ihs_questions
													.getJSONObject(h)
													.getString("question"));
											surveys.add(sq);
										}
										ih.setSurveyQuestions(surveys);

									}
									ihs.add(ih);
								}
								client.setIhsQuestions(ihs);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Plain survey questions follow the same all-or-nothing rule per client,
					// independently of the IHS list.
					try {
						if (array.getJSONObject(i).has("survey_questions")) {
							JSONArray questions = array.getJSONObject(i)
									.getJSONArray("survey_questions");

							if (questions.length() > 0) {

								List<SurveyQuestion> sq1 = new ArrayList<SurveyQuestion>();
								for (int j = 0; j < questions.length(); j++) {
									SurveyQuestion sq = new SurveyQuestion();

									sq.setId(questions.getJSONObject(j)
											.getString("id"));
									sq.setIsIhs(questions.getJSONObject(j)
											.getString("is_ihs"));
									sq.setIsTransport(questions
											.getJSONObject(j).getString(
													"is_transport"));
									sq.setQuestion(questions.getJSONObject(j)
											.getString("question"));
									sq.setIsYesornoQn(questions.getJSONObject(j)
											.getString("is_yesorno_qn"));
									sq1.add(sq);
								}

								client.setSurveyQuestions(sq1);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The key is the pin parsed as a long, so "0042" is keyed as 42. A later
					// client with the same pin replaces the earlier one, and a non-numeric pin
					// throws into the outer catch.
					this.clientsByPin.put(
							Long.parseLong(array.getJSONObject(i).getString(
									"pin")), client);
				}
				try {
					// updated only shows that execute() returned without throwing.
					SurveyQustionsRepository db = new SurveyQustionsRepository(
							context, Constants.update_survey_qust,
							this.clientsByPin);
					db.execute();
					updated = true;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updated;
	}
}
