/*
 * Geographic helpers for a pair of coordinates: road distance fetched from the Google Directions
 * JSON web service, and great-circle distance and initial compass bearing computed locally on a
 * sphere. The GeoPoint overloads convert integer microdegree (E6) coordinates to degrees and
 * delegate to the double versions. bearing passes its atan2 angle through radToBearing to
 * normalise it. A stream-to-string helper reads text input, and no state is shared between calls.
 */
package com.sylavel.CICO.util;

import com.google.android.maps.GeoPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GeoUtils {

	/**
	 * Holds 1,000,000 as an int, the same scale as the E6 integer coordinates of GeoPoint.
	 */
	public static int MILLION = (int) 1E6;

	/**
	 * Road distance in km using the Google directions API.
	 * Returns 2000 when the API status is not OK and 0 on failure.
	 */
	public static double getDistanceApiCall(final double slatitude,
			final double slongitude, final double elatitude,
			final double elongitude) {

		// Coordinates are appended with Java's default double formatting, so 51.5 becomes "51.5";
		// the request is a POST with no body, all parameters being in the query string.
		final String url = "http://maps.google.com/maps/api/directions/json?origin="
				+ slatitude
				+ ","
				+ slongitude
				+ "&destination="
				+ elatitude
				+ ","
				+ elongitude + "&sensor=false&units=metric";

		System.out.println("Url : " + url);

		// Starts as "text" because it serves as the key for the lookup on the distance object,
		// after which it holds that field's content.
		String dist = "text";

		double distance = 0;

		try {
			final HttpClient client = new DefaultHttpClient();
			final HttpContext context = new BasicHttpContext();
			final HttpPost post = new HttpPost(url);
			final HttpResponse resp = client.execute(post, context);

			// Reads the whole response line by line into one string before parsing, since the JSON
			// may span many lines.
			final BufferedReader br = new BufferedReader(new InputStreamReader(
					resp.getEntity().getContent(), "UTF-8"));
			final StringBuilder sb = new StringBuilder();
			String s = null;

			while ((s = br.readLine()) != null) {
				sb.append(s);
				sb.append("\n");
			}

			final JSONObject object = new JSONObject(new JSONTokener(
					sb.toString()));

			final String status = object.getString("status");

			// Only status "OK" reaches the route data; any other status returns 2000 and a thrown
			// exception returns 0, so callers can tell these cases apart.
			if (status.equals("OK")) {

				// Takes the first leg of the first route; an empty routes or legs array throws and
				// ends in the 0 result.
				final String routes = object.getString("routes");
				JSONArray jsonArray = new JSONArray(routes);

				String legs = jsonArray.getJSONObject(0).getString("legs");

				jsonArray = new JSONArray(legs); // Its Single Array
				JSONObject result_obj = jsonArray.getJSONObject(0);

				JSONObject dis = new JSONObject(
						result_obj.getString("distance"));

				dist = dis.getString(dist);

				// The value field is in metres, so "12345" gives about 12.345 km; parsing as float
				// makes the division happen in float before widening to double.
				distance = Float.parseFloat(dis.getString("value")) / 1000;

				System.out.println("distance in km api call:" + distance);

				return distance;

			} else {
				distance = 2000;
				return distance;
			}

		} catch (Exception e) {
			// Any failure, from network errors to missing JSON keys, lands here and yields 0.
			distance = 0;
			e.printStackTrace();
		}

		return distance;

	}

	/**
	 * E6 integers divide by 1E6 to give degrees, e.g. 51500000 becomes 51.5.
	 */
	public static double bearing(GeoPoint startPoint, GeoPoint endPoint) {
		return bearing(startPoint.getLatitudeE6() / 1E6,
				startPoint.getLongitudeE6() / 1E6,
				endPoint.getLatitudeE6() / 1E6, endPoint.getLongitudeE6() / 1E6);
	}

	public static double bearing(double startLat, double startLng,
			double endLat, double endLng) {
		// Forward-azimuth formula: y and x are the east and north components of the initial
		// direction of travel.
		double latitude1 = Math.toRadians(startLat);
		double latitude2 = Math.toRadians(endLat);
		double longDiff = Math.toRadians(endLng - startLng);
		double y = Math.sin(longDiff) * Math.cos(latitude2);
		double x = (Math.cos(latitude1) * Math.sin(latitude2))
				- (Math.sin(latitude1) * Math.cos(latitude2) * Math
						.cos(longDiff));

		// atan2 gives an angle in -π..π; from (0,0) to (0,1), y is sin 1° and x is 0, so the angle
		// is π/2 and the bearing 90.
		return radToBearing(Math.atan2(y, x));
	}

	/**
	 * Great-circle distance in km (spherical law of cosines).
	 */
	public static double distanceKm(double lat1, double lng1, double lat2,
			double lng2) {
		// Mean Earth radius in km; one degree of longitude at the equator spans 0.017453 rad,
		// about 111.19 km.
		double earthRadius = 6371;
		double lat1Rad = Math.toRadians(lat1);
		double lat2Rad = Math.toRadians(lat2);
		double lngDiff = Math.toRadians(lng2 - lng1);

		double a = Math.sin(lat1Rad)
				* Math.sin(lat2Rad)
				+ Math.cos(lat1Rad)
				* Math.cos(lat2Rad)
				* Math.cos(lngDiff);

		// Rounding can take a just past 1 for (nearly) the same point; acos would give NaN.
		double c = Math.acos(Math.max(-1, Math.min(1, a)));

		return c * earthRadius;
	}

	public static double distanceKm(GeoPoint startPoint, GeoPoint endPoint) {
		return distanceKm(startPoint.getLatitudeE6() / 1E6,
				startPoint.getLongitudeE6() / 1E6,
				endPoint.getLatitudeE6() / 1E6, endPoint.getLongitudeE6() / 1E6);
	}

	/**
	 * Adding 360 before the modulo maps negative angles into [0, 360): -π/2 gives (-90+360)%360 =
	 * 270, and π/2 gives 450%360 = 90.
	 */
	public static double radToBearing(double rad) {
		return (Math.toDegrees(rad) + 360) % 360;
	}

	/**
	 * An instance method, unlike the others, and it reads with the platform default charset.
	 * readLine drops line breaks, so lines "a" and "b" join as "ab". A null stream gives an empty
	 * string, and the stream is closed in finally even when reading throws.
	 */
	public String streamToString(InputStream stream) throws IOException {
		if (stream != null) {
			StringBuilder bl = new StringBuilder();
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(stream));
				String readerString;
				while ((readerString = reader.readLine()) != null) {
					bl.append(readerString);
				}
				reader.close();
			} finally {
				stream.close();
			}
			return bl.toString();
		}
		return "";

	}

}
