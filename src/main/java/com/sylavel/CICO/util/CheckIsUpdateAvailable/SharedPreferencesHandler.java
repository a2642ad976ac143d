/*
 * Static get and put helpers over one private preferences file named by PREF_NAME; every call
 * reopens the file through the given context.
 */
package com.sylavel.CICO.util.CheckIsUpdateAvailable;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The update values and the skip flag, in one preferences file. A missing string reads as "", a
 * missing boolean as false.
 */
public class SharedPreferencesHandler {
    private static final String PREF_NAME = "UpdateCheckerPref";

    /**
     * The file is per app, so activity and application contexts read and write the same values.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk later, so a getString right after sees
        // the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }
}
