/*
 * Follows positions from the shadow LocationManager to EventBus listeners. Each test registers a
 * listener that collects every posted Message, and removes it afterwards. The first test runs
 * LocationFinder's start, builds the FusedLocationProviderClientService it asked for, sends one
 * fix, then stops and cleans up and checks that later fixes go nowhere. The second test drives
 * MyLocationListener directly with network fixes, before and after pausing it.
 */
package com.sylavel.LocationFinder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Message;

import com.sylavel.LocationFinder.listener.LocationTrackingStatus;
import com.sylavel.LocationFinder.listener.MyLocationListener;
import com.sylavel.location.event.Event;
import com.sylavel.location.event.EventBus;
import com.sylavel.location.event.EventBusListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationFinderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final List<Message> received = new ArrayList<>();
    /**
     * Every Message the bus posts while this listener is registered lands in received, in order.
     */
    private final EventBusListener listener = received::add;

    @Before
    public void register() {
        EventBus.getInstance().register(listener);
    }

    @After
    public void unregister() {
        // EventBus is a single shared instance, so the listener must be removed or it would keep
        // collecting in later tests.
        EventBus.getInstance().unRegister(listener);
    }

    private void setDevicePosition(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
        // Idled so the listener callbacks the shadow posted run before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fusedFixesReachListenersUntilStopped() {
        LocationFinder.getInstance().start(app);
        // The host starts the service that LocationFinder asked for.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<FusedLocationProviderClientService> service =
                Robolectric.buildService(FusedLocationProviderClientService.class, started).create().startCommand(0, 1);
        // Work the service posted runs before the first fix is sent.
        ShadowLooper.idleMainLooper();

        setDevicePosition(LocationManager.GPS_PROVIDER, 12.5, 77.25);

        assertEquals(1, received.size());
        assertEquals(Event.FUSED_LOCATION_PROVIDER, Event.getEventType(received.get(0)));
        // The payload is latitude and longitude joined by a comma, each as Java prints the double:
        // 12.5 and 77.25 give "12.5,77.25".
        assertEquals("12.5,77.25", Event.getEventPayload(received.get(0)));
        assertEquals("12.5", LocationChangeEvent.getInstance().getLatitude());
        assertArrayEquals(new String[]{"12.5", "77.25"}, new LocationUtilClient(app).getLocationSharedPref());
        assertEquals("77.25", FusedLocationProviderClientService.longitude_save);
        assertTrue(LocationTrackingStatus.isAvailable());

        LocationFinder.getInstance().stop(app);
        // stop asks the host to stop the service. Robolectric records this but does not destroy
        // the service, so the test calls destroy itself.
        assertEquals(FusedLocationProviderClientService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        LocationFinder.getInstance().cleanup(app);
        setDevicePosition(LocationManager.GPS_PROVIDER, 1, 2);

        // After stop, destroy and cleanup, the fix at 1,2 posts nothing: the count stays 1 and
        // tracking is no longer available.
        assertEquals(1, received.size());
        assertFalse(LocationTrackingStatus.isAvailable());
    }

    @Test
    public void platformListenerPostsNetworkFixesUnlessPaused() {
        MyLocationListener myListener = new MyLocationListener();
        myListener.setLocationManager(locationManager);
        myListener.setCtx(app);
        // The manager and the context are set before doStart.
        myListener.doStart();
        setDevicePosition(LocationManager.NETWORK_PROVIDER, 3.5, 4.5);
        myListener.setPaused(true);
        setDevicePosition(LocationManager.NETWORK_PROVIDER, 5, 6);

        // While paused, the second fix is neither posted nor recorded: there is one message, and
        // the longitude is still 4.5 from the first fix.
        assertEquals(1, received.size());
        assertEquals(Event.NETWORK_PROVIDER, Event.getEventType(received.get(0)));
        assertEquals("4.5", LocationChangeEvent.getInstance().getLongitude());
        myListener.destroy();
    }
}
