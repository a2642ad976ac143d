/*
 * Fetches the app's current download URL and version from a site web service and returns them as a
 * list. getVersionNumber sends the application code "A", parses the reply as a JSON array and
 * reads only the first element.
 */
package com.sylavel.CICO;

import android.app.Activity;

import com.sylavel.sframe.WebServiceResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSHandlerForVersion {

	public WebServiceResponseHandler wsSession;

	public WSHandlerForVersion(Activity activity) {

		wsSession = WebServiceResponseHandler.getInstance();
	}

	public ArrayList<String> getVersionNumber() {
		ArrayList<String> arraylist = new ArrayList<String>();

		JSONArray jsonArray = null;
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("application", "A");

		try {
			String wsMethodName = "getCicoversion";
			String namespace = "urn:SiteControllerwsdl#" + wsMethodName;
			String jsonString = (String) wsSession.getWSResponse(namespace,
					wsMethodName, params, null, 1);

			// An exception in the call or the parse leaves jsonArray null, and the method returns
			// an empty list.
			jsonArray = new JSONArray(jsonString);
		} catch (Exception e) {
		}

		/*
		 * Check Json Array for emptiness and parse the first entry
		 */

		if (jsonArray != null && jsonArray.length() != 0) {
			JSONObject jsonObject;
			try {
				jsonObject = jsonArray.getJSONObject(0);
				String url = jsonObject.getString("cico_url");
				String version = jsonObject.getString("version");
				// Both keys are read before anything is added, so the list is either empty or
				// holds the URL at index 0 and the version at index 1.
				arraylist.add(url);
				arraylist.add(version);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return arraylist;
	}
}
