/*
 * isOnline delegates to CheckInternet. checkServerConnectivity opens an HTTP connection with
 * 10-second connect and read timeouts and reports whether the status was 200.
 */
package com.sylavel.sframe;

import android.content.Context;

import com.sylavel.CICO.util.CheckInternet;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * isOnline is the cheap check of the device's network, safe on the main thread;
 * checkServerConnectivity asks the server itself and belongs on a worker thread.
 */
public class NetworkCheck {

	private static final int TIMEOUT = 10000;

	public static boolean isOnline(Context context) {
		return CheckInternet.checkInternetConnection(context);
	}

	/**
	 * True when a GET on url answers 200 within the timeout; false on any other answer or error.
	 */
	public static boolean checkServerConnectivity(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// getResponseCode sends the request; any other status, for example 204 or 500, gives
			// false.
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		} finally {
			if (connection != null) {
				// Runs on success and failure alike, releasing the connection.
				connection.disconnect();
			}
		}
	}
}
