/*
 * Stand-in for a part of Firebase components that is served under other names only; written
 * from what com.google.firebase.components.zzf and zzh call.
 */
package com.google.firebase.events;

public class Event<T> {
  private final Class<T> type;

  public Event(Class<T> type) {
    this.type = type;
  }

  public Class<T> getType() {
    return type;
  }
}
