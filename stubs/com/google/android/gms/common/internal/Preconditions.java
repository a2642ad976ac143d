/*
 * Stand-in for the Preconditions of Google Play services' basement library, with the two members
 * that com.google.firebase.components.ComponentRuntime and EventBus call.
 */
package com.google.android.gms.common.internal;

public final class Preconditions {
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException("null reference");
    }
    return reference;
  }

  public static <T> T checkNotNull(T reference, Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }
}
