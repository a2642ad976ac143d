/*
 * Checks that EventBus delivers a posted Message only to listeners registered at that time, and
 * how Event reads the type and payload back.
 */
package com.sylavel.location.event;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void registeredListenerGetsPostedMessagesUntilUnregistered() {
        List<Message> received = new ArrayList<>();
        EventBusListener listener = received::add;
        EventBus.getInstance().register(listener);
        EventBus.getInstance().post(Event.createEvent(Event.GPS_PROVIDER, "1.5,2.5"));
        EventBus.getInstance().unRegister(listener);
        // Posted after unRegister, so it must not reach received, and the count stays 1.
        EventBus.getInstance().post(EventFactory.createEvent(Event.NETWORK_PROVIDER));

        assertEquals(1, received.size());
        // toString gives the name of the event type.
        assertEquals("GPS_PROVIDER", Event.toString(received.get(0)));
        assertEquals("1.5,2.5", Event.getEventPayload(received.get(0)));
    }
}
