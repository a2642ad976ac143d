/*
 * A singleton list of listeners; post calls each one synchronously on the posting thread.
 */
package com.sylavel.location.event;

import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each Message built by Event/EventFactory to every registered listener.
 */
public class EventBus {

	private static final EventBus instance = new EventBus();

	/**
	 * CopyOnWriteArrayList lets a listener register or unregister during a post without breaking
	 * the loop, which keeps using the list as it was when it began. addIfAbsent keeps a listener
	 * from being called twice.
	 */
	private final CopyOnWriteArrayList<EventBusListener> listeners = new CopyOnWriteArrayList<EventBusListener>();

	public static EventBus getInstance(){
		return instance;
	}

	public void register(EventBusListener listener){
		listeners.addIfAbsent(listener);
	}

	public void unRegister(EventBusListener listener){
		listeners.remove(listener);
	}

	public void post(Message event){
		for(EventBusListener listener : listeners){
			listener.onReceive(event);
		}
	}
}
