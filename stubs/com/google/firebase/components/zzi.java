/*
 * Stand-in for a part of Firebase components that is served under other names only; written
 * from what com.google.firebase.components.zzf and zzh call.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;
import java.util.concurrent.Executor;

final class zzi {
  static Runnable zza(Map.Entry<EventHandler<Object>, Executor> handlerContext, Event<?> event) {
    return () -> zzh.a(handlerContext, event);
  }
}
