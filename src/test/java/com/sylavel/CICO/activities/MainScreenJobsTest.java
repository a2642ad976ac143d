package com.sylavel.CICO.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavel.CICO.AppStart;
import com.sylavel.CICO.R;
import com.sylavel.CICO.StandInServer;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.SharedPreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen's online jobs, from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.reset();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Signed in behind the gate, the main screen open, the device at the given place. */
    private Activity mainScreen(String user, double latitude, double longitude) throws Exception {
        AppStart.signedIn(user, "secret");
        Activity main = AppStart.follow(AppStart.launch());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String showingText() {
        Dialog dialog = showing();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.txt_message);
        return message == null ? null : message.getText().toString();
    }

    private static void waitForDialogWith(int viewId) throws Exception {
        assertTrue("no dialog with " + viewId + "; showing: " + showingText(),
                AppStart.waitFor(() -> showing() != null && showing().findViewById(viewId) != null
                        && showing().findViewById(viewId).isShown()));
    }

    private static void tap(int viewId) throws Exception {
        waitForDialogWith(viewId);
        showing().findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void enterPin(String pin) throws Exception {
        waitForDialogWith(R.id.edt_pin_password);
        ((EditText) showing().findViewById(R.id.edt_pin_password)).setText(pin);
        tap(R.id.Btn_clokin_submit);
    }

    /** Whether a dialog showing now, or shown and dismissed since, has that message. */
    private static boolean messageShown(String expected) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.txt_message);
            if (message != null && expected.equals(message.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static String waitForMessage(String expected) throws Exception {
        return AppStart.waitFor(() -> messageShown(expected)) ? expected : showingText();
    }

    private void clockIn(Activity main, String clientPin) throws Exception {
        main.findViewById(R.id.ClockinLayout_Button).performClick();
        tap(R.id.dialog_btn_one); // Roaming
        enterPin(clientPin);
    }

    @Test
    public void employeeClocksInWithClientPin() throws Exception {
        Activity main = mainScreen("ann", 40.7128, -74.006);
        clockIn(main, "7002");
        assertEquals("You are successfully clocked in.", waitForMessage("You are successfully clocked in."));
        assertEquals("7002", StandInServer.state().getJSONObject("clocked_in").getJSONObject("5001").getString("client_pin"));
    }

    @Test
    public void unknownClientPinIsRefused() throws Exception {
        Activity main = mainScreen("ann", 40.7128, -74.006);
        clockIn(main, "9999");
        assertEquals("PIN you have entered is invalid !", waitForMessage("PIN you have entered is invalid !"));
        assertEquals(0, StandInServer.state().getJSONObject("clocked_in").length());
    }

    @Test
    public void timeWorkedShowsTheTimeSinceClockIn() throws Exception {
        Activity main = mainScreen("ann", 40.7128, -74.006);
        clockIn(main, "7002");
        waitForMessage("You are successfully clocked in.");
        TextView timeWorked = main.findViewById(R.id.time_left_days);
        assertTrue(timeWorked.getText().toString(), AppStart.waitFor(() -> timeWorked.getText().toString().matches(".*0:0[0-9]:[0-9][0-9].*")));
    }

    @Test
    public void clockOutThroughTheSurvey() throws Exception {
        Activity main = mainScreen("ann", 40.7128, -74.006);
        clockIn(main, "7001");
        waitForMessage("You are successfully clocked in.");

        main.findViewById(R.id.ClockoutLayout_Button).performClick();
        enterPin("7001");
        assertTrue(AppStart.waitFor(() -> main.findViewById(R.id.lv_qstnlist) != null));
        ListView questions = main.findViewById(R.id.lv_qstnlist);
        shadowOf(questions).populateItems();
        questions.getChildAt(0).findViewById(R.id.rb_yes).performClick();
        questions.getChildAt(1).findViewById(R.id.rb_yes).performClick();
        waitForDialogWith(R.id.edit_trans_mm);
        ((EditText) showing().findViewById(R.id.edit_trans_mm)).setText("15");
        tap(R.id.Btn_clokin_submit);
        questions.getChildAt(1).findViewById(R.id.btn_submit).performClick();

        assertEquals("You are successfully clocked out.", waitForMessage("You are successfully clocked out."));
        JSONArray answers = new JSONArray(StandInServer.state().getJSONArray("clockouts").getJSONObject(0).getString("survey_answers"));
        assertEquals("1", answers.getJSONObject(0).getString("answer"));
        assertEquals("15", answers.getJSONObject(1).getString("total_minutes"));
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        Activity main = mainScreen("ann", 40.7128, -74.006);
        main.findViewById(R.id.lyt_myclient).performClick();
        tap(R.id.dialog_btn_one); // Logout

        assertTrue(AppStart.waitFor(main::isFinishing));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", new SharedPreferenceUtils(main).getString(Constants.loginState));
        JSONObject lastPosition = StandInServer.state().getJSONArray("trail").getJSONObject(0);
        assertEquals("3", lastPosition.getString("clock_status"));
        assertEquals("40.7128", lastPosition.getString("latitude"));
    }
}
