/*
 * Robolectric helpers that drive the app from its real entry points. signedIn prepares a logged-in
 * account; launch resolves the manifest's launcher activity and follows it onward; settle lets
 * background work finish and runs the services the app started. Robolectric keeps JVM statics
 * between tests, so launch first clears the statics that would carry an earlier test's state.
 * follow, waitFor, texts and screenshot let a test move between screens and inspect them.
 */
package com.sylavel.CICO;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavel.CICO.activities.MainpageActivity;
import com.sylavel.CICO.database.DatabaseClient;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.LocationFinder.listener.LocationTrackingStatus;
import com.sylavel.sframe.DataBaseHandler;
import com.sylavel.sframe.WebServiceResponseHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Starts the app as its host does: the manifest's launcher activity, then whatever it starts in turn. */
public final class AppStart {

    /** The services that the app has started in this process, by class name. */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /**
     * Signs the account in as the login screen does (server check, stored session), then passes the
     * expiry gate as a test may: login state "1" and an expiry date after today.
     */
    public static void signedIn(String user, String password) throws Exception {
        // Cleared so any Room access during sign-in opens this test's database.
        forgetRoomDatabase();
        // A bare Activity serves only as the context and caller that WSHandlerLogin needs; no app
        // screen is shown.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebServiceResponseHandler.setInstance(StandInServer.LOGIN_URL);
        // The login call runs on its own thread to keep network work off the main thread;
        // Future.get waits up to 60 seconds and throws TimeoutException after that.
        boolean valid = Executors.newSingleThreadExecutor().submit(() ->
                new WSHandlerLogin(activity).authenticateLogin(activity, user, password, "from_login")).get(60, TimeUnit.SECONDS);
        if (!valid) {
            throw new IllegalStateException("sign-in refused for " + user);
        }
        // The stored password, login state "1" and an expiry far in the future, written with the
        // user type, make the app's start-up treat the session as current.
        SharedPreferenceUtils prefs = new SharedPreferenceUtils(activity);
        prefs.setUserpassword(password);
        prefs.putString(Constants.loginState, "1");
        // commit, not apply, so the values are on disk before the test goes on.
        activity.getSharedPreferences("expiry_date_sp", Context.MODE_PRIVATE).edit()
                .putString(Constants.expirydate, "2099-12-31").putString(Constants.usertype, prefs.getUserType()).commit();
    }

    /**
     * The launcher activity, created, started and resumed, with its background work done; when it
     * goes on by itself (no update to offer), the activity it went on to.
     */
    public static Activity launch() throws Exception {
        // Clears state left by earlier tests before anything is built.
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        // The manifest decides the start activity, so the test follows whatever launcher the
        // manifest names.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, postCreate, resume and visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity, launcher).setup();
        settle();
        // The launcher's update check goes on to the login screen unless it offers an update.
        return controller.get().isFinishing() ? follow(controller.get()) : controller.get();
    }

    /** The app's process starts again: the Application's start-up runs, as at every launch from cold. */
    public static void processStart() throws Exception {
        // Calls onCreate again on the same Application object, so start-up work reruns; unlike
        // launch, statics are not cleared here.
        RuntimeEnvironment.getApplication().onCreate();
        settle();
    }

    /**
     * Robolectric gives each test a new application but keeps the JVM's statics: clear those that
     * hold the previous test's context or database, as a new process would start without them.
     */
    private static void newProcess() throws Exception {
        // A static listener would otherwise still point at an earlier test's activity.
        MainpageActivity.mLocationListener = null;
        LocationTrackingStatus.setLocationAvailable(false);
        DataBaseHandler.instance = null;
        forgetRoomDatabase();
        services.clear();
    }

    /** The Room client opens this test's database when next asked, not the one of an earlier test. */
    private static void forgetRoomDatabase() throws Exception {
        // mInstance is private, so reflection resets it to null; getInstance then builds a
        // database for the current application.
        Field roomClient = DatabaseClient.class.getDeclaredField("mInstance");
        roomClient.setAccessible(true);
        roomClient.set(null, null);
    }

    /** Starts the activity that the given one started last, as the host would. */
    public static Activity follow(Activity from) throws Exception {
        // from must have started an activity; each call consumes one recorded intent, so a second
        // call follows the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> activity =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(activity, next).setup().get();
        settle();
        return started;
    }

    /**
     * Lets background tasks finish and their results reach the main thread; creates and starts each
     * service that the app has started, as the host would (one that runs already gets the new start).
     */
    public static void settle() throws Exception {
        // Forty rounds of idling plus 50 ms sleeps give about 2000 ms for AsyncTasks on worker
        // threads to post results, which reach the main looper only when it is idled.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Drains every recorded service start; a class seen for the first time is built and
        // created once, and later starts reuse its controller.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            String name = started.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create());
            }
            // Passes flags 0 and start id 1 to onStartCommand.
            services.get(name).startCommand(0, 1);
        }
        // A final idle runs work the services posted while starting.
        ShadowLooper.idleMainLooper();
    }

    /** Waits, within a bound, until the condition holds on the main thread. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms bound the wait to about 10 seconds plus the condition's own time;
        // each check follows an idle, so it sees the main thread's latest state.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Every text shown in the view tree. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown TextViews with text count; Buttons and EditTexts extend TextView, so their
        // text is included.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Recurses depth-first, so the texts come in the tree's child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static void screenshot(View view, String path) throws Exception {
        // Width and height are raised to at least 1 because createBitmap rejects zero, so an
        // unmeasured view draws into a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
