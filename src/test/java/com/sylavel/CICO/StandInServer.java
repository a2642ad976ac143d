/*
 * Reads and resets the server's state with plain HTTP GETs on the host of LOGIN_URL. reset calls
 * the _reset path. state parses the _state reply as one JSON object holding entries such as
 * clockouts, offline, trail and clocked_in.
 */
package com.sylavel.CICO;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test access to the running stand-in server's state (stubs/server). */
public final class StandInServer {
    public static final String LOGIN_URL = "https://api.example/webservice/app/index.php?r=v5_1/site/quote&ws=1";

    /**
     * Any error reply makes getInputStream throw, so a failed reset or state read fails the
     * calling test at once.
     */
    private static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://api.example" + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void reset() throws Exception {
        get("/_reset");
    }

    public static JSONObject state() throws Exception {
        return new JSONObject(get("/_state"));
    }
}
