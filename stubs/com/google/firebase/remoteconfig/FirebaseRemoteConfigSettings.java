/*
 * Replacement for Firebase Remote Config (not served) and its Task: the members RemoteConfigHandler
 * calls. It keeps the defaults it is given; fetch completes, successfully, with the values of its own
 * config store (remoteValues, empty unless a test sets them); activateFetched makes them current.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
  private final boolean developerModeEnabled;

  private FirebaseRemoteConfigSettings(boolean developerModeEnabled) {
    this.developerModeEnabled = developerModeEnabled;
  }

  public boolean isDeveloperModeEnabled() {
    return developerModeEnabled;
  }

  public static class Builder {
    private boolean developerModeEnabled;

    public Builder setDeveloperModeEnabled(boolean enabled) {
      developerModeEnabled = enabled;
      return this;
    }

    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings(developerModeEnabled);
    }
  }
}
