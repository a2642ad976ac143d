/*
 * Runs the main screen with the network switched off and on, and with a shortened location-check
 * period. It checks that offline clock-in and clock-out are stored and later synced, that offline
 * pins are checked, that a new main screen registers its location listener again, and that
 * positions drive trail updates and clock-out offers. Connectivity is toggled by swapping the
 * shadow's active NetworkInfo between null and the one captured when the test was built. Tests may
 * shorten the static check period, and the @After method restores it.
 */
package com.sylavel.CICO.activities;

import static com.sylavel.CICO.activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sylavel.CICO.AppStart;
import com.sylavel.CICO.R;
import com.sylavel.CICO.StandInServer;
import com.sylavel.CICO.database.DatabaseClient;
import com.sylavel.CICO.util.Constants;
import com.sylavel.LocationFinder.listener.MyLocationListener;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The main screen offline and in the background, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    private static final long CHECK_PERIOD = Constants.locationCheckPeriod;
    private static final double[] OAK_COURT = {41.8781, -87.6298};

    private final ConnectivityManager connectivity = (ConnectivityManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * The network present when the test instance is built; setOnline(true) hands this same object
     * back.
     */
    private final NetworkInfo network = connectivity.getActiveNetworkInfo();

    @After
    public void restoreCheckPeriod() {
        Constants.locationCheckPeriod = CHECK_PERIOD;
    }

    private void setOnline(boolean online) {
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    /**
     * The Room query runs on its own thread with a 30-second limit and returns the number of
     * stored clock-ins.
     */
    private static int storedClockIns(Activity activity) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() ->
                DatabaseClient.getInstance(activity).getAppDatabase().taskDao().getAllData().size()).get(30, TimeUnit.SECONDS);
    }

    private static JSONArray serverState(String key) throws Exception {
        return StandInServer.state().getJSONArray(key);
    }

    @Test
    public void offlineClockInAndOutAreKeptThenSynced() throws Exception {
        Activity main = mainScreen("ann", OAK_COURT[0], OAK_COURT[1]);
        // An offline clock-in shows the usual success message but is kept in the local database;
        // nothing reaches the server's offline list yet.
        setOnline(false);
        clockIn(main, "7002");
        assertEquals("You are successfully clocked in.", waitForMessage("You are successfully clocked in."));
        assertTrue(AppStart.waitFor(() -> storedClockIns(main) == 1));
        assertEquals(0, serverState("offline").length());
        // The position moves before clock-out, so the synced clock-out's coordinates can be told
        // apart from the clock-in's.
        moveTo(41.879, -87.631);
        clockOut(main, "7002");
        assertEquals("You are successfully clocked out.", waitForMessage("You are successfully clocked out."));

        setOnline(true);
        // Launching the app again while online runs the sync. The stored row is sent as
        // getOfflineClockin and deleted, and the clock-out follows as getOfflineClockout with the
        // moved coordinates.
        AppStart.follow(AppStart.launch());
        assertTrue(AppStart.waitFor(() -> storedClockIns(main) == 0));
        JSONObject replayed = serverState("offline").getJSONObject(0);
        assertEquals("getOfflineClockin", replayed.getString("method"));
        assertEquals("7002", replayed.getString("client_pin"));
        JSONObject clockOut = serverState("offline").getJSONObject(1);
        assertEquals("getOfflineClockout", clockOut.getString("method"));
        assertEquals("41.879", clockOut.getString("latitude"));
        assertEquals("-87.631", clockOut.getString("longitude"));
    }

    @Test
    public void offlineClockOutWithWrongPinIsRefused() throws Exception {
        Activity main = mainScreen("ann", OAK_COURT[0], OAK_COURT[1]);
        clockIn(main, "7002");
        waitForMessage("You are successfully clocked in.");
        // Clock-in happens online and clock-out offline with a different pin. That pin is refused
        // with a toast, and the server still has the employee clocked in.
        setOnline(false);
        clockOut(main, "9999");
        assertTrue(AppStart.waitFor(() -> toastShown("PIN you have entered is invalid !")));
        assertEquals(1, StandInServer.state().getJSONObject("clocked_in").length());
    }

    @Test
    public void aNewMainScreenListensForPositionsAgain() throws Exception {
        Activity main = mainScreen("ann", OAK_COURT[0], OAK_COURT[1]);
        // The listener is a static field on MainpageActivity. After the first screen is destroyed
        // and a new one is built from the same intent, a new listener must be the one registered
        // for GPS updates.
        MyLocationListener listening = MainpageActivity.mLocationListener;
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        Robolectric.buildActivity(MainpageActivity.class, main.getIntent()).setup();
        AppStart.settle();
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        assertNotSame(listening, MainpageActivity.mLocationListener);
        assertTrue(shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(MainpageActivity.mLocationListener));
    }

    @Test
    public void positionWhileClockedInReachesTheTrail() throws Exception {
        // Shortening the check period to 300 lets the periodic position check run within the wait.
        Constants.locationCheckPeriod = 300;
        Activity main = mainScreen("ann", OAK_COURT[0], OAK_COURT[1]);
        clockIn(main, "7002");
        waitForMessage("You are successfully clocked in.");
        moveTo(41.88, -87.63);
        // Waits until the trail's last entry carries the new latitude with clock status 0, the
        // status sent while clocked in.
        assertTrue(AppStart.waitFor(() -> {
            JSONArray trail = serverState("trail");
            JSONObject last = trail.length() == 0 ? null : trail.getJSONObject(trail.length() - 1);
            return last != null && last.getString("latitude").equals("41.88") && last.getString("clock_status").equals("0");
        }));
    }

    @Test
    public void movingOutOfRangeOffersClockOut() throws Exception {
        Constants.locationCheckPeriod = 300;
        Activity main = mainScreen("ann", OAK_COURT[0], OAK_COURT[1]);
        main.findViewById(R.id.ClockinLayout_Button).performClick();
        tap(R.id.dialog_btn_two); // Stationary
        enterPin("7002");
        waitForMessage("You are successfully clocked in.");
        // This point is far from the clock-in place. The timer dialog then offers clock-out on its
        // second button, accepting shows the five-minute task warning, and dismissing that warning
        // leads to a clock-out sent with the same client pin.
        moveTo(41.95, -87.70);
        waitForDialogWith(R.id.lyt_timer);
        assertEquals(Constants.clockOut, ((android.widget.Button) showing().findViewById(R.id.dialog_btn_two)).getText().toString());
        tap(R.id.dialog_btn_two);
        waitForMessage(Constants.please_answer_the_tasks_within_5_minutes_otherwise_you_will_get_autoclockout);
        tap(R.id.Btn_dismiss);

        assertEquals("You are successfully clocked out.", waitForMessage("You are successfully clocked out."));
        assertEquals("7002", serverState("clockouts").getJSONObject(0).getString("client_pin"));
    }
}
