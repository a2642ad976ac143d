/*
 * Static wrappers that forward both createEvent overloads unchanged to Event.
 */
package com.sylavel.location.event;

import android.os.Message;

public class EventFactory {
	public static Message createEvent(int eventType, String eventPayload){
		return Event.createEvent(eventType, eventPayload);
	}
	
	public static Message createEvent(int eventType){
		return Event.createEvent(eventType);
	}
}
