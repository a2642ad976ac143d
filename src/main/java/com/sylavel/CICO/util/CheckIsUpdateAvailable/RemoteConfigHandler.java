/*
 * Fetches update rules from Firebase Remote Config and saves them through SharedPreferencesHandler
 * so UpdateChecker can read them later. The constructor registers defaults for five keys, chooses
 * a cache time and starts an asynchronous fetch. Only when that fetch succeeds are the values
 * activated and written by updateValues. A failed fetch writes nothing, so the stored values stay
 * as an earlier successful fetch left them.
 */
package com.sylavel.CICO.util.CheckIsUpdateAvailable;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigHandler {
    public RemoteConfigHandler(final Context context) {
        final String tag = Application.class.getSimpleName();
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();
        FirebaseRemoteConfig.getInstance().setConfigSettings(configSettings);

        // Defaults cover any key the server lacks; with "0" as the store version, UpdateChecker
        // sees no update for any non-negative versionCode.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("priority", "0");
        defaults.put("current_version_in_play_store", "0");
        defaults.put("os_specific", false);
        defaults.put("os_version_above", "0");
        defaults.put("os_version_below", "0");
        remoteConfig.setDefaults(defaults);

        // Developer mode is turned on just above, so this branch runs and the fetch uses 0 seconds
        // instead of 720 (12*60), treating any cached result as stale; it also overwrites the
        // shared static.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            Constants.cacheExpirationSeconds = 0;
        }

        remoteConfig.fetch(Constants.cacheExpirationSeconds)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d(tag, "remote config is fetched.");
                            // Activation must come first, or getString would still return the
                            // previously active or default values.
                            remoteConfig.activateFetched();
                            updateValues(context);
                        }
                    }
                });
    }

    private void updateValues(Context context) {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        SharedPreferencesHandler.putString(FacebookSdk.getApplicationContext(), "priority",firebaseRemoteConfig.getString("priority"));
        SharedPreferencesHandler.putString(FacebookSdk.getApplicationContext(), "current_version_in_play_store", firebaseRemoteConfig.getString("current_version_in_play_store"));
        SharedPreferencesHandler.putBoolean(FacebookSdk.getApplicationContext(), "os_specific", firebaseRemoteConfig.getBoolean("os_specific"));
        SharedPreferencesHandler.putString(FacebookSdk.getApplicationContext(), "os_version_above", firebaseRemoteConfig.getString("os_version_above"));
        SharedPreferencesHandler.putString(FacebookSdk.getApplicationContext(), "os_version_below", firebaseRemoteConfig.getString("os_version_below"));
    }

}
