/*
 * Builds and reads android.os.Message events: the event type goes in what, and an optional text
 * payload goes in the data Bundle under the key "payload".
 */
package com.sylavel.location.event;

import android.os.Bundle;
import android.os.Message;

public class Event {
	public static final int FUSED_LOCATION_PROVIDER = 1;
	public static final int GPS_PROVIDER = 2;
	public static final int NETWORK_PROVIDER = 3;
	
	public static int getEventType(Message event){
		return event.what;
	}
	
	public static Message createEvent(int eventType, String eventPayload){
		Message evt = new Message();
		evt.what = eventType;
		
		if(eventPayload != null){
			Bundle b = evt.getData();
			b.putString("payload", eventPayload);
		}
		
		return evt;
	}
	
	public static Message createEvent(int eventType){
		return createEvent(eventType, null);
	}
	
	/**
	 * Returns null when no payload was stored, because the Bundle lookup replaces the initial
	 * empty string.
	 */
	public static String getEventPayload(Message event){
		String payload = "";
		Bundle b = event.getData();
		payload = b.getString("payload");
		return payload;
	}
	
	/**
	 * Gives a readable name for the three provider codes and EVENT_UNKNOWN for any other value.
	 */
	public static String toString(Message evt){
		String eventType = "EVENT_UNKNOWN";
		
		switch(getEventType(evt)){
			case FUSED_LOCATION_PROVIDER:
				eventType = "FUSED_LOCATION_PROVIDER";	
				break;
				
			case GPS_PROVIDER:
				eventType = "GPS_PROVIDER";
				break;
				
			case NETWORK_PROVIDER:
				eventType = "NETWORK_PROVIDER";
				break;
		}
		
		return eventType;
	}
}
