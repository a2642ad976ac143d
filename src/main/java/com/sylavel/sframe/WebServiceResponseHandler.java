/*
 * Calls SOAP 1.1 services through ksoap2 and converts each reply into the form the caller asks
 * for. getWSResponse dispatches on responseType: 0 gives the raw SoapObject, 1 and 5 give reply
 * text (trimmed toward JSON or untouched), 2 gives string maps parsed from XML or JSON, 3 writes
 * values into the caller's object by reflection, and 6 maps the reply onto
 * LocationSubmitResponseModel with Gson. Each request appends the method or endpoint to the static
 * NAMESPACE, so setInstance or the constructor must set it first. The static outputObj carries the
 * caller's object from getWSResponse to parseJson.
 */
package com.sylavel.sframe;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sylavel.CICO.model.location_submit_response_model.LocationSubmitResponseModel;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class WebServiceResponseHandler {

	/**
	 * Null until setInstance first runs; getInstance returns it as is.
	 */
	public static WebServiceResponseHandler instance;
	/**
	 * Static, so the latest setInstance or constructor call changes it for every caller; it serves
	 * both as the SOAP namespace and as the URL prefix.
	 */
	public static String NAMESPACE;
	/**
	 * Cleared and then set by getWSResponse for types 3 and 6; parseJson writes into it for type
	 * 3.
	 */
	public static Object outputObj;

	public WebServiceResponseHandler(String url) {
		NAMESPACE = url;
	}

	/**
	 * Flattens the children of root. A child with more than one child node becomes its own map of
	 * each grandchild's name to its text, and whitespace text nodes count too, adding #text keys.
	 * Children with exactly one child node go into one shared map, which is added only when the
	 * last child is such a node; childless children are skipped. Example: <r><a>1</a><b>2</b></r>
	 * gives [{a=1, b=2}], and a null or childless root gives an empty list.
	 */
	public static final ArrayList<HashMap<String, String>> getHashmapOfRoot(
			Node root) {
		ArrayList<HashMap<String, String>> listOfHashes = new ArrayList<HashMap<String, String>>();

		if (root != null) {
			if (root.hasChildNodes()) {
				HashMap<String, String> hm_node = new HashMap<String, String>();

				for (int i = 0; i < root.getChildNodes().getLength(); i++) {

					HashMap<String, String> hm_temp_map = new HashMap<String, String>();

					Node node = root.getChildNodes().item(i);

					if (node.getChildNodes().getLength() > 1) {
						for (int j = 0; j < node.getChildNodes().getLength(); j++) {
							Node c_node = node.getChildNodes().item(j);
							hm_temp_map.put(c_node.getNodeName(),
									c_node.getTextContent());
						}

						listOfHashes.add(hm_temp_map);

					} else if (node.getChildNodes().getLength() == 1) {
						hm_node.put(node.getNodeName(),
								node.getTextContent());

						if (i == root.getChildNodes().getLength() - 1) {
							listOfHashes.add(hm_node);
						}
					}
				}
			}
		}
		return listOfHashes;
	}

	public static WebServiceResponseHandler getInstance() {
		return instance;
	}

	/**
	 * Returns the response body as a SoapObject, or null when the body is missing, is a SoapFault
	 * or the call throws.
	 */
	private SoapObject getSoapObject(String endPoint, String method,
			HashMap<String, String> params) {
		String NAMESPACE = WebServiceResponseHandler.NAMESPACE;
		String SOAP_ACTION = NAMESPACE + method;
		String URL = NAMESPACE + endPoint;

		SoapObject request = new SoapObject(NAMESPACE, method);
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				request.addProperty(entry.getKey(), entry.getValue());
			}
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet switches ksoap2 to the parameter layout that .NET web services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		SoapObject result = null;

		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);

			Object obj = envelope.bodyIn;
			if (obj != null) {
				if (obj instanceof SoapFault) {

					SoapFault fault = (SoapFault) envelope.bodyIn;
					String faultstring;
					faultstring = fault.faultstring;

				} else {
					result = (SoapObject) envelope.bodyIn;

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns the text of the first property of the response body, or "" after a fault or any
	 * exception; responseType only decides whether the trimming below runs.
	 */
	private String getSoapObjectString(String endPoint, String method,
			HashMap<String, String> params, int responseType) {

		String NAMESPACE = WebServiceResponseHandler.NAMESPACE;
		String SOAP_ACTION = NAMESPACE + method;
		String URL = NAMESPACE + endPoint;

		Log.v("urlurl", "" + URL);

		SoapObject request = new SoapObject(NAMESPACE, method);
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				request.addProperty(entry.getKey(), entry.getValue());
			}
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		String actual = "";

		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);

			Object obj = envelope.bodyIn;

			if (obj instanceof SoapFault) {

				SoapFault fault = (SoapFault) envelope.bodyIn;

				String faultstring;
				faultstring = fault.faultstring;

				Log.v("faultstring", "" + faultstring);

			} else {
				SoapObject result = (SoapObject) envelope.bodyIn;

				if(result.getProperty(0)!=null){
				actual= result.getProperty(0)
						.toString();
				}
			}

		} catch (SocketTimeoutException e) {
			actual = "";
			e.printStackTrace();
		} catch (Exception e) {
			actual = "";
			e.printStackTrace();
		}

		// Type 6 results skip this trimming and go to Gson unchanged. Other non-XML text is cut to
		// its outer JSON array, or a single object is wrapped in brackets. Text with neither
		// becomes "". Example: x{"a":1}y becomes [{"a":1}].
		if (actual != null && responseType != 6 && actual.length() != 0) {
			if (!WebServiceResponseHandler.isXMLLike(actual)) {
				Log.e("dataresult", "" + actual);
				int index = actual.indexOf("[");
				if (index == -1) {

					index = actual.indexOf("{");

					if (index == -1) {
						actual = "";
					} else {
						String objectBody = actual.substring(
								actual.indexOf("{"), actual
										.lastIndexOf("}") + 1);
						Log.v("jsonBodyjsonBody", ""
								+ actual);
						actual = "[" + objectBody + "]";
					}
				} else {
					Log.v("jsonBodyjsonBodynot-1",
							method + " " + actual);
					// For getUsers the array text is kept whole, including any text before the
					// first [ or after the last ].
					if (!method.equals("getUsers")) {
						actual = actual.substring(
								actual.indexOf("["), actual
										.lastIndexOf("]") + 1);
					}
				}
			}

		}
		Log.e("ressss", "" + actual);
		return actual;
	}

	/**
	 * Any exception from the parsers leaves the empty list, but parseXML can still return null for
	 * text that starts with the XML declaration and then fails to parse.
	 */
	private ArrayList<HashMap<String, String>> handleWebserviceResponse(
			String xmlString, int responseType) {
		ArrayList<HashMap<String, String>> listOfHashes = new ArrayList<HashMap<String, String>>();
		try {
			if (isXMLLike(xmlString))
				listOfHashes = parseXML(xmlString);
			else
				listOfHashes = parseJson(xmlString, responseType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listOfHashes;
	}

	/**
	 * Checks only for this exact declaration at the very start, so leading whitespace, single
	 * quotes or "UTF-8" in capitals all count as not XML.
	 */
	public static boolean isXMLLike(String someString) {
		boolean result = false;
		if (someString != null && someString.trim().length() > 0) {
			result = someString.startsWith("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		}
		return result;
	}

	/**
	 * Copies values from the first object of a JSON array into the fields the object's class
	 * declares itself, matched by name, for String, int/Integer and float/Float fields only.
	 * Missing keys and empty strings leave a field as it was. Example: [{"id":"7","name":"A"}]
	 * sets an int id to 7 and name to "A", while "7.5" for an int throws NumberFormatException. If
	 * params is not a JSON array, json_data stays null and the first matched field throws
	 * NullPointerException.
	 */
	public static void parseBusinessObjectFromJSON(String params, Object object)
			throws IllegalAccessException {
		JSONObject json_data = null;
		Field[] fields = object.getClass().getDeclaredFields();
		
		try {
			JSONArray jsonArrayObject = new JSONArray(params);
			json_data = jsonArrayObject.getJSONObject(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		for (int i = 0; i < fields.length; i++) {
			Class<?> fieldClass = fields[i].getType();
			fields[i].setAccessible(true);
			if (fields[i].getType().equals(String.class)) {
				String result = null;
				try {
					result = json_data.getString(fields[i].getName());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (result != null && result.length() != 0)
					fields[i].set(object, result);
			}
			if (fieldClass.equals(int.class) || fieldClass.equals(Integer.class)) {
				String result = null;
				try {
					result = json_data.getString(fields[i].getName());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (result != null && result.length() != 0)
					fields[i].set(object, Integer.valueOf(result));
			}
			if (fieldClass.equals(float.class) || fieldClass.equals(Float.class)) {
				String result = null;
				try {
					result = json_data.getString(fields[i].getName());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (result != null && result.length() != 0)
					fields[i].set(object, Float.valueOf(result));
			}
		}
	}

	/**
	 * Trims the body again to its outer array, wrapping a lone object as getSoapObjectString does.
	 * Type 3 fills outputObj and returns an empty list; other types turn each array element into a
	 * map of key to value text, so 5 becomes "5". Text with neither [ nor { makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	public static ArrayList<HashMap<String, String>> parseJson(String jsonBody,
			int responseType) {
		int index = jsonBody.indexOf("[");

		if (index == -1){
			jsonBody = jsonBody.substring(
					jsonBody.indexOf("{"), jsonBody
							.lastIndexOf("}") + 1);
			jsonBody="["+jsonBody+"]";
		}else {
			jsonBody = jsonBody.substring(
					jsonBody.indexOf("["), jsonBody
							.lastIndexOf("]") + 1);
		}
		ArrayList<HashMap<String, String>> listOfHashes = new ArrayList<HashMap<String, String>>();
		if (responseType == 3) {
			try {
				parseBusinessObjectFromJSON(jsonBody, outputObj);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} else {
			JSONArray jsonArrayObject = null;
			try {
				jsonArrayObject = new JSONArray(jsonBody);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				// If the text did not parse as an array, jsonArrayObject is still null here and
				// length() throws NullPointerException, which this method does not catch.
				for (int i = 0; i < jsonArrayObject.length(); i++) {
					JSONObject json_data = jsonArrayObject.getJSONObject(i);
					Iterator<?> keys = json_data.keys();
					HashMap<String, String> hm = new HashMap<String, String>();
					while (keys.hasNext()) {
						String key = (String) keys.next();
						String value = json_data.getString(key);
						hm.put(key, value);
					}
					listOfHashes.add(hm);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return listOfHashes;

	}

	/**
	 * Parses with a default DOM builder and flattens the document element through
	 * getHashmapOfRoot; a configuration, parse or read error returns null rather than an empty
	 * list.
	 */
	public static ArrayList<HashMap<String, String>> parseXML(String xmlResponse) {
		ArrayList<HashMap<String, String>> listOfHashes = new ArrayList<HashMap<String, String>>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;

		ArrayList<HashMap<String, String>> tempListOfHashes;
		try {
			builder = factory.newDocumentBuilder();
			InputSource inputSrc = new InputSource();
			inputSrc.setCharacterStream(new StringReader(xmlResponse));
			Document doc = builder.parse(inputSrc);

			tempListOfHashes = getHashmapOfRoot(doc.getChildNodes().item(0));

			return tempListOfHashes;

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only the first call creates the instance; later calls just replace NAMESPACE, which every
	 * instance shares.
	 */
	public static void setInstance(String namespace) {

		if (instance == null) {
			instance = new WebServiceResponseHandler(namespace);
		} else {
			NAMESPACE = namespace;
		}

	}

	/**
	 * Collects every value of every object in the array into one flat list, dropping the keys. An
	 * element that is not an object ends the loop with a caught JSONException, keeping the values
	 * gathered before it.
	 */
	public ArrayList<String> getArrayFmJSONString(String jsonString) {

		ArrayList<String> listOfHashes = new ArrayList<String>();
		// Text that is not a JSON array gives an empty list.
		JSONArray jsonArrayObject = new JSONArray();
		try {
			jsonArrayObject = new JSONArray(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			for (int i = 0; i < jsonArrayObject.length(); i++) {
				JSONObject json_data = jsonArrayObject.getJSONObject(i);
				Iterator<?> keys = json_data.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					String value = json_data.getString(key);
					listOfHashes.add(value);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listOfHashes;

	}

	/**
	 * Same request as getSoapObjectString, but the first property's text is returned untouched,
	 * with "" for a fault, an exception or an empty reply.
	 */
	public String getSoapObjectString2(String endPoint, String method,
			HashMap<String, String> params) {

		String NAMESPACE = WebServiceResponseHandler.NAMESPACE;
		String SOAP_ACTION = NAMESPACE + method;
		String URL = NAMESPACE + endPoint;

		SoapObject request = new SoapObject(NAMESPACE, method);
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				request.addProperty(entry.getKey(), entry.getValue());
			}
		}

		String actual = "";
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);

			Object obj = envelope.bodyIn;
			if (obj instanceof SoapFault) {

				SoapFault fault = (SoapFault) envelope.bodyIn;

				String faultstring;
				faultstring = fault.faultstring;

			} else {
				SoapObject result = (SoapObject) envelope.bodyIn;
				if(result.getProperty(0)!=null){
				actual= result.getProperty(0)
						.toString();
				}
			}

		} catch (SocketTimeoutException e) {
			actual = "";
			e.printStackTrace();
		} catch (Exception e) {
			actual = "";
			e.printStackTrace();
		}

		if (actual != null && actual.length() != 0) {
			return actual;
		} else {
			return "";
		}

	}

	/**
	 * outputObj is cleared first so an earlier call's object cannot reach parseJson. Types 3 and 4
	 * run their request but return null, as do unknown types, which make no request.
	 */
	public Object getWSResponse(String endPoint, String method,
			HashMap<String, String> params, Object objectRef, int responseType) {
		Log.v("urlurl", method+" "+ params+"  "+responseType);
		Object result = null;
		outputObj = null;
		switch (responseType) {
		case 3:
			// the parsed values are written into objectRef; nothing is returned
			outputObj = objectRef;
			getWSResultMapArray(endPoint, method, params,
					responseType);
			break;

		case 2:

			result = getWSResultMapArray(endPoint, method, params,
					responseType);
			break;

		case 4:

			getWSResultSimpleList(endPoint, method,
					params, responseType);
			break;

		case 5:
			result = getSoapObjectString2(endPoint, method,
					params);

			break;

		case 0:
			result = getSoapObject(endPoint, method, params);

			break;
			
			
		case 6:

			outputObj = objectRef;
			result = getWSResultAsObject(endPoint, method,
					params, responseType);
			break;
		// Returns the trimmed reply text, or "" when the call fails.
		case 1:
			result = getSoapObjectString(endPoint, method, params,
					responseType);
			Log.e("returntyp", "" + result);
			break;
		default:
			break;
		}
		Log.v("dataresponse", ""+result);
		return result;

	}

	/**
	 * Gson maps the response string onto the model. Returns null for an empty response or one
	 * that is not a JSON object, such as a plain-text error message.
	 */
	public LocationSubmitResponseModel getWSResultAsObject(
			String endPoint, String method, HashMap<String, String> params,
			int responseType) {

		String jsonString = getSoapObjectString(endPoint, method,
				params, responseType);
			if (jsonString != null && jsonString.trim().length() != 0) {
				Gson gson=new Gson();
				try {
					return gson.fromJson(jsonString,LocationSubmitResponseModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return null;
			}
		}
	
	/**
	 * Returns null when the reply text is empty or blank; otherwise the list from
	 * handleWebserviceResponse, which is empty for type 3 and for JSON that fails to parse.
	 */
	public ArrayList<HashMap<String, String>> getWSResultMapArray(
			String endPoint, String method, HashMap<String, String> params,
			int responseType) {

		ArrayList<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();
		String strResponseString = getSoapObjectString(endPoint, method,
				params, responseType);
			if (strResponseString != null
					&& strResponseString.trim().length() != 0) {
				resultList = handleWebserviceResponse(
						strResponseString, responseType);
			} else {

				return null;
			}
		return resultList;
	}

	/**
	 * Returns null for an empty or blank reply, otherwise the flat value list. Example:
	 * [{"a":"1"},{"b":"2"}] gives ["1", "2"].
	 */
	public ArrayList<String> getWSResultSimpleList(String endPoint,
			String method, HashMap<String, String> params, int responseType) {
		ArrayList<String> resultList = new ArrayList<String>();
		String strResponseString = getSoapObjectString(endPoint, method,
				params, responseType);
		
			if (strResponseString != null
					&& strResponseString.trim().length() != 0) {
				resultList = getArrayFmJSONString(strResponseString);
			} else {

				return null;
			}
		
		return resultList;
	}
}
