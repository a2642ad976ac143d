/*
 * Replacement for Firebase Remote Config (not served) and its Task: the members RemoteConfigHandler
 * calls. It keeps the defaults it is given; fetch completes, successfully, with the values of its own
 * config store (remoteValues, empty unless a test sets them); activateFetched makes them current.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
  private final FirebaseRemoteConfigSettings configSettings;

  FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
    this.configSettings = configSettings;
  }

  public FirebaseRemoteConfigSettings getConfigSettings() {
    return configSettings;
  }
}
