/*
 * Tests the splash screen's update check and the ClearCache receiver under Robolectric. Each
 * update test puts an offered version and a priority into FirebaseRemoteConfig's static
 * remoteValues map, restarts the process with AppStart.processStart, then launches. With "1"
 * offered, launch goes straight to LoginActivity. With "2" and priority "1", a dialog offers only
 * an update, which opens the store and ends the process with status 0. With priority "3", the
 * offer can be skipped, and a skipped version is not offered again after a new start.
 */
package com.sylavel.CICO.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sylavel.CICO.AppStart;
import com.sylavel.CICO.StandInServer;
import com.sylavel.CICO.activities.LoginActivity;
import com.sylavel.CICO.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.security.Permission;

/** The app's start: the update check before the login screen, and the cache receiver. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.reset();
    }

    @After
    public void clearRemoteConfig() {
        // remoteValues is static, so without this one test's offer would carry into the next test.
        FirebaseRemoteConfig.remoteValues.clear();
    }

    /** The console offers this store version with this priority; the app's process starts and fetches it. */
    private static void storeOffers(String version, String priority) throws Exception {
        FirebaseRemoteConfig.remoteValues.put("current_version_in_play_store", version);
        FirebaseRemoteConfig.remoteValues.put("priority", priority);
        // The values go in first, so the fetch that processStart begins sees them.
        AppStart.processStart();
    }

    private static AlertDialog updateDialog() {
        // Cast to AlertDialog; if another kind of dialog was shown last, this throws
        // ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean shown(AlertDialog dialog, int button) {
        // getButton gives null for a button the dialog never set, so an absent button and a hidden
        // one both count as not shown.
        View view = dialog.getButton(button);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void noNewerVersionGoesOnToLogin() throws Exception {
        storeOffers("1", "1");
        assertEquals(LoginActivity.class, AppStart.launch().getClass());
    }

    /**
     * SecurityManager is deprecated for removal on newer JDKs, hence the suppression.
     */
    @SuppressWarnings("removal")
    @Test
    public void forcedUpdateOffersOnlyUpdateWhichOpensTheStore() throws Exception {
        storeOffers("2", "1");
        Activity splash = AppStart.launch();
        assertEquals(SplashActivity.class, splash.getClass());
        AlertDialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shown(dialog, DialogInterface.BUTTON_POSITIVE));
        assertFalse(shown(dialog, DialogInterface.BUTTON_NEGATIVE));

        SecurityManager system = System.getSecurityManager();
        // Turns System.exit into a SecurityException that carries the status, so the test JVM
        // stays up. checkPermission is left empty so that no other check blocks the test.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Reached only if the tap did not end the process.
            fail("a forced update ends the app");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in finally, so later tests run with the JVM's own manager.
            System.setSecurityManager(system);
        }
        // The store Intent was started before the exit, so the shadow still holds it.
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.sylavel.CICO", store.getDataString());
    }

    @Test
    public void skippedUpdateIsNotOfferedAgain() throws Exception {
        storeOffers("2", "3");
        Activity splash = AppStart.launch();
        AlertDialog dialog = updateDialog();
        // Priority "3" lets the user skip: the negative button is shown, unlike the forced case
        // with priority "1".
        assertTrue(shown(dialog, DialogInterface.BUTTON_NEGATIVE));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A new process start with the same offer goes straight to login, so the skip outlives the
        // process.
        AppStart.processStart();
        assertEquals(LoginActivity.class, AppStart.launch().getClass());
    }

    @Test
    public void broadcastToClearCacheEmptiesTheCache() throws Exception {
        File cached = new File(app.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        app.sendBroadcast(new Intent(app, ClearCache.class));
        // Idled so the receiver, which runs on the main looper, has emptied the cache before the
        // check.
        ShadowLooper.idleMainLooper();
        assertFalse(cached.exists());
    }
}
