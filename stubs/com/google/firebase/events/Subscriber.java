/*
 * Stand-in for a part of Firebase components that is served under other names only; written
 * from what com.google.firebase.components.zzf and zzh call.
 */
package com.google.firebase.events;

import java.util.concurrent.Executor;

public interface Subscriber {
  <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);

  <T> void subscribe(Class<T> type, EventHandler<? super T> handler);

  <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler);
}
