/*
 * Stand-in for a part of Firebase components (its component runtime of 2018, not served); written
 * from what com.google.firebase.components.ComponentRuntime and EventBus call.
 */
package com.google.firebase.events;

import java.util.concurrent.Executor;

public interface Subscriber {
  <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);

  <T> void subscribe(Class<T> type, EventHandler<? super T> handler);

  <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler);
}
