/*
 * Stand-in for a part of Firebase components (its component runtime of 2018, not served); written
 * from what com.google.firebase.components.ComponentRuntime and EventBus call.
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
