/*
 * Drives the app's main screen under Robolectric the way a person would. Every dialog helper reads
 * ShadowDialog: showing sees only the latest dialog, while messageShown scans every dialog shown
 * so far, dismissed or not. tap and enterPin first wait until the target view is on screen, then
 * click and idle the main looper. clockIn and clockOut chain these steps: a main-screen button, an
 * optional choice dialog, then the PIN dialog.
 */
package com.sylavel.CICO.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavel.CICO.AppStart;
import com.sylavel.CICO.R;
import com.sylavel.CICO.StandInServer;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.SharedPreferenceUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** What a person does on the main screen and its dialogs, for the tests. */
final class Screens {

    /** Signed in behind the gate, the main screen open, the device at the given place. */
    static Activity mainScreen(String user, double latitude, double longitude) throws Exception {
        StandInServer.reset();
        // Granted before the launch, so permission checks made while the main screen starts
        // already pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppStart.signedIn(user, "secret");
        Activity main = AppStart.follow(AppStart.launch());
        // Sent after the launch, so the position reaches the listeners that the open screen has
        // registered.
        moveTo(latitude, longitude);
        return main;
    }

    /** The device's position, past the location listeners' minimum interval since the last one. */
    static void moveTo(double latitude, double longitude) {
        // Advancing the main looper by 10 s puts each fix at least that far after the previous one
        // in SystemClock time. Without it, two moveTo calls in one test could fall inside the
        // interval, and the second fix could be dropped.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        // Elapsed realtime is read after the idle above, so it matches the advanced clock.
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Listener callbacks run on the main looper, so it is idled to deliver the fix before
        // returning.
        ShadowLooper.idleMainLooper();
    }

    static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts: if it was dismissed, this gives null even while an older
        // dialog is still up.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String showingText() {
        Dialog dialog = showing();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.txt_message);
        // Null when nothing is showing or when the dialog has no txt_message view.
        return message == null ? null : message.getText().toString();
    }

    static void waitForDialogWith(int viewId) throws Exception {
        // isShown needs the view and all its parents to be visible. On timeout, the failure names
        // the id and the text showing at that moment.
        assertTrue("no dialog with " + viewId + "; showing: " + showingText(),
                AppStart.waitFor(() -> showing() != null && showing().findViewById(viewId) != null
                        && showing().findViewById(viewId).isShown()));
    }

    static void tap(int viewId) throws Exception {
        waitForDialogWith(viewId);
        showing().findViewById(viewId).performClick();
        // Idled so that work the click posted to the main looper runs before the caller checks the
        // result.
        ShadowLooper.idleMainLooper();
    }

    static void enterPin(String pin) throws Exception {
        waitForDialogWith(R.id.edt_pin_password);
        ((EditText) showing().findViewById(R.id.edt_pin_password)).setText(pin);
        // tap waits again, so a submit button that appears after the field is still found.
        tap(R.id.Btn_clokin_submit);
    }

    /** Whether a dialog showing now, or shown and dismissed since, has that message. */
    static boolean messageShown(String expected) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.txt_message);
            // Exact, case-sensitive match on the whole message text.
            if (message != null && expected.equals(message.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    static String waitForMessage(String expected) throws Exception {
        // On timeout, the text showing now (or null) comes back instead of expected, so
        // assertEquals(expected, ...) reports what was on screen.
        return AppStart.waitFor(() -> messageShown(expected)) ? expected : showingText();
    }

    static void clockIn(Activity main, String clientPin) throws Exception {
        // The order is fixed: the clock-in button opens a choice dialog, its first button is
        // taken, and only then does the PIN dialog come up.
        main.findViewById(R.id.ClockinLayout_Button).performClick();
        tap(R.id.dialog_btn_one); // Roaming
        enterPin(clientPin);
    }

    static void clockOut(Activity main, String clientPin) throws Exception {
        // Clock-out goes straight from the button to the PIN dialog, with no choice in between.
        main.findViewById(R.id.ClockoutLayout_Button).performClick();
        enterPin(clientPin);
    }

    /** Whether a toast, plain or the app's own (custom_toast), has shown that text. */
    static boolean toastShown(String expected) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // A toast without a view, or whose view lacks tvtoast, is left to
            // ShadowToast.showedToast below.
            TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.tvtoast);
            if (text != null && expected.equals(text.getText().toString())) {
                return true;
            }
        }
        return ShadowToast.showedToast(expected);
    }

    /** Logs out from the screen: the login screen starts as a new task, so back from it does not return into the app. */
    static void logOut(Activity activity) throws Exception {
        activity.findViewById(R.id.lyt_myclient).performClick();
        tap(R.id.dialog_btn_one); // Logout
        // The screen must be seen finishing before the started Intent is read.
        assertTrue(AppStart.waitFor(activity::isFinishing));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masked with the flag, so other flags set beside it do not fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("", new SharedPreferenceUtils(activity).getString(Constants.loginState));
    }
}
