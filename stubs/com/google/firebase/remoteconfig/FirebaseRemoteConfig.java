/*
 * Replacement for Firebase Remote Config (not served) and its Task: the members RemoteConfigHandler
 * calls. It keeps the defaults it is given; fetch completes, successfully, with the values of its own
 * config store (remoteValues, empty unless a test sets them); activateFetched makes them current.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
  /** The config store that fetch reads: what the console would hold. Empty unless a test sets it. */
  public static final Map<String, String> remoteValues = new HashMap<>();

  private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

  private final Map<String, Object> defaults = new HashMap<>();
  private Map<String, String> fetched;
  private Map<String, String> active = new HashMap<>();
  private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

  public static FirebaseRemoteConfig getInstance() {
    return instance;
  }

  public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    this.settings = settings;
  }

  public FirebaseRemoteConfigInfo getInfo() {
    return new FirebaseRemoteConfigInfo(settings);
  }

  public void setDefaults(Map<String, Object> defaults) {
    this.defaults.clear();
    this.defaults.putAll(defaults);
  }

  /** Reads the config store; the cache lifetime does not matter to a store in memory. */
  public Task<Void> fetch(long cacheExpirationSeconds) {
    fetched = new HashMap<>(remoteValues);
    return new Task<>(true);
  }

  public boolean activateFetched() {
    if (fetched == null) {
      return false;
    }
    active = fetched;
    fetched = null;
    return true;
  }

  public String getString(String key) {
    if (active.containsKey(key)) {
      return active.get(key);
    }
    return defaults.containsKey(key) ? String.valueOf(defaults.get(key)) : "";
  }

  public boolean getBoolean(String key) {
    // Only the text true, in any case, counts as true here; the real getBoolean also takes values
    // such as 1, yes and on.
    return Boolean.parseBoolean(getString(key));
  }
}
