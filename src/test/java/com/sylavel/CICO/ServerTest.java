/*
 * Drives the app's web-service handlers directly, outside any screen, against the server reached
 * through StandInServer. Each test starts from a reset server and a bare Activity whose
 * preferences already hold a saved location. login() points WebServiceResponseHandler at the login
 * URL and signs in, which fills the preferences with first name, employee id, pin and user type.
 * Repository and database calls go through onWorker. Results are read back from the handlers'
 * static fields, from the preferences and from the server's recorded state.
 */
package com.sylavel.CICO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.sylavel.CICO.database.DatabaseClient;
import com.sylavel.CICO.repository.EMP_CICO_DETAILS_Repository;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.LocationFinder.LocationUtilClient;
import com.sylavel.sframe.WebServiceResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The network layer against the running stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    private Activity activity;
    private SharedPreferenceUtils prefs;

    @Before
    public void setUp() throws Exception {
        StandInServer.reset();
        // A plain Activity that Robolectric has built and set up is enough as the Context the
        // handlers take.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = new SharedPreferenceUtils(activity);
        // Every test gets these saved coordinates, so each handler has a location to send.
        new LocationUtilClient(activity).saveLocationSharedPref("40.7128", "-74.006");
    }

    /**
     * The shared handler is pointed back at the login URL before every sign-in, because other
     * steps set it elsewhere, for example to an unreachable host. Returns the handler's true or
     * false result.
     */
    private boolean login(String user, String password) {
        WebServiceResponseHandler.setInstance(StandInServer.LOGIN_URL);
        return new WSHandlerLogin(activity).authenticateLogin(activity, user, password, "from_login");
    }

    /**
     * Runs the job on a new single-thread executor and waits at most 60 seconds. A timeout, or an
     * exception inside the job, comes out as an exception that fails the test.
     */
    private static <T> T onWorker(Callable<T> job) throws Exception {
        return Executors.newSingleThreadExecutor().submit(job).get(60, TimeUnit.SECONDS);
    }

    @Test
    public void loginChecksPasswordAndAccountStatus() {
        // A successful login stores the account's expiry in a static field and the profile fields
        // in shared preferences.
        assertTrue(login("ann", "secret"));
        assertEquals("2026-06-30", WSHandlerLogin.expiry_date);
        assertEquals("Ann", prefs.getUserFirstName());
        assertEquals("101", prefs.getEmployeeId());
        assertEquals("5001", prefs.getEmployeePin());
        assertEquals("E", prefs.getUserType());

        // A wrong password, and the second account even with the right password, both return
        // false.
        assertFalse(login("ann", "wrong"));
        assertFalse(login("olga", "secret"));
    }

    @Test
    public void clockInTwiceThenClockOutAndTimeLeft() throws Exception {
        login("ann", "secret");
        // Status requests go to a URL on another host than the login one. The first call with this
        // pin and client reports not yet clocked in, and the identical second call reports already
        // clocked in, so the first call is what recorded the clock-in.
        WebServiceResponseHandler.setInstance("https://www.timeclock.example/webservice/app/index.php?r=v5_1/clockin/status&ws=1");
        assertTrue(new WSHandlerClockin(activity).getClockinStatus("5001", "7001", "1"));
        assertFalse(prefs.getClockinAlready());
        assertTrue(new WSHandlerClockin(activity).getClockinStatus("5001", "7001", "1"));
        assertTrue(prefs.getClockinAlready());

        // Time left is read back from static fields on WSHandlerTimeLeft. The clock-in time must
        // lie within a minute of now, and the remaining time must start with 07:5.
        new WSHandlerTimeLeft(activity).authenticateTimeLeft(activity, "101", "E");
        assertEquals("America/New_York", WSHandlerTimeLeft.timeZone);
        // The pattern carries no zone, so the formatter must use the returned zone, or the
        // one-minute check would be off by the zone's offset.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        long since = format.parse(WSHandlerTimeLeft.clockInTime).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - since) < 60000);
        assertTrue(WSHandlerTimeLeft.time_l.startsWith("07:5"));

        // The survey answers go in as one JSON string. Afterwards the server lists this clock-out
        // with its comment and has nobody left in clocked_in.
        assertTrue(new WSHandlerClockout(activity).getClockoutStatus(activity, "5001", "7001", "1",
                "[{\"question_id\":\"1\",\"answer\":\"Yes\"}]", "", "0", "0", "0", "done"));
        JSONObject clockout = StandInServer.state().getJSONArray("clockouts").getJSONObject(0);
        assertEquals("done", clockout.getString("comments"));
        assertEquals(0, StandInServer.state().getJSONObject("clocked_in").length());
    }

    @Test
    public void offlineClockInIsSyncedByTheRepository() throws Exception {
        login("ann", "secret");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        String clockInTime = format.format(new Date());
        // Constants.insertloaction keeps a clock-in in the local database instead of sending it.
        // doInBackground is called directly, on the worker thread.
        onWorker(() -> new EMP_CICO_DETAILS_Repository(Constants.insertloaction, activity, "5001", "E", "7001",
                clockInTime, "America/New_York", "40.7128", "-74.006").doInBackground());
        // A second one that the server refuses (no such client) stays for a later pass.
        onWorker(() -> new EMP_CICO_DETAILS_Repository(Constants.insertloaction, activity, "5001", "E", "9999",
                format.format(new Date(System.currentTimeMillis() + 60000)), "America/New_York", "40.7128", "-74.006").doInBackground());
        // Both rows are kept, including the one for a client the server does not know.
        assertEquals(2, onWorker(() -> DatabaseClient.getInstance(activity).getAppDatabase().taskDao().getAllData().size()).intValue());

        // The "view" mode sends the stored rows. The server takes the first as getOfflineClockin
        // with its original time and refuses the second, which is why one row stays behind.
        onWorker(() -> new EMP_CICO_DETAILS_Repository("view", activity, activity).doInBackground());

        JSONArray offline = StandInServer.state().getJSONArray("offline");
        assertEquals("getOfflineClockin", offline.getJSONObject(0).getString("method"));
        assertEquals(clockInTime, offline.getJSONObject(0).getString("clockin_time"));
        assertEquals(1, onWorker(() -> DatabaseClient.getInstance(activity).getAppDatabase().taskDao().getAllData().size()).intValue());
    }

    @Test
    public void failedOfflineClockOutIsNotReportedLater() throws Exception {
        OfflineClockout clockout = new OfflineClockout(activity);
        // No login here; the handler goes straight to a host that does not answer, so the first
        // call fails on the request itself.
        WebServiceResponseHandler.setInstance("https://nowhere.example/");
        assertFalse(clockout.getClockoutStatus("America/New_York", "2026-01-05 17:00:00", activity, "5001", "7001", "1",
                "", "", "0", "0", "0", "", "40.7", "-74.0", "101", "E"));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the second call sees the device as offline and also returns
        // false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(clockout.getClockoutStatus("America/New_York", "2026-01-05 17:00:00", activity, "5001", "7001", "1",
                "", "", "0", "0", "0", "", "40.7", "-74.0", "101", "E"));
    }

    @Test
    public void clientUpdatesReportTheirOutcome() {
        login("ann", "secret");
        // After a login, Updates succeeds. The second Updates is built before the handler is
        // repointed and still fails, so update uses the URL that is set when it is called, not
        // when it is built.
        assertTrue(new Updates(activity).update());
        Updates unreachable = new Updates(activity);
        WebServiceResponseHandler.setInstance("https://nowhere.example/");
        assertFalse(unreachable.update());
        assertEquals(7, prefs.getClockinStatusCode());
    }

    /** A reply of the service's shape, with boxed numbers. */
    static class Reply {
        /**
         * Boxed types are used so the parser must fill Integer and Float fields, not only
         * primitives.
         */
        Integer count;
        Float rate;
        String name;
    }

    @Test
    public void repliesThatAreNotJsonArraysOrUseBoxedFieldsAreRead() throws Exception {
        Reply reply = new Reply();
        // The values arrive as JSON strings in a one-element array and are converted to each
        // field's boxed type, matched by field name.
        WebServiceResponseHandler.parseBusinessObjectFromJSON("[{\"count\":\"3\",\"rate\":\"1.5\",\"name\":\"x\"}]", reply);
        assertEquals(Integer.valueOf(3), reply.count);
        assertEquals(Float.valueOf(1.5f), reply.rate);
        assertEquals("x", reply.name);

        WebServiceResponseHandler.setInstance(StandInServer.LOGIN_URL);
        // An XML reply, which is not a JSON array, gives an empty list rather than an exception.
        // The instance is set first because getInstance is what gets called.
        assertTrue(WebServiceResponseHandler.getInstance().getArrayFmJSONString("<?xml version=\"1.0\" encoding=\"utf-8\"?><a/>").isEmpty());
    }
}
