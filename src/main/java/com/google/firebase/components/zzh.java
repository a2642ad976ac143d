package com.google.firebase.components;

import androidx.annotation.GuardedBy;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Holds published events in zzb until a() runs, then dispatches each event to the handlers
 * subscribed for its type, on their executors.
 */
public class zzh implements Publisher, Subscriber {

  public final Executor zzc;

  @GuardedBy("this")
  public final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> zza =
      new HashMap<>();

  @GuardedBy("this")
  public Queue<Event<?>> zzb = new ArrayDeque<>();

  public zzh(Executor executor) {
    this.zzc = executor;
  }

  public static void a(Map.Entry<EventHandler<Object>, Executor> handlerContext,
      Event event) {
    // Runs inside the handler's executor; the entry's executor is not used here.
    handlerContext.getKey().handle(event);
  }

  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> zza(
      Event<?> event) {
    Map<EventHandler<Object>, Executor> handlers = zza.get(event.getType());
    if (handlers == null) {
      return Collections.emptySet();
    } else {
      // Entries come from a ConcurrentHashMap, so iterating them outside the lock tolerates
      // concurrent subscribe and unsubscribe.
      return handlers.entrySet();
    }
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);
    synchronized (this) {
      // zzb is non-null until a() runs, so early events are queued instead of dispatched.
      if (zzb != null) {
        zzb.add(event);
        return;
      }
    }
    // Dispatch happens outside the lock, so handlers never run while holding this.
    for (Map.Entry<EventHandler<Object>, Executor> handlerContext : zza(event)) {
      handlerContext.getValue().execute(zzi.zza(handlerContext, event));
    }
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public synchronized <T> void subscribe(
      Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    if (!zza.containsKey(type)) {
      zza.put(type, new ConcurrentHashMap<>());
    }
    // Subscribing the same handler again replaces its executor.
    zza.get(type).put((EventHandler<Object>) handler, executor);
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    subscribe(type, zzc, handler);
  }

  @Override
  public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    if (!zza.containsKey(type)) {
      return;
    }

    ConcurrentHashMap<EventHandler<Object>, Executor> handlers = zza.get(type);
    handlers.remove(handler);
    // Empty type maps are removed, so zza holds only types that still have handlers.
    if (handlers.isEmpty()) {
      zza.remove(type);
    }
  }

  // essentially we swap out the pending events and publish all of them;
  public final void a() {
    Queue<Event<?>> events = null;
    synchronized (this) {
      // Setting zzb to null under the lock makes later publish calls dispatch directly; a second
      // a() finds null and does nothing.
      if (zzb != null) {
        events = zzb;
        zzb = null;
      }
    }
    if (events != null) {
      for (Event<?> event : events) {
        // Replays events in queue order; publish now dispatches because zzb is null.
        publish(event);
      }
    }
  }
}
