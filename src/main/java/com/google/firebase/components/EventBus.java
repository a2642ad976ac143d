/*
 * Implements publish/subscribe for the component runtime. Handlers are kept per event type
 * together with the executor they run on, and publish hands each matching handler to its executor.
 * Until enablePublishingAndFlushPending runs, publish only appends to pendingEvents; that call
 * then swaps the queue out and replays it in order. Map and queue changes happen under the
 * object's lock, while handler execution happens outside it.
 */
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
 * Holds published events in pendingEvents until enablePublishingAndFlushPending() runs, then
 * dispatches each event to the handlers subscribed for its type, on their executors.
 */
public class EventBus implements Publisher, Subscriber {

  /**
   * Used by the two-argument subscribe for handlers that name no executor.
   */
  public final Executor defaultExecutor;

  /**
   * Keyed by the exact type from Event.getType(); lookup is a plain get, so a handler subscribed
   * for a supertype is not found for a subtype's event.
   */
  @GuardedBy("this")
  public final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap =
      new HashMap<>();

  /**
   * Non-null means publishing is not yet enabled; it is set to null once and never restored, which
   * is the switch publish checks.
   */
  @GuardedBy("this")
  public Queue<Event<?>> pendingEvents = new ArrayDeque<>();

  public EventBus(Executor executor) {
    this.defaultExecutor = executor;
  }

  private static void dispatch(Map.Entry<EventHandler<Object>, Executor> handlerContext,
      Event event) {
    // Runs inside the handler's executor; the entry's executor is not used here.
    handlerContext.getKey().handle(event);
  }

  /**
   * Returns a live view of the ConcurrentHashMap's entries, not a copy, so a handler added during
   * a dispatch loop may or may not be visited.
   */
  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(
      Event<?> event) {
    Map<EventHandler<Object>, Executor> handlers = handlerMap.get(event.getType());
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
      // pendingEvents is non-null until enablePublishingAndFlushPending() runs, so early events
      // are queued instead of dispatched.
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }
    // Dispatch happens outside the lock, so handlers never run while holding this.
    for (Map.Entry<EventHandler<Object>, Executor> handlerContext : getHandlers(event)) {
      // Each handler gets its own task on its own executor; with a direct executor such as
      // Runnable::run, handlers run one after another on the publishing thread, in the map's
      // iteration order.
      handlerContext.getValue().execute(() -> dispatch(handlerContext, event));
    }
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public synchronized <T> void subscribe(
      Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    // Creates the per-type map on the first subscription for that type.
    if (!handlerMap.containsKey(type)) {
      handlerMap.put(type, new ConcurrentHashMap<>());
    }
    // Subscribing the same handler again replaces its executor.
    handlerMap.get(type).put((EventHandler<Object>) handler, executor);
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    subscribe(type, defaultExecutor, handler);
  }

  @Override
  public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    if (!handlerMap.containsKey(type)) {
      return;
    }

    ConcurrentHashMap<EventHandler<Object>, Executor> handlers = handlerMap.get(type);
    // Removing a handler that was never subscribed leaves the map unchanged.
    handlers.remove(handler);
    // Empty type maps are removed, so handlerMap holds only types that still have handlers.
    if (handlers.isEmpty()) {
      handlerMap.remove(type);
    }
  }

  // essentially we swap out the pending events and publish all of them;
  public final void enablePublishingAndFlushPending() {
    Queue<Event<?>> events = null;
    synchronized (this) {
      // Setting pendingEvents to null under the lock makes later publish calls dispatch directly;
      // a second call finds null and does nothing.
      if (pendingEvents != null) {
        events = pendingEvents;
        pendingEvents = null;
      }
    }
    // The replay runs outside the lock, so an event published by another thread during the replay
    // can be dispatched before a queued one.
    if (events != null) {
      for (Event<?> event : events) {
        // Replays events in queue order; publish now dispatches because pendingEvents is null.
        publish(event);
      }
    }
  }
}
