/*
 * Replacement for Firebase Remote Config (not served) and its Task: the members RemoteConfigHandler
 * calls. It keeps the defaults it is given; fetch completes, successfully, with the values of its own
 * config store (remoteValues, empty unless a test sets them); activateFetched makes them current.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/** A task that has already completed; listeners are called on the main looper. */
public class Task<T> {
  private final boolean successful;

  public Task(boolean successful) {
    this.successful = successful;
  }

  public boolean isSuccessful() {
    return successful;
  }

  public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    return this;
  }
}
