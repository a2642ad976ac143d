/*
 * Runs the main clock-in and clock-out screen. A pin dialog starts a chain of AsyncTasks that
 * check the client location, optionally collect survey, IHS or CDS answers, and then clock in or
 * out: online through the web-service handlers, offline through the local repositories and
 * SharedPreferences. Location fixes arrive in onReceive and are stored in preferences, while the
 * roaming and stationary timers resend positions or rerun checkDistance, whose flag picks the next
 * out-of-range prompt. Tasks hand their results to onPostExecute through shared fields such as
 * netFlag, isClockIn and isLocation, and initialize must run in onCreate before anything touches
 * mPrefs, mUtils or the dialogs.
 */
package com.sylavel.CICO.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.sylavel.CICO.CICOApplication;
import com.sylavel.CICO.R;
import com.sylavel.CICO.WSHandlerClientLocation;
import com.sylavel.CICO.model.location_submit_response_model.IhsQuestion;
import com.sylavel.CICO.model.location_submit_response_model.SurveyQuestion;
import com.sylavel.CICO.repository.CLIENT_EMPLOYEE_LIST_DETAILS_Repository;
import com.sylavel.CICO.util.CommonUtils;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.GeoUtils;
import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.LocationFinder.LocationChangeEvent;
import com.sylavel.LocationFinder.LocationUtilClient;
import com.sylavel.LocationFinder.listener.LocationTrackingStatus;
import com.sylavel.LocationFinder.listener.MyLocationListener;
import com.sylavel.location.event.EventBusListener;
import com.sylavel.sframe.DataBaseHandler;
import com.sylavel.sframe.NetworkCheck;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import com.sylavel.CICO.WSHandlerTimeLeft;
import com.sylavel.CICO.repository.CLIENT_CICO_DETAILS_Repository;
import com.sylavel.CICO.repository.EMP_CICO_DETAILS_Repository;
import com.sylavel.CICO.repository.SurveyQustionsRepository;
import com.sylavel.CICO.util.PushNotification;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import android.text.TextUtils;
import com.sylavel.CICO.CICOQuestionObject;
import com.sylavel.CICO.model.clockout_request_model.IhsAnswer;
import com.sylavel.LocationFinder.LocationFinder;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.TimeZone;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import com.sylavel.CICO.WSHandlerLogin;
import com.sylavel.CICO.adapters.IHSquestionAdapter;
import com.sylavel.CICO.adapters.SurveyQuestionAdapter;
import com.sylavel.CICO.model.clockout_request_model.SurveyAnswer;
import com.sylavel.location.event.EventBus;
import com.sylavel.sframe.WebServiceResponseHandler;
import android.app.ProgressDialog;
import com.sylavel.CICO.database.DatabaseClient;
import com.sylavel.CICO.model.databaseModel.CLIENT_EMP_DETAILS;
import com.sylavel.CICO.model.databaseModel.ClientData;
import com.sylavel.CICO.model.databaseModel.EmployeeData;
import com.sylavel.CICO.model.databaseModel.SurveyQustionsModel;
import com.sylavel.LocationFinder.FusedLocationProviderClientService;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import com.sylavel.CICO.WSHandlerClockout;
import com.sylavel.CICO.WSHandlerClockin;

@SuppressLint("NewApi")
public class MainpageActivity extends FragmentActivity implements EventBusListener {

    /**
     * Name of the SQLite file. It is used both to open the database through DataBaseHandler and to
     * name the copy that copyDatabaseToLocalFolder writes to external storage, so renaming it
     * changes both the live database and the backup file.
     */
    public static final String DATABASE_NAME = "CICOandroid.db";
    /**
     * Request code for the fine-location permission request. onRequestPermissionsResult handles it
     * as case 1, and showMap passes the same literal 1, so both requests end in the same callback
     * branch and are told apart only through startAfterPermissionEnable.
     */
    public static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * These equal the profile type values 1 (roaming) and 2 (stationary) that the rest of the
     * class passes to setProfileType and stores under Constants.profileType as literals. Changing
     * them here does not change those literals.
     */
    public static final int ROAMING = 1;
    public static final int STATIONARY = 2;
    /**
     * Remaining-time text from the server. performBackgroundTimeRemaining copies it from
     * WSHandlerTimeLeft.time_l and hands it to timer, which splits it on colons into hours,
     * minutes and seconds, so it must have three numeric parts.
     */
    public static String timeLeft;
    public static String surveyAnswers;
    public static String ihsAnswers;
    public static String cdsFlag = "0";
    public static boolean allow_auto_co;
    /**
     * Clock-in timestamp as "yyyy-MM-dd HH:mm:ss" in the client's timezone. Because it is static,
     * it outlives a recreated activity within the same process. clockOutChangeUI clears it, and
     * the offline clock-out paths refill it from "clockintym" in the "timeleft" preferences when
     * it is empty. The E and S clock-out task uses it as the key of the stored answer map.
     */
    public static String clockin_time;
    /**
     * Set only by the out-of-range dialog's clock-out button when offline. The next offline
     * clock-out for E and S users then reads the clock-in time from "stationary_cl" instead of
     * clockin_time and clears the flag. checkDistance also clears it at the start of every check,
     * so it only lasts until the next distance check.
     */
    public static boolean data_stationary;
    /**
     * Employee id sent with an offline clock-out. The offline clock-in for user type "C" sets it
     * to the employee pin. When it is empty at clock-out it is refilled from "newemp_id_for_co" in
     * "timeleft" or from "emp_id" in "login", depending on the path.
     */
    public static String emp_id_for_co;
    /**
     * True between startLocation and stopLocation. initLocationListener restarts capture only
     * while this is set, and onDestroy stops capture only when it is set, so a second stop is
     * never sent.
     */
    public static boolean isCapturingLocation;
    /**
     * Set by surveySubmitClick. In the clock-out task it decides how the answers are trimmed:
     * without it only the first CDS answer is kept, with pendingMessage as its comment; with it
     * the CDS answers are kept whole and pendingMessage goes on the IHS answer instead.
     */
    public static boolean isfrom_ihr;
    public static LocationManager mLocManager;
    public static MyLocationListener mLocationListener;
    /**
     * Static, so one roaming schedule is shared by every instance. The clock-in task's
     * onPostExecute cancels the old Timer and stores a new one before sendRoamingEmployeeLocation
     * schedules on it, and stopRoamingTimer cancels and clears it.
     */
    public static Timer mTimerRoaming;
    /**
     * Static stationary schedule. Every call of sendStationaryEmployeeDistance creates a new Timer
     * here. checkDistance cancels it while the user is out of range, and stopStationaryTimer
     * cancels it and sets it to null.
     */
    public static Timer mTimerStationary;
    /**
     * Records which action asked for location permission. 3 means showMap, and
     * onRequestPermissionsResult reopens the map once permission is granted. The clock buttons set
     * 0, so a grant after a clock button only starts the location listener.
     */
    public static int startAfterPermissionEnable;
    /**
     * Selects what follows a pin for clock-out and for E and S users: "1" shows the survey, "2"
     * and "5" the IHS list, "3" the IHS list or the CDS codes screen depending on the caller, and
     * "4" goes straight to the location task. startClockOut turns the text "null" into "4" when
     * offline.
     */
    public static String survey_ihs = "0";
    /**
     * Seconds since clock-in, computed offline in onCreate from the stored clock-in time. It seeds
     * elapsedSeconds so the offline counter starts from the real elapsed time instead of zero.
     */
    public static long time;
    public static boolean validclientPin;
    public String latitude;
    public String longitude;
    public String currentTime;
    public String employeeId;
    public String clockStatus;
    public String storedPassword;
    public String isAlreadySynced;
    public String responseMessage;
    public List<IhsQuestion> ihsQuestions;
    public List<SurveyQuestion> surveyQuestions;
    public FrameLayout questionContainer;
    public View questionView;
    public JSONArray ihsAnswerArray;
    public JSONArray cdsAnswers;
    public String cdsRemark;
    public String cdsTotalMinutes;
    public String cdsQuestionId;
    /**
     * Countdown for the online time display, started by timer. Each tick adds one to
     * elapsedSeconds and redraws the display, and its finish starts an automatic clock-out.
     * stopStationaryTimer and performBackgroundTimeRemaining cancel it so that only one countdown
     * updates the display.
     */
    public CountDownTimer roamingTimer;
    /**
     * Shared by the offline display counter and by startCounter's errand countdown, so starting
     * one replaces the reference to the other. The clock-out paths cancel whatever it currently
     * holds, which stops the display from counting after clock-out.
     */
    public CountDownTimer clockInTimer;
    public CountDownTimer outOfRangeCountdownTimer; // countdown timer for out of range
    /**
     * Seconds shown in mTxtTimeLeft. initializeSpendTime sets it from server times, onCreate's
     * offline branch from the stored clock-in time, and each tick of roamingTimer or clockInTimer
     * adds one. For example, 3600 shows as " 0 day(s)  1:00:00".
     */
    public long elapsedSeconds;
    public TimerTask doRoamingAsynchronousTask;
    public TimerTask doStationaryAsynchronousTask;
    public String employeePin;
    /**
     * Result of the last login revalidation or of the last location row sent. Background tasks
     * write it through setIsValid and read it through getIsValid, so two tasks running together
     * can overwrite each other's value.
     */
    public boolean isValid;
    public String userType;
    public SharedPreferences loginPrefs;
    public SharedPreferences expiryDatePrefs;
    public RelativeLayout mClockinDetails;
    public Context mContext;
    public LocationUtilClient mLocationClient;
    public ImageView mLytClockinBtn;
    public ImageView mLytClockoutBtn;
    public LinearLayout mLytHistory;
    public LinearLayout mLytLogout;
    public LinearLayout mLytShowMap;
    public SharedPreferenceUtils mPrefs;
    public TextView mTxtClockin;
    public TextView mTxtTimeLeft;
    public CommonUtils mUtils;
    public Dialog dialog;
    public Dialog alertTwoBtnDialog;
    public WSHandlerClientLocation wsLocation;
    public Dialog clockInAlertDialog;
    public Dialog alertSpannedDialog;
    public Dialog progressDialog;
    /**
     * Hours typed in the delay dialog; showDelayTimeDialog multiplies it by 60 before adding the
     * minutes.
     */
    public int delayHours = 0;
    /**
     * Holds the minutes typed in the delay dialog, whatever the name says. showDelayTimeDialog
     * adds it to delayHours times 60, so 1 and 30 give 90 minutes.
     */
    public int clockoutStatus = 0;
    public String pendingMessage = "";
    public String clockinStatus = "0";
    public String cdsTimeLimit = "0";
    public String statusMessage = "";
    /**
     * Singleton holding the latest fix. onReceive reads its latitude and longitude when the event
     * bus delivers a message, and treats the text "0.0" as no fix.
     */
    public LocationChangeEvent locationChangeEvent = LocationChangeEvent.getInstance();
    public boolean ihsDialogShown = false;
    /**
     * Last SEQ_NO written to EMP_LOC_DETAILS by saveToEmp_Loc_Details. It is recomputed from the
     * table on every insert, so it does not drift if rows are deleted.
     */
    public int sequenceNumber = 0;
    public boolean isLocation = false;
    public boolean isClockIn = false;
    public boolean clockinPressed = false;
    /**
     * Outcome code shared between each task's doInBackground and onPostExecute: 0 success, 1
     * server unreachable, 2 offline, 3 failure during the call. Every task resets or overwrites
     * it, so it reflects only the most recent task that wrote it, not necessarily the task reading
     * it.
     */
    public int netFlag = 0;
    /**
     * Rounded distance in whole meters between the stored own position and the client.
     * checkDistance and the clock-in task write it, and the online clock-in compares it strictly
     * against getClockInDistance().
     */
    public int distanceInMeter = 0;
    /**
     * 1 for roaming and 2 for stationary. onCreate restores it from preferences for a clocked-in E
     * or S user, and the mode dialogs change it. Value 2 makes performBackgroundTimeRemaining
     * start the stationary distance checks.
     */
    public int profileType = 0;

    /**
     * Compares the stored own position with the client position and reacts according to the flag.
     * Flag 0 comes from the periodic stationary timer and shows the out-of-range countdown dialog.
     * Flag 1 comes when that countdown ends, startCounter calls back with its argument plus one,
     * and startClockOut's hidden countdown passes 4. Out of range, flags 1 and 2 ask about an
     * errand, 3 warns before the automatic clock-out and 4 clocks out. Back in range, any flag
     * from 1 up restarts the stationary checks. The out-of-range reactions all need isClockIn.
     */
    private void checkDistance(int nettype) {

        // Reset at the start of every check, so the offline stationary path chosen from the
        // out-of-range dialog only lasts until the next distance check.
        data_stationary = false;

        try {

            Log.e("locationparamss", mPrefs.getMyLatitude() + " " + mPrefs.getMyLongitude() + " " + mPrefs.getClientLatitude() + " " + mPrefs.getClientLongitude());
            // Both ends come from preferences: the own position written by onReceive and the
            // client position already held there. For example, 0.4567 km becomes 456.7 m and
            // rounds to 457.
            double distanceInKm = GeoUtils.distanceKm(mPrefs.getMyLatitude(), mPrefs.getMyLongitude(), mPrefs.getClientLatitude(), mPrefs.getClientLongitude());
            distanceInMeter = (int) Math.round(distanceInKm * 1000);
            Log.e("distanceInKm", distanceInKm + " " + distanceInMeter + "  " + mPrefs.getClockInDistance() + " " + nettype + " " + isClockIn + "  " + mPrefs.getLong(Constants.remainingTime) + "  " + Constants.outOfRangeDialogTime);

            // The test is strict, so a distance exactly equal to getClockInDistance() counts as in
            // range and takes the else branch.
            if (distanceInMeter > mPrefs.getClockInDistance()) {

                // Periodic checks stop while a prompt is pending. The timer is cancelled but the
                // reference is kept, so getTimerStationary still returns this cancelled Timer
                // until stopStationaryTimer clears it.
                if (mTimerStationary != null) {
                    mTimerStationary.cancel();
                }

                if (nettype == 0 && isClockIn) {
                    // The earlier single-button alert is closed so the out-of-range dialog is the
                    // only prompt on screen.
                    dismissClockInAlertSingleBtn();
                    // The remaining time equals the full length only before the countdown first
                    // ticks, because onTick stores smaller values and clock-out or the roaming
                    // choice resets it. So the expiry is fixed once per episode: for example, a
                    // full length of 300000 ms at time T stores T + 300000, and later flag-0
                    // checks resume the dialog against that same expiry instead of restarting it.
                    if (mPrefs.getLong(Constants.remainingTime) == Constants.outOfRangeDialogTime) {
                        Date date = Calendar.getInstance().getTime();
                        long t1 = date.getTime() + Constants.outOfRangeDialogTime;
                        mPrefs.putLong(Constants.outOfRangeDialogExpireTime, t1);

                    }
                    // The dialog derives its countdown from the stored expiry, so a dialog
                    // reopened by a later tick shows the time still left, not the full length.
                    showModeDialogForOutOfRange(Constants.you_are_leaving_to_far_away_from_the_client_you_will_be_autoclocked_out_or_please_press_Roaming_to_go_to_roaming_profile_You_will_be_asked_to_reclockin_when_you_get_back_to_the_client_if_you_do_not_respond);

                    // The notification is sent only when the activity is not in the foreground and
                    // the current flow was a clock-in; otherwise the dialog alone is shown.
                    if (!CICOApplication.isActivityVisible()) {
                        Log.v("7", "getOutOfRangeNotification 112233");
                        Log.v("7", "getOutOfRangeNotification 112233 isClockIn ->" + isClockIn);
                        Log.v("1", "getOutOfRangeNotification 112233 clockinPressed ->" + clockinPressed);
                        if (clockinPressed) {
                            getOutOfRangeNotification();
                        }

                    }

                } else if (nettype == 1 && isClockIn) {

                    // The flag is passed on as the distance argument. showDelayTimeDialog forwards
                    // such a value to startCounter, which calls checkDistance with it plus one
                    // when its countdown ends, so a delay entered after flag 1 comes back as flag
                    // 2.
                    showAlertTwoBtnModeDelayTime(Constants.yes, Constants.no, Constants.are_you_running_an_errand_for_your_client, nettype);
                } else if (nettype == 2 && isClockIn) {
                    showAlertTwoBtnModeDelayTime(Constants.yes, Constants.no, Constants.do_you_need_more_time_for_this_errand, nettype);
                } else if (nettype == 3 && isClockIn) {

                    // At flag 3 the message depends on connectivity. Only the online text is one
                    // that showAlertSingleBtn recognises, so only its OK button goes on to
                    // triggerClockOut; the offline text only closes the alert.
                    if (NetworkCheck.isOnline(this)) {
                        showAlertSingleBtn(Constants.please_answer_the_tasks_within_5_minutes_otherwise_you_will_get_autoclockout);
                    } else {
                        showAlertSingleBtn(Constants.movedout_msg);
                    }
                    // Cleared so that every later step of this flow treats it as a clock-out, not
                    // a clock-in.
                    clockinPressed = false;

                } else if (nettype == 4 && isClockIn) {
                    Log.v("1", "autoclock out triggered 112233");
                    Log.v("1", "autoclock out triggered 112233 isClockIn ->" + isClockIn);
                    Log.v("1", "autoclock out triggered 112233 clockinPressed ->" + clockinPressed);
                    clockinPressed = false;
                    // true marks an automatic clock-out, so the task skips the survey answers and
                    // sends or stores only the minimal record.
                    new performBackgroundTaskClockout(true).execute();
                }

            } else {


                // Flag 0 is left alone here, so a periodic tick in range changes nothing. From
                // flag 1 up a new stationary timer is created, and its first check runs at once
                // with flag 0.
                if (nettype >= 1) {
                    sendStationaryEmployeeDistance();

                    if (nettype == 4) {
                        // Flag 4 in range: offline only shows a connectivity alert; online
                        // restarts this activity through finish and its own intent, which rebuilds
                        // the screen from onCreate and restores the clocked-in state.
                        if (!NetworkCheck.isOnline(this)) {
                            mUtils.showAlertSingleBtn(Constants.please_check_your_internet_connection);
                        } else {

                            finish();
                            startActivity(getIntent());
                        }


                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static wrappers expose private state and methods to code that only holds an instance. The
     * out-of-range countdown's onFinish, for example, closes the signal-restored dialog through
     * this one.
     */
    public static void dismissTwoBtnDialog(MainpageActivity mainpageActivity) {

        mainpageActivity.dismissAlertWhenSignalRestored();
    }

    public static Context getContext(MainpageActivity mainpageActivity) {

        return mainpageActivity.mContext;
    }

    public static TextView getTimeLeftView(MainpageActivity mainpageActivity) {

        return mainpageActivity.mTxtTimeLeft;

    }

    public static boolean isClockinPressed(MainpageActivity mainpageActivity) {

        return mainpageActivity.clockinPressed;

    }

    public static String getEmployeePin(MainpageActivity mainpageActivity) {

        return mainpageActivity.employeePin;
    }

    /**
     * Reopens the clock-in pin dialog; both choices of the roaming or stationary chooser use it
     * after storing the profile type.
     */
    public static void startClientPinClockIn(MainpageActivity mainpageActivity) {
        mainpageActivity.enterCLientPinClockIn();
    }

    /**
     * Starts a clock-in. Both location permissions and an available fix are required. E and S
     * users first revalidate their login, whose onPostExecute shows the roaming or stationary
     * chooser, which then opens the pin dialog; other user types get the pin dialog directly.
     * Without permission only fine location is requested, with startAfterPermissionEnable 0 so
     * that a grant resumes nothing beyond starting the listener.
     */
    private void clockinBtnClick() {
        // Cleared first so that a result from an earlier attempt cannot make the location task
        // report an invalid PIN for this one.
        mPrefs.setClockinInvalidClient(false);

        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (LocationTrackingStatus.isAvailable()) {
                // From here on clockinPressed marks the flow as a clock-in; performCiCo,
                // startClockOut and the pin dialogs all branch on it.
                clockinPressed = true;

                if (mPrefs.getUserType().equalsIgnoreCase("E")
                        || mPrefs.getUserType().equalsIgnoreCase("S")) {

                    new PerformBackgroundTaskAuthorize().execute();

                } else {

                    enterCLientPinClockIn();

                }

            } else {
                mUtils.showAlertSingleBtn("Your location is currently unavailable !");
            }


        } else {

            startAfterPermissionEnable = 0;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }


    /**
     * Starts a clock-out with the same permission and fix checks as clock-in. clockinPressed is
     * cleared so every later step takes its clock-out branch, and the pin goes to the clock-out
     * dialog, whose location task then calls triggerClockOut.
     */
    private void clockOutBtnClick() {
        mPrefs.setClockinInvalidClient(false);
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            if (LocationTrackingStatus.isAvailable()) {
                clockinPressed = false;
                enterCLientPinClockOut();

            } else {
                mUtils.showAlertSingleBtn("Your location is currently unavailable !");
            }

        } else {

            startAfterPermissionEnable = 0;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }


    /**
     * Applies a completed clock-out to the screen and preferences. It clears the stored clock-in
     * flag, stops stationary checks and the out-of-range countdown, resets the display and
     * remaining time, empties "client_timezone" in "timeleft", and shows either the
     * already-clocked-out or the success message. The clock-out task's onPostExecute calls it once
     * the user is no longer clocked in.
     */
    private void clockOutChangeUI() {

        mPrefs.setClockIn(false);

        stopStationaryTimer();

        // The reset text uses "day" while convertSecondsToHMmSs writes "day(s)", so the display
        // only matches that format again once a counter ticks.
        mTxtTimeLeft.setText(" " + "0" + " " + "day" + "  " + "00:00:00");
        if (outOfRangeCountdownTimer != null) {
            outOfRangeCountdownTimer.cancel();
        }

        // Resetting to the full length makes the next out-of-range episode compute a fresh expiry
        // in checkDistance, because that method only stores an expiry when the remaining time
        // equals the full length.
        mPrefs.putLong(Constants.remainingTime, Constants.outOfRangeDialogTime);

        if (!mPrefs.getUserType().equalsIgnoreCase("E") && !mPrefs.getUserType().equalsIgnoreCase("S")) {

            if (NetworkCheck.isOnline(this)) {
                // Users other than E and S refresh the client's cached employee list when online,
                // using the client pin and the pin that clocked out, so the next offline check
                // sees current data.
                CLIENT_EMPLOYEE_LIST_DETAILS_Repository repository = new CLIENT_EMPLOYEE_LIST_DETAILS_Repository(Constants.isClockedinUpdate, mPrefs.getClientPin(), employeePin, this);
                repository.execute();
            }


            // The already-clocked-out flag is read and then cleared, so its message appears once
            // per occurrence.
            if (mPrefs.getClockoutAlready() == true) {


                SharedPreferences confirmPref = getSharedPreferences(
                        "timeleft", Context.MODE_PRIVATE);

                SharedPreferences.Editor confirmPrefsEditor = confirmPref.edit();
                confirmPrefsEditor.putString("client_timezone", "");

                confirmPrefsEditor.commit();
                mUtils.showAlertSingleBtn("You are already clocked out.");
                mPrefs.setClockoutAlready(false);
            } else {
                SharedPreferences confirmPref = getSharedPreferences(
                        "timeleft", Context.MODE_PRIVATE);

                SharedPreferences.Editor confirmPrefsEditor = confirmPref.edit();
                confirmPrefsEditor.putString("client_timezone", "");

                confirmPrefsEditor.commit();

                SharedPreferences loginPref = getSharedPreferences(
                        "login", Context.MODE_PRIVATE);

                SharedPreferences.Editor loginPrefsEditor = loginPref.edit();
                // "online_client_emp_" is emptied so a later clock-out cannot fall back to this
                // employee's pin when employeePin is empty.
                loginPrefsEditor.putString("online_client_emp_", "");

                loginPrefsEditor.commit();
                // Clearing the static clock-in time makes the next offline clock-out fall back to
                // the stored values instead of this session's time.
                clockin_time = "";
                dismissShowAlertSpannedTextCentered();
                dismissAlertWhenSignalRestored();
                mUtils.showAlertSingleBtn("You are successfully clocked out.");
            }
        } else {
            if (mPrefs.getClockoutAlready() == true) {


                SharedPreferences confirmPref = getSharedPreferences(
                        "timeleft", Context.MODE_PRIVATE);

                mUtils.showAlertSingleBtn("You are already clocked out.");

                SharedPreferences.Editor confirmPrefsEditor = confirmPref.edit();
                confirmPrefsEditor.putString("client_timezone", "");
                // For E and S users "time" returns to "launch", which onCreate's offline branch
                // does not treat as clocked in, and "clockin_time" is emptied as well.
                confirmPrefsEditor.putString("time", "launch");
                confirmPrefsEditor.putString("clockin_time", "");

                confirmPrefsEditor.commit();
                mPrefs.setClockoutAlready(false);
            } else {
                SharedPreferences confirmPref = getSharedPreferences(
                        "timeleft", Context.MODE_PRIVATE);

                if (!confirmPref.contains("time")) {
                    SharedPreferences.Editor confirmPrefsEditor = confirmPref.edit();
                    confirmPrefsEditor.putString("time", "launch");
                    confirmPrefsEditor.commit();
                }

                SharedPreferences.Editor confirmPrefsEditor = confirmPref.edit();
                confirmPrefsEditor.putString("client_timezone", "");
                confirmPrefsEditor.putString("time", "launch");
                confirmPrefsEditor.putString("clockin_time", "");

                confirmPrefsEditor.commit();

                SharedPreferences loginPref = getSharedPreferences(
                        "login", Context.MODE_PRIVATE);

                SharedPreferences.Editor loginPrefsEditor = loginPref.edit();
                loginPrefsEditor.putString("online_client_emp_", "");

                loginPrefsEditor.commit();
                clockin_time = "";
                dismissShowAlertSpannedTextCentered();
                dismissAlertWhenSignalRestored();
                mUtils.showAlertSingleBtn("You are successfully clocked out.");
            }
            changeClockinState(false);

        }

        // Status code -1 matches none of the codes the onPostExecute methods turn into messages,
        // so a stale code cannot pick the next alert.
        clearClockinStatusCode();

        if (mPrefs.getUserType().equalsIgnoreCase("E") || mPrefs.getUserType().equalsIgnoreCase("S")) {
            changeClockinState(false);
        }

    }

    /**
     * Shows either the clock-out or the clock-in button, never both, together with the matching
     * status text.
     */
    private void changeClockinState(boolean isClockedIn) {
        if (isClockedIn) {
            mTxtClockin.setText(Constants.you_are_clocked_in);
            mLytClockoutBtn.setVisibility(View.VISIBLE);
            mLytClockinBtn.setVisibility(View.GONE);
        } else {
            mTxtClockin.setText(Constants.you_have_not_clocked_in);
            mLytClockoutBtn.setVisibility(View.GONE);
            mLytClockinBtn.setVisibility(View.VISIBLE);
            // Leaving the clocked-in state also restores the full out-of-range time, as
            // clockOutChangeUI does.
            mPrefs.putLong(Constants.remainingTime, Constants.outOfRangeDialogTime);
        }
    }

    /**
     * Copies the app's SQLite file into a folder on external storage, overwriting any earlier
     * copy. It runs in onCreate and on every onResume. Nothing is copied when the folder cannot be
     * written or the database file is missing, and any exception is only printed.
     */
    private void copyDatabaseToLocalFolder() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File imageDirectory = new File(
                        Environment.getExternalStorageDirectory()
                                .toString() + "/Snapztion/");

                imageDirectory.mkdirs();    // create folders where write files

            }

            File sd = new File(Environment.getExternalStorageDirectory()
                    + "/Snapztion/");

            File data = Environment.getDataDirectory();
            if (sd.canWrite()) {
                // The path is resolved against the data directory; the doubled slashes collapse
                // when the File is built.
                String currentDBPath = "//data//com.sylavel.CICO//databases//"
                        + DATABASE_NAME + "";
                String backupDBPath = "" + DATABASE_NAME + "";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    @SuppressWarnings("resource")
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    @SuppressWarnings("resource")
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    // transferFrom copies src.size() bytes starting at position 0 of the
                    // destination, so the backup holds the whole file as it was at this moment.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Every database helper in this class calls this first. The version comes from a string
     * resource, so a value that is not an integer makes parseInt throw before the handler is
     * reached.
     */
    private void databaseInitializeIfNotExists() {

        DataBaseHandler.getInstance(this, DATABASE_NAME, Integer.parseInt(getResources().getString(R.string.database_version)));

    }

    /**
     * Splits a second count into days, hours, minutes and seconds by subtracting the larger units.
     * For example, 90061 seconds gives d = 1, h = 25 - 24 = 1, m = 1501 - 1500 = 1 and s = 90061 -
     * 90060 = 1, shown as " 1 day(s)  1:01:01". Hours are not zero-padded, while minutes and
     * seconds always have two digits.
     */
    public static String convertSecondsToHMmSs(long seconds) {
        int d = (int) TimeUnit.SECONDS.toDays(seconds);
        long h = TimeUnit.SECONDS.toHours(seconds) - (d * 24);
        long m = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long s = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);

        // d is concatenated into the pattern before formatting; as an int it cannot contain a
        // percent sign that String.format would read.
        return String.format(" "+ d + " " + "day(s)" + "  %d:%02d:%02d", h, m, s);
    }

    public static void openHistory(MainpageActivity mainpageActivity) {
        mainpageActivity.history();
    }

    /**
     * True when EMP_LOGIN_DETAILS already holds a row for the current employee id; otherwise
     * onCreate inserts one with status 1. The cursor is closed on both paths.
     */
    private boolean employeeDetailsExists() {
        databaseInitializeIfNotExists();
        // quotes are doubled so the id cannot break out of the SQL literal
        Cursor cursor = DataBaseHandler.select("SELECT * FROM EMP_LOGIN_DETAILS WHERE EMPLOYEE_ID='" + String.valueOf(mPrefs.getEmployeeId()).replace("'", "''") + "'");

        boolean condition = cursor != null && cursor.getCount() != 0;

        if (condition) {
            boolean moveSuccess = cursor.moveToFirst();

            if (moveSuccess) {
                cursor.close();
                return true;
            }

        }
        cursor.close();
        return false;
    }

    /**
     * Closes the signal-restored dialog only if one was created and is still showing.
     */
    private void dismissAlertWhenSignalRestored() {
        if (this.alertTwoBtnDialog != null && this.alertTwoBtnDialog.isShowing()) {
            this.alertTwoBtnDialog.dismiss();
        }
    }

    /**
     * dialog is the same object as modelDialogOutOfRange, so this closes the out-of-range prompt.
     */
    private void dismissModelDialogOutOfRange() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }
	public String loginStatus;
	public String pendingStatus;
	public String currentTimezone;
	/**
	 * Created once in initialize and shared with dialog; showModeDialogForOutOfRange rewrites its
	 * texts and listeners on each use.
	 */
	public Dialog modelDialogOutOfRange;
	public String message = "";

	/**
	 * Shows the pin dialog used for clock-in. User type "C" is asked for the employee pin and
	 * every other type for the client pin. When online, both detail tables are refreshed first.
	 */
	private void enterCLientPinClockIn() {

		// The refresh repositories start before the dialog is built, and the dialog does not wait
		// for them to finish.
		if (NetworkCheck.isOnline(MainpageActivity.this)) {

			new EMP_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
			new CLIENT_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
		}

		// Dialogs must be built on the UI thread, so this method can be called from a background
		// thread.
		runOnUiThread(new Runnable() {
			public void run() {

				// getContext returns mContext, which onCreate assigns only at its end, so this
				// dialog relies on onCreate having completed.
				final Dialog dialogEnterPin = new Dialog(
						MainpageActivity.getContext(MainpageActivity.this));
				dialogEnterPin.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogEnterPin.setContentView(R.layout.alert_clockpin);
				dialogEnterPin.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialogEnterPin.setCanceledOnTouchOutside(false);

				final Button cancelBtn = (Button) dialogEnterPin
						.findViewById(R.id.Btn_clokin_cancel);
				final Button submitBtn = (Button) dialogEnterPin
						.findViewById(R.id.Btn_clokin_submit);
				final EditText etxt_enter_password = (EditText) dialogEnterPin
						.findViewById(R.id.edt_pin_password);
				// Enter or D-pad centre on the pin field acts as the submit button.
				etxt_enter_password.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
							// Perform action on key press
							submitBtn.performClick();
							return true;
						}
						return false;
					}
				});
				final TextView txt_pin_password = (TextView) dialogEnterPin
						.findViewById(R.id.txt_pin_password);

				// User type "C" enters the employee pin and every other type the client pin; only
				// the label differs, the field is the same.
				if (getPreferenceUtils(MainpageActivity.this).getUserType()
						.equalsIgnoreCase("C")) {
					etxt_enter_password.setHint("Pin");
					txt_pin_password.setText("Employee pin");
				} else {

					etxt_enter_password.setHint("Pin");
					txt_pin_password.setText("Client Pin");

				}

				cancelBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							if (dialogEnterPin.getCurrentFocus() != null) {
								((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(dialogEnterPin.getCurrentFocus().getWindowToken(), 0);
							} else {
								((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(cancelBtn.getWindowToken(), 0);
							}
							dialogEnterPin.dismiss();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});

				submitBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Refreshes survey questions and both detail tables on every submit,
						// before the pin is checked, when a network is available.
						if (NetworkCheck.isOnline(MainpageActivity.this)) {
							new SurveyQustionsRepository(MainpageActivity.this, "update").execute();
							new EMP_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
							new CLIENT_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
						}

						String clientPin = etxt_enter_password.getText()
								.toString().trim();

						// An empty or blank pin only marks the field. The dialog stays open and
						// nothing else runs.
						if (etxt_enter_password.getText().toString().trim().equals("")) {
							etxt_enter_password.setError("Please fill this field");


						} else {
							// Clears the previous clock-in status code before this attempt's tasks
							// start.
							clearClockinStatusCode();

							((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
									.hideSoftInputFromWindow(dialogEnterPin.getCurrentFocus()
											.getWindowToken(), 0);
							// For E and S users, the typed pin is the client pin and the employee
							// pin comes from stored preferences. For other user types, the typed
							// pin is the employee pin, and the client employee id is saved under
							// "online_client_emp_" in the "login" preferences.
							if (getPreferenceUtils(MainpageActivity.this)
									.getUserType().equalsIgnoreCase("E")|| getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {
								getPreferenceUtils((MainpageActivity.this))
										.setClientPin(clientPin);

								setEmployeePin(MainpageActivity.this,
										getPreferenceUtils(
												MainpageActivity.this).getEmployeePin());

							} else {
								setEmployeePin(MainpageActivity.this,
										etxt_enter_password.getText()
												.toString().trim());
								SharedPreferences login = getSharedPreferences(
										"login", MODE_PRIVATE);
								SharedPreferences.Editor editor = login.edit(); // edit
								editor.putString("online_client_emp_", getEmployeePin(MainpageActivity.this));
								// Storing string
								editor.commit();

							}
							// Users other than E and S reset clock miles to "0.0", then clock in
							// or out depending on which button started the dialog.
							if (!getPreferenceUtils((MainpageActivity.this))
									.getUserType().equalsIgnoreCase("E") && !getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {
								getPreferenceUtils((MainpageActivity.this))
										.setClockinMiles(
												String.valueOf(0.0));
								// For these users a clock-in refreshes the detail tables a second
								// time and starts the clock-in task directly; a clock-out starts
								// the non-automatic clock-out task.
								if (isClockinPressed(MainpageActivity.this)) {

									if (NetworkCheck.isOnline((MainpageActivity.this)))
									{
										new EMP_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
										new CLIENT_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
									}

									new performBackgroundTaskClockin().execute();
								} else {

									new performBackgroundTaskClockout(false).execute();
								}
							} else {


								// Clock-in for user types E and S branches on survey_ihs. "1"
								// shows the survey from its first question, "3" and "2" open
								// isihs_dialog, "4" goes straight to the client location check,
								// and "5" opens isihs_dialog(5). The values cannot match more than
								// one branch, so at most one runs. Any other value, including the
								// default "0", starts nothing.
								if (!isClockinPressed(MainpageActivity.this)) {
									if (survey_ihs.equals("1") ) {
										if (surveyQuestions != null) {
											clockinStatus = "0";
											// Resets the clock-in status before the survey begins
											// at index 0.
											showSurvey(surveyQuestions, 0);
										}


									} else if (survey_ihs.equals("3")) {
										// Case "3" needs a loaded survey list, but case "2" does
										// not check for one.
										if (surveyQuestions != null) {
                                            // isihs_dialog ignores its argument, so 1, 2 and 5 all
                                            // show the same IHS list.
                                            isihs_dialog(1);
										}
									}
									else if (survey_ihs.equals("2")) {
										isihs_dialog(2);


									}


									if (survey_ihs.equals("4")) {
										new performBackgroundTaskClientLocation().execute();

									}
									if (survey_ihs.equals("5")) {
										isihs_dialog(5);

									}
								} else {
									// Clock-out for E and S users skips the survey and runs the
									// location check directly.
									new performBackgroundTaskClientLocation().execute();
								}
							}

							// The dialog closes only after a non-empty pin has started the next
							// step.
							dialogEnterPin.dismiss();
						}
					}
				});

				// Opens the keyboard together with the dialog so the pin can be typed at once.
				dialogEnterPin.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				dialogEnterPin.show();

			}
		});

	}

	/**
	 * Shows the pin dialog used for clock-out. The dialog closes and the location task receives
	 * the typed pin whether or not a network is available.
	 */
	private void enterCLientPinClockOut() {

		runOnUiThread(new Runnable() {
			public void run() {

				final Dialog dialogEnterPin = new Dialog(
						MainpageActivity.getContext(MainpageActivity.this));
				dialogEnterPin.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogEnterPin.setContentView(R.layout.alert_clockpin);
				dialogEnterPin.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialogEnterPin.setCanceledOnTouchOutside(false);

				final Button cancelBtn = (Button) dialogEnterPin
						.findViewById(R.id.Btn_clokin_cancel);
				final Button submitBtn = (Button) dialogEnterPin
						.findViewById(R.id.Btn_clokin_submit);
				final EditText etxt_enter_password = (EditText) dialogEnterPin
						.findViewById(R.id.edt_pin_password);
				etxt_enter_password.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
							// Perform action on key press
							submitBtn.performClick();
							return true;
						}
						return false;
					}
				});
				final TextView txt_pin_password = (TextView) dialogEnterPin
						.findViewById(R.id.txt_pin_password);

				if (getPreferenceUtils(MainpageActivity.this).getUserType()
						.equalsIgnoreCase("C")) {
					etxt_enter_password.setHint(Constants.pin);
					txt_pin_password.setText(Constants.employeePin);
				} else {

					etxt_enter_password.setHint(Constants.pin);
					txt_pin_password.setText(Constants.clientPin);

				}

				cancelBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							if (dialogEnterPin.getCurrentFocus() != null) {
								((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(dialogEnterPin.getCurrentFocus().getWindowToken(), 0);
							} else {
								((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(cancelBtn.getWindowToken(), 0);
							}
							dialogEnterPin.dismiss();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});

				submitBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The pin is trimmed; an empty pin only marks the field and leaves the
						// dialog open.
						String clientPin = etxt_enter_password.getText()
								.toString().trim();

						if (clientPin.equals("")) {
							etxt_enter_password.setError("Please fill this field");

						} else {
							// Offline: keep the time spent so it can be sent later
							if (!NetworkCheck.isOnline(MainpageActivity.this)) {
								// Saves the employee id and the elapsed-time text currently on
								// screen in the "timeleft" preferences.
								SharedPreferences timeLeft = getSharedPreferences(
										"timeleft", MODE_PRIVATE);
								SharedPreferences.Editor editor = timeLeft.edit();
								// emp_id_for_co may still be null here, in which case null is
								// stored and the offline clock-out later falls back to the "login"
								// preferences.
								editor.putString("newemp_id_for_co", emp_id_for_co);
								editor.putString("timespend",
										getTimeLeftView(MainpageActivity.this).getText().toString());
								editor.commit();
							}
							if (NetworkCheck.isOnline(MainpageActivity.this)) {
								if (NetworkCheck.isOnline(MainpageActivity.this)) {
									new EMP_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
									new CLIENT_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
								}
								// The clock-in timer is stopped only when online. Offline, it
								// keeps counting after the saved snapshot.
								CountDownTimer timer = clockInTimer;
								if (timer != null) {
									timer.cancel();
								}
							}

							((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
									.hideSoftInputFromWindow(dialogEnterPin.getCurrentFocus()
											.getWindowToken(), 0);
							dialogEnterPin.dismiss();
							// Started after dismiss. The first argument 1 and the raw pin go to
							// the location task.
							new performBackgroundTaskClientLocationForThread(1, clientPin).execute();
						}
					}
				});

				dialogEnterPin.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				dialogEnterPin.show();

			}
		});

	}

	/**
	 * Static accessors like these expose instance fields and private methods to code outside the
	 * class.
	 */
	public static CommonUtils getCommonUtils(MainpageActivity activity) {
		return activity.mUtils;
	}

	public static void runSignalRestoredAlert(final MainpageActivity activity) {
		activity.showAlertWhenSignalRestored();
	}

	public static void runSendRoamingEmployeeLocation(final MainpageActivity activity) {
		activity.sendRoamingEmployeeLocation();
	}

	public static void runLogOut(final MainpageActivity activity) {
		activity.logOut();
	}

	/**
	 * Stops both timers before marking the logout, then sends a location record of type 3 and
	 * clears the clock-in status code.
	 */
	private void logOut() {

		stopRoamingTimer();
		stopStationaryTimer();
		mPrefs.setLogoutStatus(true);
		mPrefs.putString(Constants.loginState, "");
		// Argument 3 is stored as the clock status of a fresh location row. Because the logout
		// status was just set, the task's onPostExecute, when it ends with flag 0, clears the
		// local login data and opens LoginActivity.
		new PerformBackgroundTaskLocationSend().execute(3);
		clearClockinStatusCode();

	}

	public static int getNetFlag(MainpageActivity activity) {
		return activity.netFlag;
	}

	public static boolean isClockedIn(MainpageActivity activity) {
		return activity.isClockIn;
	}

	public static LocationUtilClient getLocationClient(
			MainpageActivity activity) {
		return activity.mLocationClient;
	}

	public static int getDistanceInMeter(MainpageActivity activity) {
		return activity.distanceInMeter;
	}

	public static void clearSession(MainpageActivity activity) {
		activity.dismissModelDialogOutOfRange();
	}

	public static void runClockOutChangeUI(MainpageActivity activity) {
		activity.clockOutChangeUI();

	}

	public static void runDatabaseInitialize(MainpageActivity activity) {
		activity.databaseInitializeIfNotExists();

	}

	public static boolean getIsValid(MainpageActivity activity) {
		return activity.isValid;
	}

	public static WSHandlerClientLocation getWsLocation(MainpageActivity activity) {
		return activity.wsLocation;
	}



	/**
	 * Offline, the progress dialog is dismissed first. Both paths then start clock-in or clock-out
	 * according to clockinPressed.
	 */
	private void performCiCo() {
		try {
			if (!NetworkCheck.isOnline(MainpageActivity.this)) {
				// Offline, the CommonUtils progress dialog is closed before either task starts;
				// online it is left as it is.
				mUtils.ProgressDialogDismiss();
				if (clockinPressed) {

					new performBackgroundTaskClockin().execute();
				} else {

					new performBackgroundTaskClockout(false).execute();
				}

			} else {

				if (clockinPressed) {
					new performBackgroundTaskClockin().execute();
				} else {
					new performBackgroundTaskClockout(false).execute();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Warns that the user is moving too far from the client and offers the roaming option.
	 */
	private void getOutOfRangeNotification() {
		// Built with this activity as its target class and the same message constant the
		// out-of-range dialog shows, so both tell the user the same thing.
		PushNotification pushNotification = new PushNotification(
				MainpageActivity.this,
				MainpageActivity.class,
				R.drawable.notification,
				getResources().getColor(R.color.greentheme),
				Constants.appName,
				Constants.you_are_leaving_to_far_away_from_the_client_you_will_be_autoclocked_out_or_please_press_Roaming_to_go_to_roaming_profile_You_will_be_asked_to_reclockin_when_you_get_back_to_the_client_if_you_do_not_respond,
				Constants.stationaryAlert, Constants.stationaryAlert,
				Constants.notifiesWhenAwayfromClient);
		pushNotification.show();
	}


	/**
	 * Returns the current highest seq_no in emp_loc_details, not the next free one. Over an empty
	 * table, max() still gives one row, whose NULL value is read through getInt.
	 */
	private int getSequenceNumber() {
		databaseInitializeIfNotExists();


		Cursor cursorCD = DataBaseHandler

				.select("select max(seq_no) from emp_loc_details");
		int seqno = 0;
		if (cursorCD != null && cursorCD.getCount() != 0) {

			if (cursorCD.moveToFirst()) {
				seqno = cursorCD.getInt(0);

			}

		}
		cursorCD.close();
		return seqno;

	}

	public static void runClockinBtnClick(final MainpageActivity activity) {
		activity.clockinBtnClick();
	}




	/**
	 * Returns milliseconds from clock-in to now, never negative. A null date, or a clock-in later
	 * than the current time, gives 0. For example, 09:01:05 minus 09:00:00 gives 65000, and the
	 * reverse order gives 0.
	 */
	private long getTimeDifference(Date dateCurrent, Date dateClockin) {
		long diff = 0;
		if (dateCurrent != null && dateClockin != null) {
			diff = dateCurrent.getTime() - dateClockin.getTime();
			String dateDiff = diff + "";
			// A negative long is the only value whose decimal text holds a minus sign, so this
			// clamps negative differences to 0.
			if (dateDiff.contains("-")) {
				diff = 0;
			}
		}
		return diff;
	}

	// Doubles single quotes so a value can be embedded in an SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}


	/**
	 * Adds the login row for an employee. onCreate calls it with status 1 when no row exists; a
	 * later logout either marks the row '0' or deletes it after a clock-out.
	 */
	private void insertIntoEMP_LOGIN_DETAILS(String employeeId,
											 int loginStatus) {

		databaseInitializeIfNotExists();


		// The numeric status is written inside quotes, like the id.
		DataBaseHandler.execute("insert into " + "EMP_LOGIN_DETAILS"
				+ " (EMPLOYEE_ID,LOGIN_STATUS) values ('" + escapeSql(employeeId)
				+ "','" + loginStatus + "')");

	}

	/**
	 * Called from onCreate when remember-password is checked and no row exists for the user id
	 * yet; otherwise updateEMP_REMEMBER__PWD_DETAILS replaces a changed password.
	 */
	private void insertIntoEMP_REMEMBER__PWD_DETAILS() {

		databaseInitializeIfNotExists();

		// The user name is stored in lower case. The password is stored exactly as held in
		// preferences.
		DataBaseHandler.execute("insert into " + "EMP_REMEMBER__PWD_DETAILS"
				+ " (EMPLOYEE_ID,EMP_USER_NAME,EMP_PASSWORD) values ('"
				+ escapeSql(mPrefs.getUserId()) + "','"
				+ escapeSql(mPrefs.getUserNameToDB().toLowerCase()) + "','"
				+ escapeSql(mPrefs.getUserpassword()) + "')");
	}

	/**
	 * True when at least one remembered-password row exists for the current user id.
	 */
	private boolean isEmployeeDataExists() {
		boolean check = false;

		databaseInitializeIfNotExists();

		Cursor cursorAcc = DataBaseHandler
				.select("select * from EMP_REMEMBER__PWD_DETAILS where employee_id='"
						+ escapeSql(mPrefs.getUserId()) + "'");
		if (cursorAcc != null && cursorAcc.getCount() != 0) {
			if (cursorAcc.moveToFirst()) {
				check = true;

			}
		}
		cursorAcc.close();
		return check;

	}

	/**
	 * Compares the stored password with the one in preferences, case-sensitively. Returns false
	 * when no row exists. The value read is also left in storedPassword.
	 */
	private boolean isUserPasswordSame() {
		boolean check = false;
		String userPassword = mPrefs.getUserpassword();

		databaseInitializeIfNotExists();


		Cursor cursorAcc = DataBaseHandler
				.select("select EMP_PASSWORD from EMP_REMEMBER__PWD_DETAILS where employee_id='"
						+ escapeSql(mPrefs.getUserId()) + "'");
		if (cursorAcc != null && cursorAcc.getCount() != 0) {
			if (cursorAcc.moveToFirst()) {
				if (cursorAcc.moveToFirst()) {

					storedPassword = cursorAcc.getString(cursorAcc
							.getColumnIndex("EMP_PASSWORD"));
					// equals compares case-sensitively, so any difference, even in letter case,
					// makes onCreate run the update.
					if (storedPassword.equals(userPassword)) {
						check = true;
					}

				}
			}
		}
		cursorAcc.close();

		return check;

	}

	/**
	 * Below API 19, this activity finishes before AboutActivity starts.
	 */
	private void history() {
		Intent myIntent = new Intent(MainpageActivity.this, AboutActivity.class);
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT)
			finish();
		myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(myIntent);


	}

	/**
	 * Must run before anything uses mUtils, mPrefs, the location client or the dialogs, because
	 * all of them are created here. Three dialogs share the single-button layout.
	 */
	private void initialize() {

		// mUtils is created first because most other methods show messages and progress through
		// it.
		mUtils = new CommonUtils(MainpageActivity.this);

		questionContainer = (FrameLayout) findViewById(R.id.fl_quest_base);

		mLytClockinBtn = (ImageView) findViewById(R.id.ClockinLayout_Button);
		mLytClockoutBtn = (ImageView) findViewById(R.id.ClockoutLayout_Button);
		mTxtClockin = (TextView) findViewById(R.id.clocked_in);
		mClockinDetails = (RelativeLayout) findViewById(R.id.ll_clock_in_details);

		mTxtTimeLeft = (TextView) findViewById(R.id.time_left_days);

		mLytHistory = (LinearLayout) findViewById(R.id.lyt_history);
		mLytShowMap = (LinearLayout) findViewById(R.id.lyt_show_map);
		mLytLogout = (LinearLayout) findViewById(R.id.lyt_myclient);
		// wsLocation is built once here and reused by the location-sending tasks for every row
		// they send.
		wsLocation = new WSHandlerClientLocation(this);
		mPrefs = new SharedPreferenceUtils(this);

		mLocationClient = new LocationUtilClient(MainpageActivity.this);
		// The out-of-range dialog is built once with the two-button layout;
		// showModeDialogForOutOfRange fills its texts and listeners each time it is shown.
		modelDialogOutOfRange = new Dialog(MainpageActivity.this);
		modelDialogOutOfRange.requestWindowFeature(Window.FEATURE_NO_TITLE);
		modelDialogOutOfRange
				.setContentView(R.layout.alert_dialog_multiple_btn);
		modelDialogOutOfRange.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		modelDialogOutOfRange.setCanceledOnTouchOutside(false);
		// dialog and modelDialogOutOfRange name the same window, so dismissing either closes the
		// out-of-range prompt.
		dialog = modelDialogOutOfRange;
		
		surveyQuestions = new ArrayList<SurveyQuestion>();
		ihsQuestions = new ArrayList<IhsQuestion>();
		List myQuestions = new ArrayList();



		alertSpannedDialog = new Dialog(MainpageActivity.this);
		alertSpannedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertSpannedDialog.setContentView(R.layout.alert_dialog_singlebtn);
		alertSpannedDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		alertSpannedDialog.setCanceledOnTouchOutside(false);
		// alertSpannedDialog and spannedAlertDialog are the same object:
		// showAlertSpannedTextCentered fills it through one name and
		// dismissShowAlertSpannedTextCentered closes it through the other.
		spannedAlertDialog = alertSpannedDialog;

		// messageDialog is reused by CheckTransportationTime to show its limit message.
		messageDialog = new Dialog(MainpageActivity.this);
		messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		messageDialog.setContentView(R.layout.alert_dialog_singlebtn);
		messageDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		messageDialog.setCanceledOnTouchOutside(false);

		
		// clockInAlertDialog backs showAlertSingleBtn, which replaces its text and button action
		// on each call.
		clockInAlertDialog = new Dialog(MainpageActivity.this);
		clockInAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		clockInAlertDialog.setContentView(R.layout.alert_dialog_singlebtn);
		clockInAlertDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		clockInAlertDialog.setCanceledOnTouchOutside(false);

		// progressDialog also uses the single-button layout and is closed by
		// dismissDialogSingleBtn.
		progressDialog = new Dialog(MainpageActivity.this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(R.layout.alert_dialog_singlebtn);
		progressDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.setCanceledOnTouchOutside(false);

	}

	/**
	 * Works out the seconds spent since clock-in, using server time in WSHandlerTimeLeft.timeZone
	 * against WSHandlerTimeLeft.clockInTime. Both must match "yyyy-MM-dd HH:mm:ss". When offline,
	 * elapsedSeconds keeps its old value.
	 */
	private void initializeSpendTime() {
		if (NetworkCheck.isOnline(MainpageActivity.this)) {

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d = null, d1 = null;
			final Calendar cal = Calendar.getInstance();
			try {
				// getTime sets df's timezone to WSHandlerTimeLeft.timeZone as a side effect, so
				// the next parse of the clock-in time uses the same zone and the difference is a
				// true interval.
				d = df.parse(getTime(WSHandlerTimeLeft.timeZone, df));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			cal.setTime(d);

			{
				try {
						// If this parse fails, d1 stays null and getTimeDifference returns 0, so
						// the display restarts from zero.
						d1 = df.parse(WSHandlerTimeLeft.clockInTime);

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// Integer division drops the leftover milliseconds, so 65900 ms becomes 65 seconds.
			elapsedSeconds = getTimeDifference(cal.getTime(), d1) / 1000;
		}
	}
    public String messageText;


    /**
     * onCreateDialog returns whatever setDialog stored, so setDialog must be called before show.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        /**
         * Null until setDialog is called.
         */
        public Dialog mDialog = null;

        public void setDialog(Dialog dialog) {
            mDialog = dialog;
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return mDialog;
        }
	}

    /**
     * saveEmpLocDetails forwards its arguments positionally, so despite its parameter names its
     * first value is the employee id stored here, its fourth the clock status and its last the
     * user type stored as USER_TYPE.
     */
    private void saveToEmp_Loc_Details(String employeeId,String lattitude,String longitude, String clockStatus,String profile) {
        // The database is initialized before the insert so the table exists on first use.
        databaseInitializeIfNotExists();

        // The local time is stored as 24-hour text in this pattern. New rows are always marked as
        // not yet synced.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String currentTime = sdf.format(date);

        // The row gets the stored sequence value plus one; for example, if getSequenceNumber
        // returns 5, this row is SEQ_NO 6.
        sequenceNumber = getSequenceNumber();
        sequenceNumber++;
        // Single quotes are doubled so the values stay inside their SQL string literals
        String query="INSERT INTO EMP_LOC_DETAILS(SEQ_NO, EMPLOYEE_ID, LATTITUDE, LONGITUDE, USER_TYPE, " +
                "CLOCK_STATUS, CURENT_TIME, IS_ALREADY_SYNCED) " +
                "VALUES('"+sequenceNumber+"','" + String.valueOf(employeeId).replace("'", "''") + "','"
                + String.valueOf(lattitude).replace("'", "''") + "'," +
                "'" + String.valueOf(longitude).replace("'", "''") + "','"
                + String.valueOf(profile).replace("'", "''") + "','"
                + String.valueOf(clockStatus).replace("'", "''") + "'," +
                "'" + currentTime + "','0');";

        DataBaseHandler.execute(query);

    }


    private void sendRoamingEmployeeLocation() {

        // In this class the method is reached from the clock-in task's onPostExecute, so the
        // handler is bound to the main looper.
        Handler handler = new Handler();

        // Three threads are involved. The timer thread posts to the handler's looper, which is the
        // thread that called this method, and a new thread is then started so the network checks
        // never block that looper.
        doRoamingAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        // When offline at this first check, the whole tick is
                                        // skipped and the stored tracking flag keeps its previous
                                        // value.
                                        if (NetworkCheck.isOnline(MainpageActivity.this)==true) {

                                            if (NetworkCheck.isOnline(MainpageActivity.this)) {
                                                if (NetworkCheck.checkServerConnectivity("https://www.timetracker.example/webservice/cico/index.php?r=v5_1/site/quote&ws=1")) {

                                                    Log.v("CICO : ", "Location sending now");
                                                    // A flag of 1 means an earlier tick lost the server,
                                                    // so this is the first successful send after
                                                    // recovery and uses argument 5; normal ticks use 0.
                                                    if (getPreferenceUtils(MainpageActivity.this).getLocationTrackingFlag() == 1) {
                                                        new PerformBackgroundTaskLocationSend().execute(5);// same time network resume
                                                    } else {
                                                        new PerformBackgroundTaskLocationSend().execute(0);
                                                    }


                                                    // The flag must be read here before it is reset
                                                    // below; otherwise the signal-restored alert would
                                                    // never be shown.
                                                    if (getPreferenceUtils(MainpageActivity.this).getLocationTrackingFlag() == 1) {
                                                        dismissShowAlertSpannedTextCentered();
                                                        runSignalRestoredAlert(MainpageActivity.this);
                                                    }
                                                    getPreferenceUtils(MainpageActivity.this).setLocationTrackingFlag(0);
                                                } else {
                                                    getPreferenceUtils(MainpageActivity.this).setLocationTrackingFlag(1);
                                                }
                                            } else {
                                                getPreferenceUtils(MainpageActivity.this).setLocationTrackingFlag(1);
                                            }


                                            // While the server stays unreachable, this warning and
                                            // the send with argument 4 repeat on every tick.
                                            if (getPreferenceUtils(MainpageActivity.this).getLocationTrackingFlag() == 1) {
                                                // showAlertSpannedTextCentered posts to the UI
                                                // thread itself, so it can be called from this
                                                // worker thread.
                                                showAlertSpannedTextCentered(Html.fromHtml("<b>\"Warning\"</b><br> You are currently logged in.<br><br>CICO is no longer tracking you. Tracking will begin when signal is restored."));
                                                new PerformBackgroundTaskLocationSend().execute(4);
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }).start();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        };
        // mTimerRoaming must already hold a live Timer, because this method does not create one.
        // The first run comes one full period after scheduling, unlike the stationary check.
        mTimerRoaming.schedule(doRoamingAsynchronousTask, Constants.locationCheckPeriod, Constants.locationCheckPeriod);

    }

    /**
     * Called when the user is back in range and from performBackgroundTimeRemaining when roaming
     * is disallowed or the profile is stationary.
     */
    private void sendStationaryEmployeeDistance() {

        // Each call creates a fresh Timer and overwrites the static reference, so
        // getTimerStationary sees only the latest one.
        mTimerStationary = new Timer();
        doStationaryAsynchronousTask = new TimerTask() {

            public void run() {

                        try {


                            System.out.println("Timer complete 112233");


                            // Argument 0 marks the periodic check; the countdown expiry path
                            // passes 1.
                            triggerDistanceCheck(MainpageActivity.this, 0);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
            }

        };

        // The first run is immediate, and the task runs directly on the timer's background thread,
        // not through a handler.
        mTimerStationary.schedule(doStationaryAsynchronousTask, 0, Constants.locationCheckPeriod);
    }

    /**
     * Returns true only when Play services reports SUCCESS. Any other code returns false after
     * showing the matching error dialog when one exists.
     */
    private boolean servicesConnected() {

        // Check that Google Play services is available
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        // If Google Play services is available
        if (resultCode == ConnectionResult.SUCCESS) {
            Log.d("LocationSample", getString(R.string.play_services_available));
            return true;
            // Google Play services was not available for some reason
        } else {
            try {

                Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, 0);
                // getErrorDialog returns null for codes that have no resolution dialog, and then
                // nothing is shown.
                if (errorDialog != null) {
                    ErrorDialogFragment errorFragment = new ErrorDialogFragment();
                    errorFragment.setDialog(errorDialog);
                    errorFragment.show(((FragmentActivity) this).getSupportFragmentManager(),
                            "LocationSample");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            return false;
        }

    }


    /**
     * Shown after the E or S login revalidation. Roaming is taken only when the do-not-allow flag
     * is exactly "0", while stationary is always allowed. Either choice stores the profile type
     * and reopens the clock-in pin dialog.
     */
    private void showAlertTwoBtnMode() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final Dialog dialogAlert = new Dialog(MainpageActivity.this);
                dialogAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogAlert.setContentView(R.layout.alert_dialog_multiple_btn);
                dialogAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogAlert.setCanceledOnTouchOutside(false);

                TextView txt_message = (TextView) dialogAlert.findViewById(R.id.txt_message);
                txt_message.setText(getResources().getString(R.string.mode_dialog_message));

                final Button dialog_btn_one = (Button) dialogAlert.findViewById(R.id.dialog_btn_one);
                dialog_btn_one.setText(Constants.roaming);

                final Button dialog_btn_two = (Button) dialogAlert.findViewById(R.id.dialog_btn_two);
                dialog_btn_two.setText(Constants.stationary);

                // KEYCODE_BACK has a lower code than the D-pad range, so it is consumed as well
                // and only the buttons close this dialog.
                dialogAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                        // Consume every key except the D-pad keys
                        return keyCode < KeyEvent.KEYCODE_DPAD_UP || keyCode > KeyEvent.KEYCODE_DPAD_CENTER;
                    }

                });

                dialog_btn_one.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogAlert.dismiss();


                        // A value of "1" refuses roaming and "0" switches to it. Any other value
                        // only closes the dialog.
                        if (getPreferenceUtils(MainpageActivity.this).getDonotAllowRoaming().equalsIgnoreCase("1")) {
                            showAlertSingleBtn(Constants.Sorry_you_are_not_authorized_for_this_feature_Please_Clockin_in_as_Stationary);
                        } else {

                            if(getPreferenceUtils(MainpageActivity.this).getDonotAllowRoaming().equalsIgnoreCase("0")) {


                                // The profile type is set and saved before the tracking refresh,
                                // and the remaining out-of-range time is then reset to its full
                                // length.
                                setProfileType(MainpageActivity.this,1);
                                getPreferenceUtils(MainpageActivity.this).putInt(Constants.profileType, 1);
                                startClientPinClockIn(MainpageActivity.this);
                                getPreferenceUtils(MainpageActivity.this).putLong(Constants.remainingTime, Constants.outOfRangeDialogTime);
                            }

                        }


                    }
                });

                dialog_btn_two.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogAlert.dismiss();
                        // Choosing stationary saves profile type 2 and refreshes tracking with no
                        // roaming permission check.
                        getPreferenceUtils(MainpageActivity.this).putInt(Constants.profileType, 2);
                        setProfileType(MainpageActivity.this,2);
                        startClientPinClockIn(MainpageActivity.this);
                    }
                });

                dialogAlert.show();
            }
        });
    }

    /**
     * distance carries the checkDistance flag that asked the question.
     */
    private void showAlertTwoBtnModeDelayTime(String text, final String box1, String box2, final int distance) {
        // box2 is the question; text and box1 label the two buttons.
        runOnUiThread(new MultiButtonDialogRunnable(this, box2, text, box1, distance));
    }


    private void showAlertWhenSignalRestored() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // The field is replaced on every call, so only the newest signal-restored dialog
                // is reachable from alertTwoBtnDialog.
                alertTwoBtnDialog = new Dialog(MainpageActivity.this);
                alertTwoBtnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertTwoBtnDialog.setContentView(R.layout.alert_dialog_multiple_btn);
                alertTwoBtnDialog.setCanceledOnTouchOutside(false);
                alertTwoBtnDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView txt_message = (TextView) alertTwoBtnDialog
                        .findViewById(R.id.txt_message);
                txt_message
                        .setText("You are currently logged in."
                                + "\n" + "To continue tracking click Yes.");
                txt_message.setGravity(Gravity.CENTER);

                final Button dialog_btn_one = (Button) alertTwoBtnDialog
                        .findViewById(R.id.dialog_btn_one);
                dialog_btn_one.setText("YES");

                final Button dialog_btn_two = (Button) alertTwoBtnDialog
                        .findViewById(R.id.dialog_btn_two);
                dialog_btn_two.setText("NO");

                alertTwoBtnDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                        // Consume every key except the D-pad keys
                        return keyCode < KeyEvent.KEYCODE_DPAD_UP || keyCode > KeyEvent.KEYCODE_DPAD_CENTER;
                    }

                });

                // YES only closes the dialog, and tracking carries on as before.
                dialog_btn_one.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertTwoBtnDialog.dismiss();
                    }
                });

                dialog_btn_two.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertTwoBtnDialog.dismiss();
                        showAlertSpannedTextCentered(Html.fromHtml("<b>" + "You are currently logged in." + "</b>" + "<br><br>"
                                + "To terminate tracking, Clock out then Log out of CICO"));
                    }
                });

                // A freshly built dialog is never showing yet. The BadTokenException catch covers
                // showing after the activity window is gone.
                if (!alertTwoBtnDialog.isShowing()) {
                    try {
                        alertTwoBtnDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * This is not wrapped in runOnUiThread, so callers must already be on the UI thread. The click
     * handler in ModeDelayTimeRunnable is.
     */
    private void showDelayTimeDialog(int distance)

    {
        final Dialog dialogAlertLocation = new Dialog(MainpageActivity.this);
        dialogAlertLocation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAlertLocation.setContentView(R.layout.alert_transport_min);
        // Not cancelable, so the back key cannot close the dialog and a time must be submitted.
        dialogAlertLocation.setCancelable(false);
        dialogAlertLocation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogAlertLocation.setCanceledOnTouchOutside(false);
        final Button btnclockinSubmit = (Button) dialogAlertLocation.findViewById(R.id.Btn_clokin_submit);
        final EditText edttrans_hh = (EditText) dialogAlertLocation.findViewById(R.id.edit_trans_hh);
        final EditText edittotalmm = (EditText) dialogAlertLocation.findViewById(R.id.edit_trans_mm);

        edttrans_hh.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Once two hour digits are typed, focus moves to the minutes field.
                if (s.length() == 2) {
                    edittotalmm.setFocusableInTouchMode(true);
                    edittotalmm.requestFocus();
                }
            }


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        edittotalmm.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting the last minute character sends focus back to the hours field.
                if (before > s.length() && s.length() == 0) {
                    edttrans_hh.setFocusableInTouchMode(true);
                    edttrans_hh.requestFocus();
                }
            }


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        TextView txt = (TextView) dialogAlertLocation.findViewById(R.id.txt_pin_password);
        txt.setText(Constants.errand_time_text);


        btnclockinSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dialogAlertLocation.getCurrentFocus().getWindowToken(), 0);


                String hourset = edttrans_hh.getText().toString();
                String minusstr = edittotalmm.getText().toString();
                // Either field empty shows the toast and keeps the dialog open.
                if (!hourset.equals("") && !minusstr.equals("")) {


                    delayHours = Integer.parseInt(hourset);
                    clockoutStatus = Integer.parseInt(minusstr);

                    // Both fields must be non-empty, and a total of 0:00 is rejected with the same
                    // toast.
                    if (delayHours == 0 && clockoutStatus == 0) {
                        Toast.makeText(MainpageActivity.this, Constants.please_enter_a_valid_time, Toast.LENGTH_SHORT).show();

                    } else {


                        // Hours and minutes are combined into one duration; for example, 1 h and
                        // 30 m gives 90 minutes, which is 5,400,000 ms. clockoutStatus holds the
                        // minutes field here.
                        int mins = delayHours*60+clockoutStatus;
                        long millis = TimeUnit.MINUTES.toMillis(mins);
                        dialogAlertLocation.dismiss();
                        startCounterFor(MainpageActivity.this, millis, distance);

                    }
                }  else {
                    Toast.makeText(MainpageActivity.this, Constants.please_enter_a_valid_time, Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialogAlertLocation.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialogAlertLocation.show();
    }


    /**
     * This reuses the dialog field, which must already be created with a layout containing
     * lyt_timer, txt_message, txt_counter and both buttons.
     */
    private void showModeDialogForOutOfRange(final String text) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {


                final LinearLayout lytTimer = (LinearLayout) dialog.findViewById(R.id.lyt_timer);
                final TextView txtMessage = (TextView) dialog.findViewById(R.id.txt_message);
                final TextView txtCounter = (TextView) dialog.findViewById(R.id.txt_counter);

                txtMessage.setText(text);

                final Button dialog_btn_one = (Button) dialog.findViewById(R.id.dialog_btn_one);
                dialog_btn_one.setText(Constants.roaming);

                final Button dialog_btn_two = (Button) dialog.findViewById(R.id.dialog_btn_two);
                dialog_btn_two.setText(Constants.clockOut);

                lytTimer.setVisibility(View.VISIBLE);
                // Although marked cancelable, the key listener below consumes back and touch
                // outside is disabled, so only the two buttons or the countdown close it.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                        // Consume every key except the D-pad keys
                        return keyCode < KeyEvent.KEYCODE_DPAD_UP || keyCode > KeyEvent.KEYCODE_DPAD_CENTER;
                    }

                });

                // Remaining time is the stored expiry minus now, clamped at 0. A missing expiry
                // throws and is caught, leaving 0, so the countdown ends immediately.
                long elapsed = 0;
                try {
                    elapsed = getPreferenceUtils(MainpageActivity.this).getLong(Constants.outOfRangeDialogExpireTime) - Calendar.getInstance().getTime().getTime();
                    if (elapsed < 0) {
                        elapsed = 0;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                outOfRangeCountdownTimer = new CountDownTimer(elapsed, 1000) {

                    @SuppressLint("DefaultLocale")
                    public void onTick(long millisUntilFinished) {

                        // The remaining time is saved on every tick, one second apart, so the
                        // stored value trails the display by at most that step.
                        getPreferenceUtils(MainpageActivity.this).putLong(Constants.remainingTime, millisUntilFinished);
                        // The remaining milliseconds are formatted as hours, minutes and seconds;
                        // for example, 3,725,000 ms shows as 01:02:05.
                        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                        txtCounter.setText(hms);
                    }

                    public void onFinish() {
                        // onFinish acts only if the dialog is still showing, so a dialog already
                        // closed by the roaming choice does not trigger the clear and distance
                        // check.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dismissTwoBtnDialog(MainpageActivity.this);
                            // Flag 1 rechecks the distance: still out of range leads to the errand
                            // question, back in range restarts the stationary checks.
                            triggerDistanceCheck(MainpageActivity.this,1);
                        }
                    }

                };

                dialog_btn_one.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Roaming is allowed only when the flag is exactly "0". Switching to
                        // roaming stops the stationary timer and this countdown.
                        if (getPreferenceUtils(MainpageActivity.this).getDonotAllowRoaming().equalsIgnoreCase("0")) {
                            dialog.dismiss();
                            getTimerStationary().cancel();

                            // Only the profile type changes here; this handler does not start the
                            // roaming timer.
                            setProfileType(MainpageActivity.this,1);
                            getPreferenceUtils(MainpageActivity.this).putInt(Constants.profileType, 1);
                            outOfRangeCountdownTimer.cancel();
                        } else {
                            showAlertSingleBtn(Constants.you_are_not_allowed_to_roam_please_continue_as_stationary_or_click_clockout);
                        }
                    }
                });

                dialog_btn_two.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // When online, the countdown is left running while the data refresh and
                        // the task prompt go ahead.
                        if (NetworkCheck.isOnline(MainpageActivity.this) == true) {
                            new EMP_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
                            new CLIENT_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
                            new SurveyQustionsRepository(MainpageActivity.this, "update").execute();


                            showAlertSingleBtn(Constants.please_answer_the_tasks_within_5_minutes_otherwise_you_will_get_autoclockout);

                        }
                        // The clock-in pressed state is cleared whether or not the device is
                        // online.
                        setClockinPressed(MainpageActivity.this, false);
                        // When offline, the countdown is stopped, and the client-location task
                        // runs with the stored client pin after data_stationary is set.
                        if (NetworkCheck.isOnline(MainpageActivity.this)==false)
                        {
                            outOfRangeCountdownTimer.cancel();

                            Log.e("clientpindayta", "client pin loaded");
                            data_stationary = true;
                            new performBackgroundTaskClientLocationForThread(1, getPreferenceUtils(MainpageActivity.this).getClientPin())
                                    .execute();

                        }
                    }
                });


                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }

                 // The dialog is shown before the countdown starts so that a zero-length
                 // countdown, which finishes at once, still finds it showing in onFinish and
                 // clears the roaming state.
                 outOfRangeCountdownTimer.start();
            }
        });
    }


    private void showNoInternet() {
        mUtils.showAlertSingleBtn("Internet connection not available. Please check your internet availability.");
    }

    /**
     * Builds a single-button dialog that cannot be cancelled, so the button is the only way
     * forward to the delay-time entry. run must execute on the UI thread, which is why it is
     * posted with runOnUiThread.
     */
    private static class ModeDelayTimeRunnable implements Runnable {

        /**
         * Values captured when the runnable is posted; run uses them later to build the dialog on
         * the UI thread.
         */
        private MainpageActivity activity;
        private String msg;
        private String text;
        private String box1;
        private int distance;

        public ModeDelayTimeRunnable(MainpageActivity activity, String msg, String text, String box1, int distance) {
            this.activity = activity;
            this.msg = msg;
            this.text = text;
            this.box1 = box1;
            this.distance = distance;
        }

        @Override
        public void run() {

            final Dialog dialogAlert = new Dialog(activity);
            dialogAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogAlert.setContentView(R.layout.alert_one_btn);
            dialogAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogAlert.setCanceledOnTouchOutside(false);
            dialogAlert.setCancelable(false);
            TextView txt_title = (TextView) dialogAlert.findViewById(R.id.txt_title);

            // text becomes the title and is parsed as HTML, while msg is shown as plain text.
            txt_title.setText(Html.fromHtml(text));

            TextView txt_message = (TextView) dialogAlert.findViewById(R.id.txt_message);
            txt_message.setText(msg);


            Button dialog_btn_one = (Button) dialogAlert.findViewById(R.id.dialog_btn_one);
            dialog_btn_one.setText(box1);

            dialog_btn_one.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogAlert.dismiss();
                    activity.showDelayTimeDialog(distance);
                }
            });

            if (!dialogAlert.isShowing()) {

                try {

                    dialogAlert.show();
                } catch (WindowManager.BadTokenException e) {

                    e.printStackTrace();
                }
            }


        }
    }
    public String cdsAnswer;
    public static String isCds = "0";


    public String ihsAnswered = "0";

    /**
     * Sends the CDS answer carried back by the intent that relaunched this activity. The single
     * answer object holds the question id, the answer "1" and the total minutes, and the location
     * task then continues to performCiCo. Nothing happens when no question id arrived, and an
     * exception restarts this activity.
     */
    public void cdsSubmitClick() {

        if (cdsQuestionId != null) {

            try {
                // A new array each time, so only this answer is sent.
                cdsAnswers = new JSONArray();

                cdsAnswer = "1";
                HashMap<String, String> comment = new HashMap<String, String>();
                comment.put("question_id", cdsQuestionId);
                comment.put("answer", cdsAnswer);
                comment.put("total_minutes", cdsTotalMinutes);
                JSONObject in_ob = new JSONObject(comment);
                cdsAnswers.put(in_ob);
                // The answer is sent through the location task, which continues to performCiCo
                // once the client location is confirmed.
                new performBackgroundTaskClientLocation().execute();
            } catch (Exception e) {
                Intent cdsCodes = new Intent(this, MainpageActivity.class);
                startActivity(cdsCodes);
                finish();
            }

        }
    }

    /**
     * Closes the single-button dialog held in progressDialog if it is showing; the clock-out task
     * calls it after a successful clock-out.
     */
    public void dismissDialogSingleBtn() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * checkDistance calls this before showing the out-of-range dialog.
     */
    public void dismissClockInAlertSingleBtn() {
        if (clockInAlertDialog != null && clockInAlertDialog.isShowing()) {
            clockInAlertDialog.dismiss();
        }
    }

    /**
     * Closes the spanned-text alert; the roaming timer calls it before showing the signal-restored
     * dialog.
     */
    public void dismissShowAlertSpannedTextCentered() {
        if (alertSpannedDialog != null && alertSpannedDialog.isShowing()) {
            alertSpannedDialog.dismiss();
        }
    }


    public static SharedPreferenceUtils getPreferenceUtils(MainpageActivity mainpageActivity) {
        return mainpageActivity.mPrefs;
    }

    public static void runPerformCiCo(MainpageActivity mainpageActivity) {
        mainpageActivity.performCiCo();
    }

    public static void runSendStationaryEmployeeDistance(MainpageActivity mainpageActivity) {
        mainpageActivity.sendStationaryEmployeeDistance();
    }

    public static void runShowAlertTwoBtnMode(MainpageActivity mainpageActivity) {
        mainpageActivity.showAlertTwoBtnMode();
    }

    public static void triggerClockOutClick(MainpageActivity mainpageActivity) {
        mainpageActivity.clockOutBtnClick();
    }

    public static int getProfileType(MainpageActivity mainpageActivity) {
        return mainpageActivity.profileType;
    }

    /**
     * Replaces the stored password for the current user id; onCreate calls it only when
     * isUserPasswordSame finds a different value.
     */
    private void updateEMP_REMEMBER__PWD_DETAILS() {
        databaseInitializeIfNotExists();

        // Single quotes are doubled so the values stay inside their SQL string literals
        String insertQuery = "update EMP_REMEMBER__PWD_DETAILS set EMP_PASSWORD='"
                + String.valueOf(mPrefs.getUserpassword()).replace("'", "''")
                + "'  where employee_id='" + String.valueOf(mPrefs.getUserId()).replace("'", "''") + "'";

        DataBaseHandler.execute(insertQuery);

    }

    /**
     * Called before a new pin attempt, after clock-out and at logout.
     */
    public void clearClockinStatusCode() {

        mPrefs.setClockinStatusCode(-1);
    }

    /**
     * Starts an errand countdown of timeinterval ms in clockInTimer, replacing whatever it held.
     * The ticks only print, and when it ends checkDistance runs with i + 1. For example, a
     * 90-minute delay entered after flag 1 fires flag 2 after 5,400,000 ms.
     */
    private void startCounter(long timeinterval, final int i) {
        clockInTimer = new CountDownTimer(timeinterval, 1000) {
            public void onTick(long millisUntilFinished) {


                System.out.println("" + millisUntilFinished);
            }

            public void onFinish() {
                triggerDistanceCheck(MainpageActivity.this, i + 1);
            }

        }.start();

    }

    /**
     * Starts a CheckTransportationTime task for the given minutes; its result is handled in that
     * task's onPostExecute.
     */
    public void checkTransportationTime(String transportMinutes) {
        CheckTransportationTime transportationTime = new CheckTransportationTime(transportMinutes);
        transportationTime.execute();
    }

    /**
     * Continues a clock-out with the pin validated by the location task. It closes any
     * out-of-range prompt, optionally starts a silent full-length countdown, stores the pin, and
     * then follows survey_ihs to the survey, the IHS list, the CDS codes screen or, for "4",
     * directly the location task. E and S users doing a clock-in go to the location task, and
     * other users doing a clock-in start the clock-in task.
     */
    private void startClockOut(String validate, boolean showDialog) {

        Log.e("startclockout", " " + validate + " " + showDialog);

        // A showing out-of-range dialog means its countdown is running, so both are stopped before
        // the pin is used.
        if (dialog != null && dialog.isShowing()) {

            outOfRangeCountdownTimer.cancel();
            dialog.dismiss();
        }
        if (showDialog) {
            // With showDialog true, a fresh countdown of the full out-of-range length runs without
            // any dialog. When it ends, checkDistance runs with flag 4, which clocks out
            // automatically if the user is still out of range.
            outOfRangeCountdownTimer = new CountDownTimer(Constants.outOfRangeDialogTime, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {

                    triggerDistanceCheck(MainpageActivity.this, 4);

                }

            }.start();
        }

        clearClockinStatusCode();

        // E and S users typed a client pin, so validate becomes the client pin and the employee
        // pin comes from preferences; other users typed their employee pin.
        if (mPrefs.getUserType().equalsIgnoreCase("E") || mPrefs.getUserType().equalsIgnoreCase("S")) {
            mPrefs.setClientPin(validate);
            employeePin = mPrefs.getEmployeePin();

        } else {
            employeePin = validate;

        }

        if (mPrefs.getUserType().equalsIgnoreCase("E") || mPrefs.getUserType().equalsIgnoreCase("S")) {

            if (!clockinPressed) {
                // The text "null" is taken as a missing survey type; offline it becomes "4" so the
                // flow goes straight to the location task.
                if (!NetworkCheck.isOnline(MainpageActivity.this) && survey_ihs.equals("null"))
                    survey_ihs = "4";

                if (survey_ihs.equals("1") && surveyQuestions != null) {
                    ihsAnswered = "0";
                    showSurvey(surveyQuestions, 0);
                } else if (survey_ihs.equals("2")) {
                    isihs_dialog(2);
                } else if (survey_ihs.equals("3") && surveyQuestions != null) {
                    cdsTimeLimit = "0";

                    // Survey type "3" opens the CDS codes screen; its answer comes back through
                    // onCreate's "fromCDS" extras and cdsSubmitClick.
                    Intent cdsCodes = new Intent(this, CDScodesActivity.class);
                    startActivity(cdsCodes);


                }
                // "4" also clears the CDS time limit and isCds before the location task starts.
                if (survey_ihs.equals("4")) {
                    cdsTimeLimit = "0";
                    isCds = "0";
                    new performBackgroundTaskClientLocation().execute();
                }
                if (survey_ihs.equals("5")) {
                    isihs_dialog(5);
                }
            } else {
                new performBackgroundTaskClientLocation().execute();
            }

        } else {
            // Clock miles are reset to "0.0" for these users on both clock-in and clock-out.
            mPrefs.setClockinMiles(String.valueOf(0.0));

            if (clockinPressed) {
                new performBackgroundTaskClockin().execute();
            } else {
                if (!NetworkCheck.isOnline(MainpageActivity.this) && survey_ihs.equals("null"))
                    survey_ihs = "4";

                if (survey_ihs.equals("1") && surveyQuestions != null) {
                    ihsAnswered = "0";
                    showSurvey(surveyQuestions, 0);
                } else if (survey_ihs.equals("2")) {
                    isihs_dialog(2);
                } else if (survey_ihs.equals("3") && surveyQuestions != null) {
                    cdsTimeLimit = "0";
                    Intent cdsCodes = new Intent(this, CDScodesActivity.class);
                    startActivity(cdsCodes);


                }
                if (survey_ihs.equals("4")) {
                    cdsTimeLimit = "0";
                    isCds = "0";
                    new performBackgroundTaskClientLocation().execute();
                }
                if (survey_ihs.equals("5")) {
                    isihs_dialog(5);

                }
            }

        }
    }

    /**
     * Receives the answer chosen in the IHS list. Without a question id it only alerts. Otherwise
     * it wraps the answer in a one-element array, removes the list view and continues according to
     * survey_ihs.
     */
    public void ihsSubmitClick(IhsAnswer ihsanswer, int ihsPosition) {


        if (ihsanswer == null || ihsanswer.getQuestionId() == null) {
            showIHSEmpltyFieldAlert();
        } else {
            ihsAnswerArray = new JSONArray();


            JSONObject in_ob2 = new JSONObject();
            try {

                in_ob2.put("question_id", ihsanswer.getQuestionId());
                in_ob2.put("no_ihs_surveyqns", ihsanswer.getNoIhsSurveyqns());
                in_ob2.put("comments", ihsanswer.getComments());

                ihsAnswerArray.put(in_ob2);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            questionContainer.removeView(questionView);
            ihsAnswered = "1";

            // "2": IHS followed by a survey, "5": IHS followed by CDS codes
            switch (survey_ihs) {
                case "2":

                    // ihsPosition serves as the index into ihsQuestions and as the status handed
                    // to the survey adapter. A question without its own survey falls back to the
                    // general survey list.
                    if (ihsQuestions.get(ihsPosition).getSurveyQuestions() == null || ihsQuestions.get(ihsPosition).getSurveyQuestions().isEmpty()) {
                        showSurvey(surveyQuestions, ihsPosition);
                    } else {
                        showSurvey(ihsQuestions.get(ihsPosition).getSurveyQuestions(), ihsPosition);
                    }
                    // The array is published statically for the clock-out task, which reads
                    // CICOQuestionObject.ihsAnswerArray when it builds the IHS answer.
                    CICOQuestionObject.ihsAnswerArray = ihsAnswerArray;
                    break;

                case "5":
                    CICOQuestionObject.ihsAnswerArray = ihsAnswerArray;
                    // is_ihs "1" makes the clock-out task attach statusMessage to this answer and
                    // send clockinStatus "1".
                    CICOQuestionObject.is_ihs = "1";
                    Intent cdsCodes = new Intent(this, CDScodesActivity.class);
                    startActivity(cdsCodes);
                    break;

                default:
                    new performBackgroundTaskClientLocation().execute();
                    break;
            }
        }
    }

	/**
	 * Back opens the logout prompt instead of leaving the screen.
	 */
	@Override
    public void onBackPressed() {

        showAlertLogout(Constants.do_you_want_to_logout, 1);
    }

    /**
     * Builds the screen and restores state. Online it refreshes the survey and detail caches and
     * clears "time"; offline it loads all cached employee details. After initialize it handles a
     * return from the CDS screen, starts location capture and prepares the local database rows. It
     * then restores the clocked-in state, from preferences and server tasks when online or from
     * the "timeleft" marker when offline, and attaches the listeners last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (NetworkCheck.isOnline(this)) {
            new SurveyQustionsRepository(this, Constants.update).execute();
            new EMP_CICO_DETAILS_Repository(Constants.view, this, this).execute();
            new CLIENT_CICO_DETAILS_Repository(Constants.view, this, this).execute();

            // An online start empties the "time" marker; only a clock-in that runs afterwards sets
            // it back to "isClockdein".
            SharedPreferences preferenceCdsDetails = getSharedPreferences(
                    "timeleft", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferenceCdsDetails.edit();
            editor.putString("time", "");
            editor.commit();


        } else {
            new EMP_CICO_DETAILS_Repository("viewall",this,this).execute();
        }

        // Must run before any code below, which uses mPrefs, mUtils and the dialogs created there.
        initialize();

        Intent launchIntent = getIntent();
        String fromCDS = launchIntent.getStringExtra("fromCDS");

        int cdsHandled = 0;
        // A launch with "fromCDS" set to "1" carries the CDS answer. It is submitted at once, and
        // cdsHandled then stops the clocked-in restore from starting its own location and time
        // tasks.
        if (fromCDS != null && fromCDS.equals("1")) {

            cdsQuestionId = launchIntent.getStringExtra("cdsanswer");
            cdsTotalMinutes = launchIntent.getStringExtra("cdstime");
            cdsTimeLimit = launchIntent.getStringExtra("cdstimelimit");
            statusMessage = launchIntent.getStringExtra("dmh_notes");
            pendingMessage = launchIntent.getStringExtra("dmh_notes");

            Log.e("cdsss", cdsQuestionId + " " + statusMessage);

            cdsSubmitClick();

            cdsHandled = 1;
        }
        Log.e("servicesConnected", "" + servicesConnected());
        // Location capture starts only when Play services are available; servicesConnected shows
        // its error dialog otherwise.
        if (servicesConnected()) {
            try {
                startLocation(this);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        mTxtTimeLeft.setText(" 0 day  00:00:00");

        databaseInitializeIfNotExists();

        copyDatabaseToLocalFolder();


        // Remember-password keeps one row per user id: it is inserted once and updated only when
        // the stored password differs.
        if (mPrefs.isRememberPasswordChecked()) {

            if (!isEmployeeDataExists()) {
                insertIntoEMP_REMEMBER__PWD_DETAILS();
            } else {

                if (!isUserPasswordSame())
                    updateEMP_REMEMBER__PWD_DETAILS();
            }


        }
        if (!employeeDetailsExists()) {
            insertIntoEMP_LOGIN_DETAILS(mPrefs.getEmployeeId(), 1);
        }

        if (NetworkCheck.isOnline(this)) {


            try {
                if (mPrefs.getUserType().equalsIgnoreCase("E") || mPrefs.getUserType().equalsIgnoreCase("S")) {
                    Log.e("datatatlll", cdsHandled + " " + mPrefs.getClockIn() + " " + isClockIn + " ");

                    // For E and S users online, a stored clock-in flag restores the clocked-in
                    // screen, the profile type and the client pin. Unless a CDS answer is being
                    // sent, it also rechecks the client location and reloads the remaining time.
                    if (mPrefs.getClockIn()) {
                        isClockIn = true;
                        profileType = mPrefs.getInt(Constants.profileType);
                        changeClockinState(true);

                        mPrefs.setClientPin(mPrefs.getLastClockedInClientPin());
                        if (cdsHandled == 0) {
                            // Mode 0 only refreshes the location check; it never calls
                            // triggerClockOut.
                            new performBackgroundTaskClientLocationForThread(0, mPrefs.getClientPin()).execute();
                            new performBackgroundTimeRemaining().execute();


                        }
                    } else {
                        changeClockinState(false);
                        mPrefs.putLong(Constants.remainingTime, Constants.outOfRangeDialogTime);
                    }
                    employeePin = mPrefs.getEmployeePin();
                } else {

                    // Other user types always see the clock-out button with a welcome text, and
                    // the clock-in details panel is hidden.
                    mClockinDetails.setVisibility(View.GONE);
                    mTxtClockin.setText("Welcome, " + mPrefs.getUserFirstName());
                    mLytClockoutBtn.setVisibility(View.VISIBLE);
                    long rem = mPrefs.getLong(Constants.remainingTime);
                    // A stored remaining time of 0 is replaced by the full length, so the next
                    // out-of-range check computes a fresh expiry.
                    if (rem == 0) {
                        mPrefs.putLong(Constants.remainingTime, Constants.outOfRangeDialogTime);
                    }
                }
            } catch (Exception e) {
                // Any failure while restoring state sends the user back to LoginActivity in a
                // cleared task.
                e.printStackTrace();
                Intent logout = new Intent(this, LoginActivity.class);
                logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(logout);
                finish();
            }


        } else {
            try {
                if (mPrefs.getUserType().equalsIgnoreCase("E") || mPrefs.getUserType().equalsIgnoreCase("S")) {

                    employeePin = mPrefs.getEmployeePin();

                    if (!NetworkCheck.isOnline(this)) {
                        SharedPreferences preferenceTime = getSharedPreferences("timeleft", MODE_PRIVATE);
                        Log.e("ifcontainsclckin", "" + preferenceTime.contains("time"));
                        if (preferenceTime.contains("time")) {


                            // "isClockdein" in "time" marks a clock-in known offline; any other
                            // value shows the clocked-out screen.
                            if (preferenceTime.getString("time", null).equals("isClockdein")) {
                                try {

                                    isClockIn = true;
                                    changeClockinState(true);

                                    SharedPreferences sp = getSharedPreferences(
                                            "login", MODE_PRIVATE);

                                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    // The current time is formatted in the client's zone and
                                    // parsed back in the device zone, as is the stored clock-in
                                    // string, so both are wall-clock times of the same zone and
                                    // their difference is the real elapsed time. For example,
                                    // 10:15:30 now and 09:00:00 at clock-in give 4530 seconds.
                                    dateFormat.setTimeZone(TimeZone.getTimeZone(sp.getString("client_timezone", null)));
                                    String date = dateFormat.format(new Date());

                                    Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
                                    Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(preferenceTime.getString("clockintym", null));
                                    time = getTimeDifference(date1, date2) / 1000;
                                    Log.e("datasedate1t", date1 + " " + sp.getString("client_timezone", null) + " " + date2);

                                    mTxtTimeLeft.setText(convertSecondsToHMmSs(time));

                                    elapsedSeconds = time;

                                    // Counts up from the restored seconds once per tick; the
                                    // countdown length only bounds how long the display keeps
                                    // counting.
                                    clockInTimer = new CountDownTimer(41109000, 1000) {
                                        public void onTick(long millisUntilFinished) {
                                            ++elapsedSeconds;
                                            getTimeLeftView(MainpageActivity.this).setText(convertSecondsToHMmSs(elapsedSeconds));

                                        }

                                        public void onFinish() {
                                        }
                                    }.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                changeClockinState(false);

                            }
                        }

                    }
                } else {

                    mClockinDetails.setVisibility(View.GONE);
                    mTxtClockin.setText("Welcome, " + mPrefs.getUserFirstName());
                    mLytClockoutBtn.setVisibility(View.VISIBLE);
                    mLytClockinBtn.setVisibility(View.VISIBLE);
                    long rem = mPrefs.getLong(Constants.remainingTime);
                    if (rem == 0) {
                        mPrefs.putLong(Constants.remainingTime, Constants.outOfRangeDialogTime);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Intent logout = new Intent(this, LoginActivity.class);
                logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(logout);
                finish();
            }


        }

        // mContext is assigned only here, so getContext and the pin dialogs rely on onCreate
        // having run to this point.
        mContext = this;

        mLytHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHistory(MainpageActivity.this);
            }
        });

        mLytShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMap();
            }
        });

        mLytLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertLogout(Constants.do_you_want_to_logout,
                        1);
            }
        });

        mLytClockinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Clock-in is allowed only while the current time is before midnight at the
                    // start of the stored expiry day, parsed in the device zone. A missing or
                    // empty expiry marks a logout and opens LoginActivity, and a parse failure is
                    // only printed.
                    expiryDatePrefs = getSharedPreferences("expiry_date_sp", MODE_PRIVATE);
                    String expiryDateString = expiryDatePrefs.getString(Constants.expirydate, null);
                    if (expiryDateString != null && !TextUtils.isEmpty(expiryDateString)) {
                        Date expiryDate = new SimpleDateFormat("yyyy-MM-dd").parse(expiryDateString);
                        if ((new Date().before(expiryDate))) {
                            runClockinBtnClick(MainpageActivity.this);

                            if(NetworkCheck.isOnline(MainpageActivity.this)) {
                                new EMP_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
                                new CLIENT_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
                            }
                        } else {
                            Toast.makeText(MainpageActivity.this, (getResources().getString(R.string.accountExpired)), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Intent intent = new Intent(MainpageActivity.this, LoginActivity.class);
                        startActivity(intent);
                        getPreferenceUtils(MainpageActivity.this).setLogoutStatus(true);
                        getPreferenceUtils(MainpageActivity.this).putString(Constants.loginState, "");
                        finish();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }



            }
        });

        // Clock-out refreshes both detail tables when online before starting the clock-out flow.
        mLytClockoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (NetworkCheck.isOnline(MainpageActivity.this)) {
                        new EMP_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
                        new CLIENT_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
                    }
                    triggerClockOutClick(MainpageActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Formats the current instant in the given zone. It also sets that zone on sp, which the
     * caller's later parses rely on; a zone id that TimeZone does not recognise gives GMT.
     */
    public String getTime(String timezone, SimpleDateFormat sp) {
        String date;
        Calendar calendar = Calendar.getInstance();
        Date currentTime = calendar.getTime();
        sp.setTimeZone(TimeZone.getTimeZone(timezone));
        date = sp.format(currentTime);
        return date;
    }

    /**
     * Shows the IHS list whatever the argument, records that it was shown and returns true.
     */
    public boolean isihs_dialog(int i) {
        showIHS();
        ihsDialogShown = true;
        return ihsDialogShown;
    }

    /**
     * Despite its name, it also cancels the online display countdown in roamingTimer. The
     * stationary timer and its task are cancelled and both references cleared, so
     * getTimerStationary returns null afterwards.
     */
    @SuppressLint("LongLogTag")
    private void stopStationaryTimer() {
        if (roamingTimer != null) {
            roamingTimer.cancel();
        }
        if (mTimerStationary != null) {
            mTimerStationary.cancel();
            Log.i("##timerStationary", "Number of cancelled tasks purged: " + mTimerStationary.purge());
            mTimerStationary = null;
        }
        if (doStationaryAsynchronousTask != null) {
            Log.i("##doStationaryAsynchronousTask", "Tracking cancellation status: " + doStationaryAsynchronousTask.cancel());
            doStationaryAsynchronousTask = null;
        }

    }

    public static boolean isLocation(MainpageActivity mainpageActivity) {
        return mainpageActivity.isLocation;
    }


    // Counts the elapsed time up in the given view and clocks out once the countdown ends
    private void timer(String time, String timeStatus, TextView mTextView) {
        // timeStatus is the remaining time as "H:M:S". For example, "02:30:15" gives (150 × 60000)
        // + 15000 = 9,015,000 ms.
        if (NetworkCheck.isOnline(this)) {
            String[] hourMin = timeStatus.split(":");
            int time_hour = Integer.parseInt(hourMin[0]);
            int time_min = Integer.parseInt(hourMin[1]);
            int time_sec = Integer.parseInt(hourMin[2]);
            long timeInMili = ((time_hour * 60 + time_min) * 60000) + (time_sec * 1000);

            // elapsedSeconds is first set from the server times and then each tick adds one, so
            // the display counts up while the countdown runs down the remaining time.
            initializeSpendTime();
            roamingTimer = new CountDownTimer(timeInMili, 1000) {
                public void onTick(long millisUntilFinished) {
                    ++elapsedSeconds;
                    mTextView.setText(convertSecondsToHMmSs(elapsedSeconds));
                }

                // When the remaining time runs out online an automatic clock-out starts; offline
                // only a toast appears.
                public void onFinish() {
                    if (NetworkCheck.isOnline(MainpageActivity.this)) {
                        new performBackgroundTaskClockout(true).execute();

                    } else {
                        Toast.makeText(MainpageActivity.this, "Network not Available", Toast.LENGTH_SHORT).show();
                    }
                }
            }.start();
        } else {
            // Offline the display counts in clockInTimer instead, for a fixed length, from
            // whatever elapsedSeconds already held, since initializeSpendTime changes nothing
            // offline.
            initializeSpendTime();
            clockInTimer = new CountDownTimer(41109000, 1000) {
                public void onTick(long millisUntilFinished) {
                    ++elapsedSeconds;
                    mTextView.setText(convertSecondsToHMmSs(elapsedSeconds));
                }

                public void onFinish() {
                    if (NetworkCheck.isOnline(MainpageActivity.this)) {
                        new performBackgroundTaskClockout(true).execute();

                    } else {
                        Toast.makeText(MainpageActivity.this, "Network not Available", Toast.LENGTH_SHORT).show();
                    }
                }
            }.start();
        }
    }


    /**
     * Starts the shared LocationFinder and records that capture is on; it is static so
     * initLocationListener can call it without an instance.
     */
    public static void startLocation(Context context) {

        LocationFinder.getInstance().start(context);
        isCapturingLocation = true;
    }

    /**
     * Stops and cleans up the shared LocationFinder; only onDestroy calls it, and only while
     * capture is on.
     */
    private void stopLocation(Context context) {
        isCapturingLocation = false;
        LocationFinder.getInstance().stop(context);
        LocationFinder.getInstance().cleanup(context);
        Log.v(MainpageActivity.class.getSimpleName(), "[MainpageActivity] Location stopped");

    }
    public Dialog spannedAlertDialog;
    public String storedText;

    @Override
    public void onDestroy() {
        // The listener is static and shared by every instance, so destroying it here also stops it
        // for any other instance; the next initLocationListener creates and starts a new one.
        if (mLocationListener != null) {
            mLocationListener.destroy();
            mLocationListener = null;
        }
        if (isCapturingLocation) {
            stopLocation(MainpageActivity.this);
        }
        EventBus.getInstance().unRegister(this);
        super.onDestroy();
        System.out.println("destroyed");
    }

    @Override
    public void onPause() {
        // Paired with activityResumed in onResume; checkDistance reads
        // CICOApplication.isActivityVisible() to decide whether to send the out-of-range
        // notification.
        CICOApplication.activityPaused();
        super.onPause();
    }

    @Override
    public void onReceive(Message msg) {

        // Process the new location
        if (locationChangeEvent.getLatitude().equals("0.0")) {
            Log.v(MainpageActivity.class.getSimpleName(), "[MainpageActivity] Latitude : " + locationChangeEvent.getLatitude());
        } else {
            Log.e("locationevee", locationChangeEvent.getLatitude() + " " + locationChangeEvent.getLongitude());
            // This flag gates showMap() and stops initLocationListener() from restarting the
            // listener.
            LocationTrackingStatus.setLocationAvailable(true);

            //Saving current Location in SharedPreference
            mLocationClient.saveLocationSharedPref(locationChangeEvent.getLatitude(), locationChangeEvent.getLongitude());

            // The position is read back from the shared preference rather than taken from the
            // event, so mPrefs gets the stored format. Double.parseDouble throws if either stored
            // value is not numeric.
            String[] LatLng = mLocationClient.getLocationSharedPref();
            double latitude = Double.parseDouble(LatLng[0]);
            double longitude = Double.parseDouble(LatLng[1]);

            mPrefs.setMyLocation(latitude, longitude);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    initLocationListener(this);

                    // Value 3 is set only by showMap() before it asks for permission, so granting
                    // access resumes opening the map.
                    if (startAfterPermissionEnable == 3) {
                        showMap();
                    }

                } else {

                    Toast.makeText(MainpageActivity.this, "Enable location access to use the app", Toast.LENGTH_SHORT).show();

                }
                return;
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, before the activity registers for location events.
        copyDatabaseToLocalFolder();

        CICOApplication.activityResumed();
        // Registration happens on each resume but is removed only in onDestroy(), not in
        // onPause().
        EventBus.getInstance().register(this);

        initLocationListener(this);

        // The remaining-time display is rebuilt only while clocked in and after
        // WSHandlerTimeLeft.timeZone has been set; otherwise it is skipped.
        if (isClockIn) {
            if (WSHandlerTimeLeft.timeZone != null) {
                initializeSpendTime();
            }
        }
        super.onResume();

    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    /**
     * Starts a time-left request on a worker thread; nothing is done with the result here, since
     * onPostExecute is empty.
     */
    public class getTimeZone extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(final Void unused) {
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        public Void doInBackground(Void... args) {
            // Does nothing offline or when the quote endpoint cannot be reached; errors from the
            // time-left call are only printed.
            if (NetworkCheck.isOnline(MainpageActivity.this)) {
                if (NetworkCheck.checkServerConnectivity("https://www.service.example/webservice/cico/index.php?r=v5_1/site/quote&ws=1")) {
                    try {
                        // The shared handler is pointed at the time-left endpoint before the
                        // request is built, because WSHandlerTimeLeft works through that instance.
                        WebServiceResponseHandler.setInstance("https://www.service.example/webservice/cico/index.php?r=v5_1/timeleft/time&ws=1");
                        WebServiceResponseHandler.getInstance();
                        WSHandlerTimeLeft timeleft = new WSHandlerTimeLeft(MainpageActivity.this);
                        timeleft.authenticateTimeLeft(MainpageActivity.this,
                                getPreferenceUtils(MainpageActivity.this).getEmployeeId(),
                                getPreferenceUtils(MainpageActivity.this).getUserType());
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

    }

    /**
     * Revalidates the stored username and password against the server. The private constructor
     * means only code inside MainpageActivity can start it.
     */
    public class PerformBackgroundTaskAuthorize extends AsyncTask<Void, Void, Void> {

        private PerformBackgroundTaskAuthorize() {
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            try {

                getCommonUtils(MainpageActivity.this).ProgressDialogStart("", Constants.pleaseWait, false);

            } catch (Exception ignored) {
            }
        }

        @Override
        public void onPostExecute(final Void unused) {

            try {
                getCommonUtils(MainpageActivity.this).ProgressDialogDismiss();
                // The two-button alert is shown whatever the outcome, so it must read isValid and
                // netFlag to decide what to say.
                runShowAlertTwoBtnMode(MainpageActivity.this);
            } catch (Exception ignored) {
            }
        }

        @Override
        public Void doInBackground(Void... params) {

            // The handler endpoint is set before WSHandlerLogin is built on the next line.
            WebServiceResponseHandler.setInstance("https://www.service.example/webservice/cico/index.php?r=v5_1/site/quote&ws=1");
            WSHandlerLogin loginvalidate = new WSHandlerLogin(MainpageActivity.this);

            // netFlag is reset to 0 before each attempt and set to 3 only when the login call
            // throws. When offline or the server is unreachable it stays 0 and isValid keeps its
            // old value.
            setNetFlag(MainpageActivity.this, 0);
            if (NetworkCheck.isOnline(MainpageActivity.this)) {
                if (NetworkCheck.checkServerConnectivity("https://www.service.example/webservice/cico/index.php?r=v5_1/site/quote&ws=1")) {
                    try {

                        String username = getPreferenceUtils(MainpageActivity.this).getUsername();
                        String pass = getPreferenceUtils(MainpageActivity.this).getUserpassword();
                        boolean check = loginvalidate.authenticateLogin(MainpageActivity.this, username, pass, "from_validation");
                        setIsValid(MainpageActivity.this, check);

                    } catch (final Exception e) {
                        setNetFlag(MainpageActivity.this, 3);

                    }
                }
            }
            return null;
        }
    }

    public void setIHSQuestionArray(List<IhsQuestion> list) {

        // The field ends up holding the caller's list itself, not the new ArrayList, so later
        // changes to that list show here.
        ihsQuestions = new ArrayList<>();
        ihsQuestions = list;

    }

    public void setSurveyQuestionArray(List<SurveyQuestion> list) {

        surveyQuestions = new ArrayList<>();
        surveyQuestions = list;

        // Precondition: the list must be non-null and non-empty, or get(0) throws.
        Log.e("dataloggg", "" + surveyQuestions.get(0).getQuestion());

    }

    /**
     * Safe to call from a worker thread because the dialog is built on the UI thread. Status 2
     * shows a single OK button and any other status shows Logout and Cancel; the first button logs
     * out in both cases.
     */
    public void showAlertLogout(final String msg, final int status) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                final Dialog dialog = new Dialog(MainpageActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_dialog_multiple_btn);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);

                TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);
                Button Btn_dismiss1 = (Button) dialog.findViewById(R.id.dialog_btn_one);
                Button Btn_dismiss2 = (Button) dialog.findViewById(R.id.dialog_btn_two);

                Btn_dismiss2.setText(Constants.cancel);

                if (status == 2) {
                    Btn_dismiss2.setVisibility(View.GONE);
                    Btn_dismiss1.setText(Constants.ok);
                } else {
                    Btn_dismiss1.setText(Constants.logout);
                }
                txt_message.setText(msg);

                Btn_dismiss1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (NetworkCheck.isOnline(MainpageActivity.this)) {

                            new EMP_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
                            new CLIENT_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
                        }

                        // The time-left values are cleared and "time" is reset to "launch" even
                        // when offline. commit() writes them synchronously before runLogOut runs.
                        SharedPreferences settimer = getSharedPreferences("timeleft", MODE_PRIVATE);
                        SharedPreferences.Editor saveset = settimer.edit();
                        saveset.putString("client_timezone", "");
                        saveset.putString("time", "launch");
                        saveset.putString("clockin_time", "");
                        saveset.putString("clockintym", "");
                        saveset.commit();

                        runLogOut(MainpageActivity.this);

                    }
                });

                Btn_dismiss2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });
    }

    /**
     * Reuses clockInAlertDialog, which must already exist with txt_message and Btn_dismiss views.
     * The click listener is replaced on each call, so only the latest message's action runs.
     */
    public void showAlertSingleBtn(final String msg) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                TextView txt_message = (TextView) clockInAlertDialog.findViewById(R.id.txt_message);
                txt_message.setText(msg);
                Button Btn_dismiss = (Button) clockInAlertDialog.findViewById(R.id.Btn_dismiss);
                Btn_dismiss.setText(Constants.ok);
                Btn_dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        clockInAlertDialog.dismiss();
                        // The follow-up action is chosen by exact string equality with the
                        // constant, so a reworded message only dismisses the dialog.
                        if (msg.equals(Constants.please_answer_the_tasks_within_5_minutes_otherwise_you_will_get_autoclockout)) {
                            if (NetworkCheck.isOnline(MainpageActivity.this)) {

                                // Auto clock-out and the record refresh happen only when online;
                                // offline, the dialog just closes.
                                triggerClockOut(MainpageActivity.this, getPreferenceUtils(MainpageActivity.this).getClientPin(), true);
                                new EMP_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
                                new CLIENT_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
                            }
                        } else if (msg.equals(Constants.Sorry_you_are_not_authorized_for_this_feature_Please_Clockin_in_as_Stationary)) {
                            triggerDistanceCheck(MainpageActivity.this, 0);
                        }

                    }
                });
                // Calling show on a dialog that is already showing leaves it on screen with the
                // new text.
                clockInAlertDialog.show();
            }
        });
    }

    public void showAlertSpannedTextCentered(final Spanned msg) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                TextView txt_message = (TextView) spannedAlertDialog.findViewById(R.id.txt_message);
                txt_message.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                txt_message.setText(msg);
                Button Btn_dismiss = (Button) spannedAlertDialog.findViewById(R.id.Btn_dismiss);
                Btn_dismiss.setText("OK");

                Btn_dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        spannedAlertDialog.dismiss();

                    }
                });

                // The dialog is reused, so a call while it is open only updates the text in place.
                if (!spannedAlertDialog.isShowing()) {
                    spannedAlertDialog.show();
                }

            }
        });
    }

    public void showEmpltyFieldAlert() {
        showAlertSingleBtn("No fields must be empty.");
    }

    public void showIHS() {
        List<IhsQuestion> surveyQuestionArray = ihsQuestions;
        // With no IHS questions the flow goes straight to the client-location task instead of
        // showing a form.
        if (surveyQuestionArray == null || surveyQuestionArray.size() == 0) {
            new MainpageActivity.performBackgroundTaskClientLocation().execute();
        } else {
            List<IhsQuestion> questionList = new ArrayList<>();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            questionView = inflater.inflate(R.layout.ihs_questions, null);
            ListView lv_qstnlist = (ListView) questionView.findViewById(R.id.lv_qstnlist);
            // The adapter receives ihsQuestions and mUtils; the chosen answer comes back through
            // ihsSubmitClick.
            IHSquestionAdapter listAdapter = new IHSquestionAdapter(MainpageActivity.this, R.layout.ihs_row, ihsQuestions, mUtils);
            lv_qstnlist.setAdapter(listAdapter);
            // Adds a new view on every call; surveySubmitClick() removes only the one referenced
            // by questionView.
            questionContainer.addView(questionView);
        }
    }

    public void showIHSEmpltyFieldAlert() {
        showAlertSingleBtn("Please select any of the IHS service.");
    }

    public void showMap() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Both coarse and fine location must be granted; otherwise only fine location is
                // requested, with code 1.
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (LocationTrackingStatus.isAvailable()) {

                        Intent intent = new Intent(MainpageActivity.this, MapPageActivity.class);
                        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                        // Below KitKat this activity finishes before the map starts, so it is not
                        // kept on the back stack there.
                        if (currentapiVersion < android.os.Build.VERSION_CODES.KITKAT) {
                            finish();
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);

                    } else {
                        // Availability becomes true only after onReceive() gets a fix whose
                        // latitude is not "0.0".
                        getCommonUtils(MainpageActivity.this).showAlertSingleBtn("Your location is currently unavailable !");
                    }
                } else {
                    setStartAfterPermissionEnable(3);
                    ActivityCompat.requestPermissions(MainpageActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
            }

        });
    }

    /**
     * Shows the given survey in questionContainer, or goes straight to the location task when the
     * list is null or empty. status goes to the adapter: 0 from the pin and clock-out flows, the
     * IHS position from ihsSubmitClick.
     */
    public void showSurvey(List<SurveyQuestion> surveyQuestionArray, int status) {
        if (surveyQuestionArray != null && surveyQuestionArray.size() != 0) {
            Log.e("surveyQuestionArray", "" + surveyQuestionArray.get(0).getQuestion());
        }

        if (surveyQuestionArray == null || surveyQuestionArray.size() == 0) {
            new MainpageActivity.performBackgroundTaskClientLocation().execute();
        } else {
            // The CDS time limit is reset to "0" each time a survey is shown.
            cdsTimeLimit = "0";
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            questionView = inflater.inflate(R.layout.activity_question, null);
            ListView lv_qstnlist = (ListView) questionView.findViewById(R.id.lv_qstnlist);
            lv_qstnlist.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            SurveyQuestionAdapter listAdapter = new SurveyQuestionAdapter(MainpageActivity.this, R.layout.activity_row, surveyQuestionArray, mUtils, status);
            lv_qstnlist.setAdapter(listAdapter);
            questionContainer.addView(questionView);
        }

    }

    /**
     * Cancels the shared roaming timer and its task, then clears both references so
     * getTimerRoaming() returns null until a new timer is set. Timer.cancel() does not interrupt a
     * task that is already running; purge() returns how many cancelled tasks it removed from the
     * queue.
     */
    @SuppressLint("LongLogTag")
    public void stopRoamingTimer() {

        if (mTimerRoaming != null) {
            mTimerRoaming.cancel();
            Log.i("##timerRoaming", "Number of cancelled tasks purged: " + mTimerRoaming.purge());
            mTimerRoaming = null;
        }
        if (doRoamingAsynchronousTask != null) {
            // TimerTask.cancel() returns true only if it stopped at least one scheduled run, so
            // false is normal for a task that already ran or was never scheduled.
            boolean status = doRoamingAsynchronousTask.cancel();
            Log.i("##doRoamingAsynchronousTask", "Tracking cancellation status: " + status);
            doRoamingAsynchronousTask = null;
        }
    }

    /**
     * pendingMessage becomes the comment attached to the first CDS answer or to the IHS answer at
     * clock-out.
     */
    public void surveySubmitClick(List<SurveyAnswer> questionAnswerList, String msg) {
        pendingMessage = msg;
        int status = 0;
        // Set before validation, so it stays true even when the submission is rejected.
        isfrom_ihr = true;
        // Any empty answer blocks the submission
        for (int i = 0; i < questionAnswerList.size(); i++) {
            // A null answer throws here; an answer of only spaces counts as filled. An empty list
            // passes and sends an empty array.
            if (questionAnswerList.get(i).getAnswer().equals("")) {
                status = 1;
                break;
            } else {
                status = 0;
            }
        }

        if (status != 0) {
            showEmpltyFieldAlert();
        } else {
            if (cdsAnswers != null) {
                cdsAnswers = null;
            }
            cdsAnswers = new JSONArray();
            for (int i = 0; i < questionAnswerList.size(); i++) {
                // Each answer becomes an object with question_id, answer and total_minutes. For
                // example, question 7 answered "Yes" in 15 minutes gives
                // {"question_id":7,"answer":"Yes","total_minutes":15}.
                HashMap<String, Object> option = new HashMap<String, Object>();
                option.put("question_id", questionAnswerList.get(i).getQuestionId());
                option.put("answer", questionAnswerList.get(i).getAnswer());
                option.put("total_minutes", questionAnswerList.get(i).getTotalMinutes());
                JSONObject json = new JSONObject(option);
                cdsAnswers.put(json);
            }

            // The question view is removed before the location task starts, so the form disappears
            // whether or not the task succeeds.
            questionContainer.removeView(questionView);
            new MainpageActivity.performBackgroundTaskClientLocation().execute();
        }
    }

    /**
     * These static helpers let code holding an instance set its fields or call its methods. Each
     * setter returns the value it assigned.
     */
    public static String setEmployeePin(MainpageActivity mainpageActivity, String pin) {
        return mainpageActivity.employeePin = pin;
    }

    /**
     * Returns the static stationary timer, which is null after stopStationaryTimer.
     */
    public static Timer getTimerStationary() {
        return mTimerStationary;
    }

    public static int setNetFlag(MainpageActivity mainpageActivity, int netFlag) {
        return mainpageActivity.netFlag = netFlag;
    }

    public static int setDistanceInMeter(MainpageActivity mainpageActivity, int distanceInMeter) {
        return mainpageActivity.distanceInMeter = distanceInMeter;
    }

    public static boolean setIsLocation(MainpageActivity mainpageActivity, boolean isLocation) {
        return mainpageActivity.isLocation = isLocation;
    }

    public static boolean setClockinPressed(MainpageActivity mainpageActivity, boolean clockinPressed) {
        return mainpageActivity.clockinPressed = clockinPressed;
    }

    public static void triggerDelayTimeDialog(MainpageActivity mainpageActivity, int delayTime) {
        mainpageActivity.showDelayTimeDialog(delayTime);
    }

    public static void applyClockinState(MainpageActivity mainpageActivity, boolean isClockedIn) {
        mainpageActivity.changeClockinState(isClockedIn);
    }

    public static boolean setIsValid(MainpageActivity mainpageActivity, boolean check) {
        return mainpageActivity.isValid = check;
    }

    public static int setProfileType(MainpageActivity mainpageActivity, int profileType) {
        return mainpageActivity.profileType = profileType;
    }

    /**
     * Lets timers and dialogs run checkDistance with a flag; checkDistance describes what each
     * value does.
     */
    public static void triggerDistanceCheck(MainpageActivity mainpageActivity, int flag) {
        mainpageActivity.checkDistance(flag);
    }

    public static int setStartAfterPermissionEnable(int startAfterPermissionEnable) {
        return MainpageActivity.startAfterPermissionEnable = startAfterPermissionEnable;
    }

    public static Timer getTimerRoaming() {
        return mTimerRoaming;
    }

    /**
     * The third argument becomes startCounter's i, so the countdown ends with a check at
     * autoClockOutRequest + 1.
     */
    public static void startCounterFor(MainpageActivity mainpageActivity, long timeLeft, int autoClockOutRequest) {
        mainpageActivity.startCounter(timeLeft, autoClockOutRequest);
    }

    public static boolean setIsClockIn(MainpageActivity mainpageActivity, boolean isClockIn) {
        return mainpageActivity.isClockIn = isClockIn;
    }

    public static void triggerClockOut(MainpageActivity mainpageActivity, String pin, boolean showDialog) {
        mainpageActivity.startClockOut(pin, showDialog);
    }

    /**
     * Replaces the static roaming timer without cancelling the old one; the clock-in task cancels
     * it first.
     */
    public static Timer setTimerRoaming(Timer timer) {
        return mTimerRoaming = timer;
    }

    /**
     * The arguments pass straight to timer: timeline becomes its time parameter and zone becomes
     * timeStatus, the remaining time parsed as H:M:S.
     */
    public static void startTimer(MainpageActivity mainpageActivity, String timeline, String zone, TextView txtLeftTime) {
        mainpageActivity.timer(timeline, zone, txtLeftTime);
    }

    /**
     * Forwards its arguments in order to saveToEmp_Loc_Details, so mDate is stored as the employee
     * id, time as the clock status and empPin as the user type.
     */
    public static void saveEmpLocDetails(MainpageActivity mainpageActivity, String mDate, String mLatitude, String mLongitude, String time, String empPin) {
        mainpageActivity.saveToEmp_Loc_Details(mDate, mLatitude, mLongitude, time, empPin);
    }

    /**
     * The location manager is looked up again on every call, but the listener is created only once
     * with the first context. Later calls restart it only when tracking reports no location.
     */
    public static void initLocationListener(Context context) {
        // The location manager is fetched on every call and stored statically, but an existing
        // listener keeps the manager it was given at creation.
        mLocManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (mLocationListener == null) {
            mLocationListener = new MyLocationListener();
            mLocationListener.setLocationManager(mLocManager);
            mLocationListener.setCtx(context);
            mLocationListener.setPaused(false);
            mLocationListener.doStart();
        } else {
            if (!LocationTrackingStatus.isAvailable()) {
                mLocationListener.doStart();
            }
        }

        // Capture that was already running before a pause is started again with the new context.
        if (isCapturingLocation) {
            // Restart location update
            startLocation(context);
        }

    }

    public SharedPreferences timeLeftPrefs;
    public Dialog signalRestoredDialog;
    public Dialog messageDialog;
    public boolean isFlagged = false;
    public String statusCode = "0";
    /**
     * Set to "1" when the transport check reports the allowed minutes used up.
     */
    public String transportStatus = "0";
    public String statusText = "";

    /* Objects */
    public String savedResult;

    /**
     * Asks the server whether the transportation minutes for the given PIN are used up. err is 0
     * when the request was made, 1 when the server is not responding, 2 when offline.
     */
    public class CheckTransportationTime extends AsyncTask<String, Void, String> {
        public String transportMinutes;
        public int err = 0;
        /**
         * Built together with the task, so each instance owns its own dialog. It is shown in
         * onPreExecute and dismissed in every onPostExecute branch except when an exception is
         * thrown.
         */
        public ProgressDialog prg = new ProgressDialog(MainpageActivity.this);

        public CheckTransportationTime(String transportMinutes) {
            this.transportMinutes = transportMinutes;
        }

        @Override
        public String doInBackground(String... params) {
            String urlWS = "https://www.timesheet.example/webservice/cico/index.php?r=v5_1/clockin/status&ws=1";
            // The endpoint is set on WebServiceResponseHandler before the client-location handler
            // below is created and used.
            WebServiceResponseHandler.setInstance(urlWS);
            WebServiceResponseHandler.getInstance();
            String transportationTime = "";
            WSHandlerClientLocation wsHandlerClientLocation = new WSHandlerClientLocation(
                    MainpageActivity.this);
            if (NetworkCheck.isOnline(MainpageActivity.this)) {
                if (NetworkCheck.checkServerConnectivity(
                        "https://www.timesheet.example/webservice/cico/index.php?r=v5_1/site/quote&ws=1")) {
                    try {
                        String staticClientPin = getPreferenceUtils(
                                MainpageActivity.this)
                                .getClientPin();
                        String checkTrans = wsHandlerClientLocation
                                .checkTransportTime(staticClientPin, transportMinutes);
                        // Only the "status" of the first array element is read. Any request or
                        // parse failure leaves the result as "", which with err 0 falls through to
                        // the "not clocked in" toast.
                        JSONArray jsonArray = new JSONArray(checkTrans);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        transportationTime = jsonObject.getString("status");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    err = 1;
                }
            } else {
                err = 2;
            }
            return transportationTime;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                prg.setMessage("Please wait...");
                prg.setCancelable(false);
                prg.show();
            } catch (Exception e) {
            }
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // Offline closes the dialog without any message.
                if (err == 2) {
                    prg.dismiss();
                } else if (err == 1) {
                    prg.dismiss();
                    getCommonUtils(MainpageActivity.this).showToast(
                            "Server not responding. Please try again.");
                } else if (result.equals("1")) {
                    // "1" means the limit is exceeded. transportStatus records it, and the shared
                    // messageDialog is reused with new text and listeners.
                    transportStatus = "1";
                    prg.dismiss();
                    TextView mTextView = (TextView) messageDialog.findViewById(R.id.txt_message);
                    mTextView
                            .setText("You have exceeded your allowed transportation minutes. Please contact your administartor or supervisor.");
                    Button btn_dismiss = (Button) messageDialog.findViewById(R.id.Btn_dismiss);
                    btn_dismiss.setText("Ok");
                    messageDialog.setCancelable(true);
                    messageDialog.setCanceledOnTouchOutside(false);

                    // Only the D-pad keys reach the dialog; all other keys are consumed
                    messageDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface arg0, int keyCode,
                                             KeyEvent event) {
                            // Returning true also consumes KEYCODE_BACK. So although the dialog is
                            // cancelable, back does not close it, and with touch-outside disabled
                            // only Btn_dismiss does.
                            if ((keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_CENTER)) {
                                return false;
                            }
                            return true;
                        }
                    });
                    btn_dismiss.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                        }
                    });
                    // messageDialog is shared, so it is shown only if it is not already visible.
                    if (!MainpageActivity.this.messageDialog.isShowing()) {
                        messageDialog.show();
                    }
                    return;
                } else if (result.equals("0")) {
                    prg.dismiss();
                } else {
                    prg.dismiss();
                    getCommonUtils(MainpageActivity.this).showToast(
                            "You are currently not clocked in.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Performs the location sending function
     */
    public class PerformBackgroundTaskLocationSend extends AsyncTask<Integer, Void, Void> {

        /**
         * Created only when a logout is in progress. It stays null otherwise, which is why every
         * dismissal checks for null.
         */
        public ProgressDialog progressDialog = null;

        /**
         * Private constructor: only this class starts the task. The single execute argument
         * becomes the stored clock status: 0 for a normal roaming tick, 3 at logout, 4 while the
         * server is unreachable and 5 for the first send after it returns.
         */
        private PerformBackgroundTaskLocationSend() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                if (getPreferenceUtils(MainpageActivity.this).getLogoutStatus()) {
                    progressDialog = new ProgressDialog(MainpageActivity.this);
                    progressDialog.setMessage("Logging out..");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public Void doInBackground(Integer... params) {

            String urlWS = "https://www.timesheet.example/webservice/cico/index.php?r=v5_1/location/list&ws=1";
            WebServiceResponseHandler.setInstance(urlWS);
            WebServiceResponseHandler.getInstance();
            // Reset to 0 so only this run decides the outcome. 1 means the server is not
            // responding, 2 means offline, 3 means an exception while syncing rows. onPostExecute
            // branches on these values.
            setNetFlag(MainpageActivity.this, 0);
            String[] av = getLocationClient(MainpageActivity.this).getLocationSharedPref();
            double parsedLatitude = Double.parseDouble(av[0]);
            double parsedLongitude = Double.parseDouble(av[1]);
            // The current position is stored in EMP_LOC_DETAILS before any network check, so it is
            // kept locally even when offline and sent by a later run. params[0] is stored with it
            // exactly as passed to execute().
            saveEmpLocDetails(MainpageActivity.this,
                    getPreferenceUtils(MainpageActivity.this).getEmployeeId(),
                    String.valueOf(parsedLatitude), String.valueOf(parsedLongitude),
                    String.valueOf(params[0]),
                    getPreferenceUtils(MainpageActivity.this).getUserType());

            try {
                if (NetworkCheck.isOnline(MainpageActivity.this)) {
                    if (NetworkCheck.checkServerConnectivity(
                            "https://www.timesheet.example/webservice/cico/index.php?r=v5_1/site/quote&ws=1")) {

                        try {
                            runDatabaseInitialize(MainpageActivity.this);
                            // Only this employee's rows still marked '0' are selected, so rows
                            // already accepted are never sent twice by this query.
                            String query = "SELECT SEQ_NO,EMPLOYEE_ID, LATTITUDE, LONGITUDE, USER_TYPE, CLOCK_STATUS, CURENT_TIME, IS_ALREADY_SYNCED from EMP_LOC_DETAILS where EMPLOYEE_ID='"
                                    + getPreferenceUtils(MainpageActivity.this).getEmployeeId()
                                    + "' and IS_ALREADY_SYNCED='0'";
                            Cursor cursor = DataBaseHandler.select(query);
                            if (cursor != null) {
                                // The do/while runs only when at least one unsynced row exists for
                                // this employee.
                                if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                                    do {
                                        employeeId = cursor.getString(cursor
                                                .getColumnIndex("EMPLOYEE_ID"));
                                        latitude = cursor.getString(cursor
                                                .getColumnIndex("LATTITUDE"));
                                        longitude = cursor.getString(cursor
                                                .getColumnIndex("LONGITUDE"));
                                        userType = cursor.getString(cursor
                                                .getColumnIndex("USER_TYPE"));
                                        clockStatus = cursor.getString(cursor
                                                .getColumnIndex("CLOCK_STATUS"));
                                        currentTime = cursor.getString(cursor
                                                .getColumnIndex("CURENT_TIME"));
                                        isAlreadySynced = cursor.getString(cursor
                                                .getColumnIndex("IS_ALREADY_SYNCED"));
                                        String sequenceNo = cursor.getString(cursor
                                                .getColumnIndex("SEQ_NO"));

                                        // Each row is sent with its own stored coordinates, clock
                                        // status and time. The employee id and user type come from
                                        // the current preferences instead. The activity fields set
                                        // above are overwritten per row on the background thread.
                                        setIsValid(MainpageActivity.this,
                                                getWsLocation(MainpageActivity.this).sendEmployeeLocation(
                                                        getPreferenceUtils(MainpageActivity.this).getEmployeeId(),
                                                        latitude, longitude, clockStatus,
                                                        getPreferenceUtils(MainpageActivity.this).getUserType(),
                                                        currentTime));
                                        // A row is marked synced only when the server accepted it.
                                        // Rejected or failed rows keep IS_ALREADY_SYNCED='0', so
                                        // the SELECT above picks them up again on the next run.
                                        if (getIsValid(MainpageActivity.this)) {
                                            runDatabaseInitialize(MainpageActivity.this);
                                            // SEQ_NO together with EMPLOYEE_ID picks out the
                                            // single row just sent.
                                            String queryUpdate = "UPDATE EMP_LOC_DETAILS set IS_ALREADY_SYNCED='1' where EMPLOYEE_ID='"
                                                    + getPreferenceUtils(MainpageActivity.this)
                                                    .getEmployeeId()
                                                    + "' AND SEQ_NO='" + sequenceNo + "'";
                                            DataBaseHandler.execute(queryUpdate);
                                        }
                                    } while (cursor.moveToNext());
                                }
                            }
                            cursor.close();
                        } catch (Exception e) {
                            // Any exception while reading or sending rows becomes flag 3, which is
                            // reported as an unavailable location during logout.
                            setNetFlag(MainpageActivity.this, 3);
                            e.printStackTrace();
                        }

                    } else {
                        setNetFlag(MainpageActivity.this, 1);
                    }
                } else {
                    setNetFlag(MainpageActivity.this, 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            try {
                // Flags 1, 2 and 3 show a message or dismiss the dialog only when a logout was in
                // progress. Otherwise they have no visible effect.
                if (getNetFlag(MainpageActivity.this) == 2) {
                    if (getPreferenceUtils(MainpageActivity.this).getLogoutStatus()) {
                        if ((progressDialog != null) && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } else if (getNetFlag(MainpageActivity.this) == 1) {
                    if (getPreferenceUtils(MainpageActivity.this).getLogoutStatus()) {
                        getCommonUtils(MainpageActivity.this).showToast(
                                "Server not responding. Please try again.");
                        if ((progressDialog != null) && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } else if (getNetFlag(MainpageActivity.this) == 3) {
                    if (getPreferenceUtils(MainpageActivity.this).getLogoutStatus()) {
                        getCommonUtils(MainpageActivity.this).showToast("Your location is currently unavailable !");
                        if ((progressDialog != null) && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    // Everything below runs only during logout. A plain sync that ends with flag 0
                    // finishes silently.
                    if (getPreferenceUtils(MainpageActivity.this).getLogoutStatus()) {
                        // The logout status is cleared first so a later run of this task does not
                        // repeat the logout.
                        getPreferenceUtils(MainpageActivity.this).setLogoutStatus(false);

                        // On clock-out, the employee's sent location rows and login row are
                        // deleted; unsent rows stay for a later sync. Otherwise the login row is
                        // kept and only marked LOGIN_STATUS='0'.
                        if (getPreferenceUtils(MainpageActivity.this).getClockoutStatus()) {
                            runDatabaseInitialize(MainpageActivity.this);
                            String query = "DELETE FROM EMP_LOC_DETAILS"
                                    + " WHERE " + "EMPLOYEE_ID"
                                    + "='"
                                    + getPreferenceUtils(MainpageActivity.this).getEmployeeId() + "' AND IS_ALREADY_SYNCED='1'";
                            DataBaseHandler.execute(query);

                            query = "DELETE from " + "EMP_LOGIN_DETAILS"
                                    + "" + " where " + "EMPLOYEE_ID" + "" + "='"
                                    + getPreferenceUtils(MainpageActivity.this).getEmployeeId() + "'";
                            DataBaseHandler.execute(query);
                        } else {
                            String query = "UPDATE EMP_LOGIN_DETAILS set LOGIN_STATUS='0' where EMPLOYEE_ID='"
                                    + getPreferenceUtils(MainpageActivity.this).getEmployeeId() + "'";

                            DataBaseHandler.execute(query);
                        }
                        if ((progressDialog != null) && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The remaining time is reset to Constants.outOfRangeDialogTime before
                        // returning to LoginActivity.
                        getPreferenceUtils(MainpageActivity.this).putLong(Constants.remainingTime,
                                Constants.outOfRangeDialogTime);
                        /* Call LoginActivity */
                        Intent intent = new Intent(MainpageActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        finish();
                        finish();
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }


    /**
     * Performs the getting of timeleft from server
     */
    public class performBackgroundTimeRemaining extends AsyncTask<Void, Void, Void> {

        /**
         * Created in onPreExecute; onPostExecute dismisses it before anything else.
         */
        public ProgressDialog prg;

        private performBackgroundTimeRemaining() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                prg = new ProgressDialog(MainpageActivity.this);
                prg.setMessage("please wait...");
                prg.setCancelable(false);
                prg.show();
            } catch (Exception e) {
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            // Reset to 0 so that a flag left by an earlier task does not decide this run.
            setNetFlag(MainpageActivity.this, 0);
            if (NetworkCheck.isOnline(MainpageActivity.this)) {
                if (NetworkCheck.checkServerConnectivity(
                        "https://www.timesheet.example/webservice/cico/index.php?r=v5_1/site/quote&ws=1")) {
                    try {
                        String getTimeLeft = "https://www.timesheet.example/webservice/cico/index.php?r=v5_1/timeleft/time&ws=1";
                        WebServiceResponseHandler.setInstance(getTimeLeft);
                        WebServiceResponseHandler.getInstance();
                        WSHandlerTimeLeft timeLeftHandler = new WSHandlerTimeLeft(MainpageActivity.this);
                        timeLeftHandler.authenticateTimeLeft(
                                MainpageActivity.this,
                                getPreferenceUtils(MainpageActivity.this).getEmployeeId(),
                                getPreferenceUtils(MainpageActivity.this).getUserType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    setNetFlag(MainpageActivity.this, 1);
                }
            } else {
                setNetFlag(MainpageActivity.this, 2);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            prg.dismiss();
            try {
                // Success here means the flag is neither 1 nor 2: doInBackground starts it at 0
                // and writes 1 or 2 only when the server or the network is out of reach.
                if ((getNetFlag(MainpageActivity.this) != 1) && (getNetFlag(MainpageActivity.this) != 2)) {
                    // Reads the static fields of WSHandlerTimeLeft that are left after
                    // authenticateTimeLeft ran in doInBackground.
                    timeLeft = WSHandlerTimeLeft.time_l;
                    // Any running roamingTimer is stopped before the clock display is restarted.
                    if(roamingTimer != null){
                        roamingTimer.cancel();
                    }
                    // The clock-in time and the remaining time go to timer, which restarts the
                    // display from the server times.
                    startTimer(MainpageActivity.this, WSHandlerTimeLeft.clockInTime, timeLeft,
                            getTimeLeftView(MainpageActivity.this));
                    // The stationary-distance check runs when roaming is disallowed ("1") or the
                    // profile type is 2. The same test is repeated in the offline branch below.
                    if (getPreferenceUtils(MainpageActivity.this).getDonotAllowRoaming().equalsIgnoreCase(
                            "1") || getProfileType(MainpageActivity.this) == 2) {
                        runSendStationaryEmployeeDistance(MainpageActivity.this);
                    }
                }
                if (getNetFlag(MainpageActivity.this) == 2) {
                    if (roamingTimer != null) {
                        roamingTimer.cancel();
                    }
                    // A count left by an earlier offline run stops, so only one adds seconds.
                    if (clockInTimer != null) {
                        clockInTimer.cancel();
                    }
                    // Offline the display restarts from zero, since no server time is available.
                    elapsedSeconds = 0;
                    // Offline: count the elapsed seconds locally
                    clockInTimer = new CountDownTimer(41109000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            elapsedSeconds++;
                            getTimeLeftView(MainpageActivity.this).setText(
                                    convertSecondsToHMmSs(elapsedSeconds));
                        }

                        @Override
                        public void onFinish() {
                        }
                    }.start();
                    Log.e("stationaryyyy",""+getProfileType(MainpageActivity.this));
                    if (getPreferenceUtils(MainpageActivity.this).getDonotAllowRoaming().equalsIgnoreCase("1") || getProfileType(MainpageActivity.this) == 2) {
                        runSendStationaryEmployeeDistance(MainpageActivity.this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Performs the getting of client location from server
     */
    public class performBackgroundTaskClientLocation extends AsyncTask<Void, Void, Void> {

        /**
         * Unlike the logout task, this dialog is created with the task and always shown, so each
         * branch below must dismiss it.
         */
        public ProgressDialog progressDialog = new ProgressDialog(MainpageActivity.this);

        /**
         * Private constructor: only this class starts the task, from the survey, IHS and CDS steps
         * and from startClockOut.
         */
        private performBackgroundTaskClientLocation() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog.setMessage("Connecting..");
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        public Void doInBackground(Void... params) {

            String urlWS = "https://www.timesheet.example/webservice/cico/index.php?r=v5_1/clockin/status&ws=1";
            WebServiceResponseHandler.setInstance(urlWS);
            WebServiceResponseHandler.getInstance();
            WSHandlerClientLocation wsHandlerClientLocation = new WSHandlerClientLocation(
                    MainpageActivity.this);
            // Reset to 0 so that a flag left by an earlier task does not decide this run.
            setNetFlag(MainpageActivity.this, 0);
            if (NetworkCheck.isOnline(MainpageActivity.this)) {
                if (NetworkCheck.checkServerConnectivity(
                        "https://www.timesheet.example/webservice/cico/index.php?r=v5_1/site/quote&ws=1")) {
                    try {
                        // The first two arguments are null and "" for an ordinary check; the
                        // offline clock-out passes "offline" as the second instead.
                        boolean val = wsHandlerClientLocation.authenticateClientLocation(null, "",
                                MainpageActivity.this, getPreferenceUtils(
                                        MainpageActivity.this).getClientPin(),
                                getPreferenceUtils(
                                        MainpageActivity.this).getUserType());
                        // isLocation records whether the server confirmed the client location for
                        // this pin; onPostExecute branches on it.
                        setIsLocation(MainpageActivity.this, val);
                        if (isLocation(MainpageActivity.this)) {
                            setNetFlag(MainpageActivity.this, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    setNetFlag(MainpageActivity.this, 1);
                }
            } else {
                setNetFlag(MainpageActivity.this, 2);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            try {
                // Offline (flag 2) goes straight to triggerCiCo, skipping the PIN and location
                // checks of the online branch.
                if (getNetFlag(MainpageActivity.this) == 2) {
                    progressDialog.dismiss();
                    runPerformCiCo(MainpageActivity.this);
                } else if (getNetFlag(MainpageActivity.this) == 1) {
                    progressDialog.dismiss();
                    getCommonUtils(MainpageActivity.this).showAlertSingleBtn(
                            "Server not responding. Please try again.");
                } else {
                    // The online checks run in this order: invalid PIN first, then whether a
                    // location came back, then whether the client location is set.
                    if (getPreferenceUtils(MainpageActivity.this).getClockinInvalidClient()) {
                        progressDialog.dismiss();
                        getCommonUtils(MainpageActivity.this).showAlertSingleBtn(
                                "PIN you have entered is invalid !");
                    } else {
                        if (isLocation(MainpageActivity.this)) {
                            progressDialog.dismiss();
                            if (getPreferenceUtils(MainpageActivity.this).getClientLocNotSet()) {
                                getCommonUtils(MainpageActivity.this)
                                        .showAlertSingleBtn(
                                                "Please ask your Administrator / Supervisor to update location details after login into Clock In Clock Out website !");
                            } else {
                                runPerformCiCo(MainpageActivity.this);
                            }
                        } else {
                            progressDialog.dismiss();
                            getCommonUtils(MainpageActivity.this).showAlertSingleBtn(
                                    "You are currently not clocked in.");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Performs the getting of client location from server in thread
     */
    public class performBackgroundTaskClientLocationForThread extends
            AsyncTask<Void, Void,Void> {

        /**
         * Created with the task and shown in onPreExecute; onPostExecute dismisses it first.
         */
        public ProgressDialog progressDialog = new ProgressDialog(MainpageActivity.this);
        /**
         * Reachability is kept in this field instead of the shared net flag: 0 reached the server,
         * 1 server not responding, 2 offline. The net flag is still set to 0 when a location comes
         * back.
         */
        public int connectionStatus = 0;
        public int mode;
        public String enteredPin;

        /**
         * In mode 1, clock-out is triggered with enteredPin once the location check passes.
         * enteredPin is passed through unchanged.
         */
        public performBackgroundTaskClientLocationForThread(int mode, String enteredPin) {
            this.mode = mode;
            this.enteredPin = enteredPin;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog.setMessage("Connecting..");
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
            }
        }
        @Override
        public Void doInBackground(Void... voids) {

            WebServiceResponseHandler.setInstance("https://www.timeclock-service.example/webservice/cico/index.php?r=v5_1/clockin/status&ws=1");
            WebServiceResponseHandler.getInstance();
            WSHandlerClientLocation wsHandler = new WSHandlerClientLocation(MainpageActivity.this);
            if (NetworkCheck.isOnline(MainpageActivity.this)) { // check network
                if (NetworkCheck.checkServerConnectivity("https://www.timeclock-service.example/webservice/cico/index.php?r=v5_1/site/quote&ws=1")) { // check server connectivity
                    try {
                        // Client-type ("C") users always authenticate with the stored client PIN.
                        // Every other type uses the PIN entered on screen.
                        if(getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("C")) {
                            setIsLocation(MainpageActivity.this, wsHandler.authenticateClientLocation(null, "", MainpageActivity.this, getPreferenceUtils(MainpageActivity.this).getClientPin(), getPreferenceUtils(MainpageActivity.this).getUserType()));
                        }else{
                            setIsLocation(MainpageActivity.this, wsHandler.authenticateClientLocation(null, "", MainpageActivity.this, enteredPin, getPreferenceUtils(MainpageActivity.this).getUserType()));

                        }
                    } catch (Exception e1) {
                        // Any failure on the server path is only logged. connectionStatus stays 0
                        // and the profile type is left unchanged.
                        e1.printStackTrace();
                    }
                } else {
                    // The network is up, but the server did not answer the connectivity check.
                    connectionStatus = 1;
                }
            } else {
                connectionStatus = 2;
                // The device was offline a moment ago but is checked again. Only a device that is
                // still offline clocks out from the local database. If the connection came back in
                // between, only the online retry at the end of this method runs.
                if (!NetworkCheck.isOnline(MainpageActivity.this)) { // still offline: clock out from the local data
                    if (getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("C") ) {

                            // Each row holds a serialized Map from PIN to EmployeeData for the
                            // stored client PIN.
                            List<CLIENT_EMP_DETAILS> empData = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().client_employee_list_details_dao().selectparticular_clientdata(getPreferenceUtils(MainpageActivity.this).getClientPin());
                                                Log.e("surveyqusur",getPreferenceUtils(MainpageActivity.this).getClientPin()+" "+enteredPin+"  "+getEmployeePin(MainpageActivity.this));
                            // Every row is searched. Each row that lacks the PIN sets mode to 0
                            // and shows the invalid-PIN message, so with several rows the message
                            // can appear once per row.
                            for (int k=0;k<empData.size();k++)
                            {
                            try {
                                byte[] employeedata =  empData.get(k).getEmployeedata();
                                ByteArrayInputStream bais = new ByteArrayInputStream(employeedata);
                                ObjectInputStream ois = new ObjectInputStream(bais);
                                Map<Long, EmployeeData> surveyQustion = (Map<Long, EmployeeData>) ois.readObject();

                                // The PIN becomes a Long key, so leading zeros are dropped: "0042"
                                // and "42" find the same entry. An empty or non-numeric PIN throws
                                // NumberFormatException. The catch below only logs it, so no
                                // message is shown.
                                if (surveyQustion.containsKey(Long.parseLong(enteredPin))) {
                                    EmployeeData boothLocationInfo11 = surveyQustion.get(Long.parseLong(enteredPin));

                                // "1" marks an active employee. Any other value is reported as an
                                // invalid PIN.
                                if (boothLocationInfo11.getIsActive().equals("1")) {


                                    // "0" means the employee is not clocked in, so there is
                                    // nothing to clock out.
                                    if(boothLocationInfo11.getIsClockedIn().equals("0"))
                                    {

                                        getCommonUtils(MainpageActivity.this).showAlertSingleBtn("You are already clocked out.");
                                        // A mode of 0 marks an attempt that did not clock anyone
                                        // out.
                                        mode = 0;
                                    }else {
                                        //do clock out
                                        SharedPreferences timers = getSharedPreferences("timeleft", MODE_PRIVATE);
                                        // After the process is recreated, the clock-in time comes
                                        // back from "clockintym" before that is overwritten below.
                                        if (TextUtils.isEmpty(clockin_time) && !TextUtils.isEmpty(timers.getString("clockintym", null)) && !timers.getString("clockintym", null).equals("0000-00-00")) {
                                            clockin_time = timers.getString("clockintym", null);
                                        }
                                        SharedPreferences.Editor editor = timers.edit();
                                        editor.putString("time", "isClockdeout");
                                        // "0000-00-00" marks "no clock-in time". The readers of
                                        // "clockintym" treat that value as empty and do not
                                        // restore clockin_time from it.
                                        editor.putString("clockintym", "0000-00-00");
                                        editor.commit();
                                        String timespent = timers.getString("timespend",null);

                                        // The static values are empty after the process is
                                        // recreated. The copies saved in the "timeleft"
                                        // preferences fill them in again.
                                        if (TextUtils.isEmpty(emp_id_for_co)) {
                                            emp_id_for_co=timers.getString("newemp_id_for_co",null);
                                        }

                                        // The last saved coordinates stand in when the location
                                        // service holds none.
                                        if (TextUtils.isEmpty(FusedLocationProviderClientService.latitude_save)) {

                                            FusedLocationProviderClientService.latitude_save = timers.getString("latitude_save",null);
                                        }

                                        if (TextUtils.isEmpty(FusedLocationProviderClientService.longitude_save)) {
                                            FusedLocationProviderClientService.longitude_save = timers.getString("longitude_save",null);
                                        }
                                        Log.e("datatattattatatat","  "+enteredPin+clockin_time+" "+emp_id_for_co+" "+timespent+" "+FusedLocationProviderClientService.latitude_save+" "+FusedLocationProviderClientService.longitude_save);
                                        // "login" holds the client timezone and logged user that
                                        // are passed to the repository below.
                                        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
                                        SharedPreferences.Editor editorloginpin = preferences.edit();
                                        editorloginpin.putString("emp_pin_cl", "" + enteredPin);
                                        editorloginpin.commit();
                                        // The clock-out time is written in the client's timezone
                                        // as "yyyy-MM-dd HH:mm:ss", always 19 characters. An ID
                                        // that TimeZone does not recognize falls back to GMT.
                                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        df.setTimeZone(TimeZone.getTimeZone(preferences.getString("client_timezone",null)));
                                        String date = df.format(new Date());
                                        CLIENT_CICO_DETAILS_Repository eMP_cico_details_repositoryfromonline = new CLIENT_CICO_DETAILS_Repository(preferences.getString("client_timezone",null), getPreferenceUtils(MainpageActivity.this).getClientPin(), clockin_time,
                                                getPreferenceUtils(MainpageActivity.this).getUserType(), preferences.getString("logged_user",null), FusedLocationProviderClientService.latitude_save,
                                                FusedLocationProviderClientService.longitude_save, enteredPin, date, Constants.updateclockoutdata,
                                                MainpageActivity.this);

                                        // The clock-out record is handed to the repository before
                                        // the cached map is changed. If reading the map back fails
                                        // later, the record has still been queued.
                                        eMP_cico_details_repositoryfromonline.execute();

                                        // Stops the running clock-in countdown so it cannot keep
                                        // going after clock-out.
                                        if (clockInTimer != null) {
                                            clockInTimer.cancel();
                                        }

                                        // This copy keeps every field of the cached entry except
                                        // IsClockedIn, which becomes "0". A field added to
                                        // EmployeeData must also be copied here, or it is lost
                                        // when the map is written back below.
                                        EmployeeData data = new EmployeeData();
                                        data.setDonotAllowRoaming(boothLocationInfo11.getDonotAllowRoaming());
                                        data.setId(boothLocationInfo11.getId());
                                        data.setIsActive(boothLocationInfo11.getIsActive());
                                        data.setIsClockedIn("0");
                                        data.setNotAutoclockoutEndofday(boothLocationInfo11.getNotAutoclockoutEndofday());
                                        data.setPin(boothLocationInfo11.getPin());
                                        data.setSupervisorId(boothLocationInfo11.getSupervisorId());
                                        data.setTimeLastClock(boothLocationInfo11.getTimeLastClock());
                                        // The whole map is serialized and stored again for this
                                        // client PIN. A later offline attempt with the same PIN
                                        // then sees "0" and reports that the user is already
                                        // clocked out.
                                        surveyQustion.put(Long.parseLong(enteredPin), data);
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        ObjectOutputStream oos = new ObjectOutputStream(baos);
                                        oos.writeObject(surveyQustion);

                                        DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().client_employee_list_details_dao().update(getPreferenceUtils(MainpageActivity.this).getClientPin(), baos.toByteArray());
                                        // "offline" tells the authentication call that the
                                        // clock-out was already done locally.
                                        setIsLocation(MainpageActivity.this, wsHandler.authenticateClientLocation(null, "offline", MainpageActivity.this, getPreferenceUtils(MainpageActivity.this).getClientPin(), getPreferenceUtils(MainpageActivity.this).getUserType()));

                                    }
                                } else {

                                    mode = 0;
                                    getCommonUtils(MainpageActivity.this).showToast("PIN you have entered is invalid !");
                                }

                                } else {

                                    // No cached entry for this PIN exists in this row.
                                    mode = 0;
                                    getCommonUtils(MainpageActivity.this).showToast("PIN you have entered is invalid !");
                                }

                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            }

                    } else if(getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("E") || getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {

                        // Employee ("E") and supervisor ("S") users look up the entered PIN in the
                        // cached client data instead of employee data.
                        try {
                            SharedPreferences timers = getSharedPreferences("timeleft", MODE_PRIVATE);
                            List<SurveyQustionsModel> list=DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().surveyQustionsDao().getSurveyQustionsForParticularClient(getEmployeePin(MainpageActivity.this));
                            for (int k=0;k<list.size();k++)
                            {
                            try {
                                byte[] employeedata =  list.get(k).getSURVEY_QUESTIONS();
                                ByteArrayInputStream bais = new ByteArrayInputStream(employeedata);
                                ObjectInputStream ois = new ObjectInputStream(bais);
                                // The map is keyed by PIN, and each ClientData entry carries the
                                // timezone used below.
                                Map<Long, ClientData> surveyQustion = (Map<Long, ClientData>) ois.readObject();



                                if (surveyQustion.containsKey(Long.parseLong(enteredPin))) {
                                    ClientData boothLocationInfo11 = surveyQustion.get(Long.parseLong(enteredPin));

                                            if (boothLocationInfo11.getIsActive().equals("1")) {

                                                Log.e("clienzone_frmonline", "" + timers.getString("client_timezone_frmonline", null) + " " + surveyQustion.get(Long.parseLong(enteredPin)).getTimezone());

                                                // When a timezone from the last online session is
                                                // stored, the PIN's cached timezone must equal it,
                                                // or the PIN is treated as invalid. With nothing
                                                // stored, the else branch clocks out without
                                                // comparing. Both branches call setClockIn(false).
                                                if (!TextUtils.isEmpty(timers.getString("client_timezone_frmonline", null))) {
                                                    if (surveyQustion.get(Long.parseLong(enteredPin)).getTimezone().equals(timers.getString("client_timezone_frmonline", null))) {

                                                        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);

                                                        if (TextUtils.isEmpty(emp_id_for_co)) {
                                                            emp_id_for_co = preferences.getString("emp_id", null);
                                                        }
                                                        String timespent = timers.getString("timespend", null);

                                                        if (TextUtils.isEmpty(FusedLocationProviderClientService.latitude_save)) {

                                                            FusedLocationProviderClientService.latitude_save = timers.getString("latitude_save", null);
                                                        }

                                                        if (TextUtils.isEmpty(FusedLocationProviderClientService.longitude_save)) {
                                                            FusedLocationProviderClientService.longitude_save = timers.getString("longitude_save", null);

                                                        }

                                                        if (TextUtils.isEmpty(clockin_time)) {
                                                            // clockin_time is restored from preferences only
                                                            // when the stored value is neither empty nor the
                                                            // "0000-00-00" marker. Otherwise it stays empty.
                                                            if (!TextUtils.isEmpty(timers.getString("clockintym", null)) && !timers.getString("clockintym", null).equals("0000-00-00")) {
                                                                clockin_time = timers.getString("clockintym", null);
                                                            }

                                                        }
                                                        Log.e("timespenttimespent", "+" + timespent + " " + clockin_time);
                                                        if (TextUtils.isEmpty(timespent)) {
                                                            timespent = getTimeLeftView(MainpageActivity.this).getText().toString();
                                                        }

                                                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                        // The clock-out time uses the timezone of the client
                                                        // found for this PIN, not the one in the login
                                                        // preferences.
                                                        df.setTimeZone(TimeZone.getTimeZone(surveyQustion.get(Long.parseLong(enteredPin)).getTimezone()));
                                                        String date = df.format(new Date());
                                                        // This is the same "timeleft" file as timers.
                                                        // "clockout_tym" keeps the time just sent, so it can
                                                        // be read later.
                                                        SharedPreferences sharedPreferences = getSharedPreferences("timeleft", MODE_PRIVATE);
                                                        SharedPreferences.Editor editorclockout = sharedPreferences.edit();
                                                        editorclockout.putString("clockout_tym", date);
                                                        editorclockout.commit();

                                                        new SharedPreferenceUtils(MainpageActivity.this).setClockIn(false);

                                                        EMP_CICO_DETAILS_Repository eMP_cico_details_repository = new EMP_CICO_DETAILS_Repository(surveyQustion.get(Long.parseLong(enteredPin)).getTimezone(), getPreferenceUtils(MainpageActivity.this).getUserType(), clockin_time,
                                                                Constants.updateclockoutdata, MainpageActivity.this, enteredPin, emp_id_for_co, date, FusedLocationProviderClientService.latitude_save,
                                                                FusedLocationProviderClientService.longitude_save, timespent);
                                                        eMP_cico_details_repository.execute();

                                                        // The clock-in state is reset to clocked out only
                                                        // after the repository has been given the clock-out
                                                        // data.
                                                        SharedPreferences.Editor editorb = timers.edit();
                                                        editorb.putString("time", "isClockdeout");
                                                        editorb.putString("clockintym", "0000-00-00");
                                                        editorb.commit();

                                                        if (clockInTimer != null) {
                                                            clockInTimer.cancel();
                                                        }
                                                        setIsLocation(MainpageActivity.this, wsHandler.authenticateClientLocation(null, "offline", MainpageActivity.this, enteredPin, getPreferenceUtils(MainpageActivity.this).getUserType()));

                                                    } else {

                                                        mode = 0;
                                                        getCommonUtils(MainpageActivity.this).showToast("PIN you have entered is invalid !");
                                                    }
                                                } else {
                                                    // This branch matches the one above except for the
                                                    // timezone check.
                                                    SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);

                                                    if (TextUtils.isEmpty(emp_id_for_co)) {
                                                        emp_id_for_co = preferences.getString("emp_id", null);
                                                    }
                                                    String timespent = timers.getString("timespend", null);

                                                    if (TextUtils.isEmpty(FusedLocationProviderClientService.latitude_save)) {

                                                        FusedLocationProviderClientService.latitude_save = timers.getString("latitude_save", null);
                                                    }

                                                    if (TextUtils.isEmpty(FusedLocationProviderClientService.longitude_save)) {
                                                        FusedLocationProviderClientService.longitude_save = timers.getString("longitude_save", null);

                                                    }

                                                    if (TextUtils.isEmpty(clockin_time)) {
                                                        if (!TextUtils.isEmpty(timers.getString("clockintym", null)) && !timers.getString("clockintym", null).equals("0000-00-00")) {
                                                            clockin_time = timers.getString("clockintym", null);
                                                        }

                                                    }
                                                    Log.e("timespenttimespent", "+" + timespent + " " + employeePin);
                                                    if (TextUtils.isEmpty(timespent)) {
                                                        timespent = getTimeLeftView(MainpageActivity.this).getText().toString();
                                                    }

                                                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                    df.setTimeZone(TimeZone.getTimeZone(surveyQustion.get(Long.parseLong(enteredPin)).getTimezone()));
                                                    String date = df.format(new Date());
                                                    SharedPreferences sharedPreferences = getSharedPreferences("timeleft", MODE_PRIVATE);
                                                    SharedPreferences.Editor editorclockout = sharedPreferences.edit();
                                                    editorclockout.putString("clockout_tym", date);
                                                    editorclockout.commit();


                                                    // Clears the stored clock-in flag, as the
                                                    // timezone-checked branch above does.
                                                    new SharedPreferenceUtils(MainpageActivity.this).setClockIn(false);

                                                    EMP_CICO_DETAILS_Repository eMP_cico_details_repository = new EMP_CICO_DETAILS_Repository(surveyQustion.get(Long.parseLong(enteredPin)).getTimezone(), getPreferenceUtils(MainpageActivity.this).getUserType(), clockin_time,
                                                            Constants.updateclockoutdata, MainpageActivity.this, enteredPin, emp_id_for_co, date, FusedLocationProviderClientService.latitude_save,
                                                            FusedLocationProviderClientService.longitude_save, timespent);
                                                    eMP_cico_details_repository.execute();

                                                    SharedPreferences.Editor editorb = timers.edit();
                                                    editorb.putString("time", "isClockdeout");
                                                    editorb.putString("clockintym", "0000-00-00");
                                                    editorb.commit();

                                                    if (clockInTimer != null) {
                                                        clockInTimer.cancel();
                                                    }
                                                    setIsLocation(MainpageActivity.this, wsHandler.authenticateClientLocation(null, "offline", MainpageActivity.this, enteredPin, getPreferenceUtils(MainpageActivity.this).getUserType()));

                                                }

                                            } else {

                                        mode = 0;
                                        getCommonUtils(MainpageActivity.this).showToast("PIN you have entered is invalid !");
                                    }


                                }else {

                                    mode = 0;
                                    getCommonUtils(MainpageActivity.this).showToast("PIN you have entered is invalid !");
                                }

                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            }

                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }

                }
                // This runs after the offline branch whether or not a local clock-out happened. If
                // the device is online by now, the server is asked again in "offline" mode, so the
                // queued clock-out can be reported.
                if (NetworkCheck.isOnline(MainpageActivity.this)) {
                    try {
                        if(getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("C")) {
                            setIsLocation(MainpageActivity.this, wsHandler.authenticateClientLocation(null, "offline", MainpageActivity.this, getPreferenceUtils(MainpageActivity.this).getClientPin(), getPreferenceUtils(MainpageActivity.this).getUserType()));
                        }else{
                            setIsLocation(MainpageActivity.this, wsHandler.authenticateClientLocation(null, "offline", MainpageActivity.this, enteredPin, getPreferenceUtils(MainpageActivity.this).getUserType()));

                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            try {
                // Dismissed once up front, because every branch below only shows a toast or starts
                // clock-out.
                progressDialog.dismiss();
                // Offline still allows clock-out in mode 1, unless the client location is flagged
                // as not set. Other modes do nothing here.
                if (connectionStatus == 2) {
                    if (getPreferenceUtils(MainpageActivity.this).getClientLocNotSet()) {
                        getCommonUtils(MainpageActivity.this)
                                .showToast(
                                        "Please ask your Administrator / Supervisor to update location details after login into Clock In Clock Out website !");
                    } else {
                        if (mode == 1)
                        {
                            // showDialog false: a manual clock-out starts no hidden out-of-range
                            // countdown.
                            triggerClockOut(MainpageActivity.this, enteredPin, false);
                        }
                    }
                } else if (connectionStatus == 1) {
                    getCommonUtils(MainpageActivity.this).showToast(
                            "Server not responding. Please try again.");
                } else {
                    if (getPreferenceUtils(MainpageActivity.this).getClockinInvalidClient()) {
                        getCommonUtils(MainpageActivity.this).showToast(
                                "PIN you have entered is invalid !");
                    } else {
                        if (isLocation(MainpageActivity.this)) {
                            if (getPreferenceUtils(MainpageActivity.this).getClientLocNotSet()) {
                                getCommonUtils(MainpageActivity.this)
                                        .showToast(
                                                "Please ask your Administrator / Supervisor to update location details after login into Clock In Clock Out website !");
                            } else {
                                if (mode == 1)
                                {
                                    triggerClockOut(MainpageActivity.this, enteredPin, false);
                                }
                            }
                        } else {
                            getCommonUtils(MainpageActivity.this).showToast(
                                    "You are currently not clocked in.");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	/**
	 * Background process to perform clockout actions.
	 * 
	 */
	public class performBackgroundTaskClockout extends
			AsyncTask<Void, Void, Void> {
		/**
		 * Created and shown in onPreExecute; every branch of onPostExecute dismisses it.
		 */
		public ProgressDialog progressDialog;
		/**
		 * When isAutoClockOut is true, the survey answers are skipped and only the minimal
		 * clock-out is sent or stored.
		 */
		public boolean isAutoClockOut = false;
		public boolean isPending = false;

		/**
		 * Creates the clockout task.
		 */
		public performBackgroundTaskClockout(boolean isAutoClockOut) {

			// true comes from the flag-4 out-of-range path and from the display countdown ending;
			// false from the pin dialogs and performCiCo.
			this.isAutoClockOut = isAutoClockOut;
		}

        @Override
        @SuppressLint("WrongThread")
        public Void doInBackground(Void... params) {

            // The first phase uploads unsynced location rows through the location endpoint; the
            // second phase below re-points the shared handler to the clock-in status endpoint
            // before building WSHandlerClockout.
            WebServiceResponseHandler.setInstance("https://www.backend.example/webservice/cico/index.php?r=v5_1/location/list&ws=1");
            WebServiceResponseHandler.getInstance();
            // Upload the location records that are not synced yet.
            try {
                // Net flag values used in this task: 2 when the device is offline, 1 when the
                // server check fails, 3 when the upload throws, and 0 once the user is no longer
                // clocked in.
                if (!NetworkCheck.isOnline(MainpageActivity.this))
                    setNetFlag(MainpageActivity.this, 2);
                else if (!NetworkCheck.checkServerConnectivity("https://www.backend.example/webservice/cico/index.php?r=v5_1/site/quote&ws=1"))
                    setNetFlag(MainpageActivity.this, 1);
                else {
                    try {
                        runDatabaseInitialize(MainpageActivity.this);
                        // Selects only the current employee's rows that have not been uploaded
                        // yet.
                        Cursor cursorData = DataBaseHandler.select("SELECT SEQ_NO,EMPLOYEE_ID, LATTITUDE, LONGITUDE, USER_TYPE, CLOCK_STATUS, CURENT_TIME, IS_ALREADY_SYNCED from EMP_LOC_DETAILS where EMPLOYEE_ID='" + getPreferenceUtils(MainpageActivity.this).getEmployeeId() + "' and IS_ALREADY_SYNCED='0'");
                        if (cursorData != null && cursorData.getCount() != 0) {
                            if (cursorData.moveToFirst()) {
                                do {

                                    employeeId = cursorData.getString(cursorData.getColumnIndex("EMPLOYEE_ID"));
                                    latitude = cursorData.getString(cursorData.getColumnIndex("LATTITUDE"));
                                    longitude = cursorData.getString(cursorData.getColumnIndex("LONGITUDE"));
                                    userType = cursorData.getString(cursorData.getColumnIndex("USER_TYPE"));
                                    clockStatus = cursorData.getString(cursorData.getColumnIndex("CLOCK_STATUS"));
                                    currentTime = cursorData.getString(cursorData.getColumnIndex("CURENT_TIME"));
                                    isAlreadySynced = cursorData.getString(cursorData.getColumnIndex("IS_ALREADY_SYNCED"));
                                    String sequenceNumber = cursorData.getString(cursorData.getColumnIndex("SEQ_NO"));

                                    // Each row is sent on its own, and the reply is kept through
                                    // setDistanceInMeter.
                                    setIsValid(MainpageActivity.this, getWsLocation(MainpageActivity.this).sendEmployeeLocation(getPreferenceUtils(MainpageActivity.this).getEmployeeId(), latitude, longitude, clockStatus, getPreferenceUtils(MainpageActivity.this).getUserType(), currentTime));


                                    // The row is marked synced only when isValidUser holds after
                                    // the send. Otherwise it keeps IS_ALREADY_SYNCED='0' and is
                                    // picked up again on the next run.
                                    if (getIsValid(MainpageActivity.this)) {
                                        runDatabaseInitialize(MainpageActivity.this);
                                        DataBaseHandler.execute("UPDATE EMP_LOC_DETAILS set IS_ALREADY_SYNCED='1' where EMPLOYEE_ID='" + getPreferenceUtils(MainpageActivity.this).getEmployeeId() + "' AND SEQ_NO='" + sequenceNumber + "'");
                                    }


                                } while (cursorData.moveToNext());
                            }
                        }
                        cursorData.close();
                    } catch (Exception e) {
                        // Any failure during the upload sets net flag 3 and leaves the remaining
                        // rows unsynced. It is caught here, so the clock-out below still runs.
                        setNetFlag(MainpageActivity.this, 3);
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The handler is re-pointed whatever the upload phase did, so the clock-out runs even
            // after an upload failure.
            WebServiceResponseHandler.setInstance("https://www.backend.example/webservice/cico/index.php?r=v5_1/clockin/status&ws=1");
            WebServiceResponseHandler.getInstance();
            WSHandlerClockout clockout = new WSHandlerClockout(MainpageActivity.this);
            // Offline: nothing is sent. The clock-out is written through the local repositories
            // instead.
            if (!NetworkCheck.isOnline(MainpageActivity.this)) {// Check the client connectivity, if client not connected the application will store the data in local database.
                setNetFlag(MainpageActivity.this, 2);
                try {
                    // An empty employee pin falls back to the one stored under
                    // "online_client_emp_" in the "login" preferences.
                    if (TextUtils.isEmpty(getEmployeePin(MainpageActivity.this))) {
                        SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
                        setEmployeePin(MainpageActivity.this, sharedPreferences.getString("online_client_emp_", null));
                    }
                    if (isAutoClockOut) {

                        Log.e("employeePinemployeePin", getEmployeePin(MainpageActivity.this) + " " + employeeId);
                        SharedPreferences sharedPreferences = getSharedPreferences("timeleft", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        // Records in "timeleft" that the user is clocked out, and replaces the
                        // stored clock-in date with the value "0000-00-00".
                        edit.putString("time", "isClockdeout");
                        edit.putString("clockintym", "0000-00-00");
                        edit.commit();

                        SharedPreferences prefs1 = getSharedPreferences("login", MODE_PRIVATE);

                        // If the employee id is not held in memory, it is read from the "login"
                        // preferences.
                        if (TextUtils.isEmpty(emp_id_for_co)) {
                            emp_id_for_co = prefs1.getString("emp_id", null);
                        }

                        String workedHOurs = sharedPreferences.getString("timespend", null);
                        // If the last saved coordinates are not held in memory, they fall back to
                        // the copies in "timeleft".
                        if (TextUtils.isEmpty(FusedLocationProviderClientService.latitude_save)) {
                            FusedLocationProviderClientService.latitude_save = sharedPreferences.getString("latitude_save", null);
                        }
                        if (TextUtils.isEmpty(FusedLocationProviderClientService.longitude_save)) {
                            FusedLocationProviderClientService.longitude_save = sharedPreferences.getString("longitude_save", null);
                        }

                        // The clock-out time uses the client's time zone from the "login"
                        // preferences, in the form year-month-day hour:minute:second.
                        DateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        // A zone id that TimeZone does not recognise falls back to GMT.
                        String timeZone = (prefs1.getString("client_timezone", null));
                        dfDate.setTimeZone(TimeZone.getTimeZone(timeZone));
                        String cdate = dfDate.format(new Date());

                        SharedPreferences fff = getSharedPreferences("timeleft", MODE_PRIVATE);
                        SharedPreferences.Editor ffff = fff.edit();
                        // The same time is saved as clockout_tym. The non-auto offline path reads
                        // it back when clockin_time is empty.
                        ffff.putString("clockout_tym", cdate);
                        ffff.commit();

                        Log.e("autoclodddddddddddd", getPreferenceUtils(MainpageActivity.this).getUserType() + " " + clockin_time + " " + Constants.updateclockoutdata + " " + MainpageActivity.this + " " + prefs1.getString("client_pin_no", null) + " " + emp_id_for_co + " " + cdate + " " + FusedLocationProviderClientService.latitude_save + " " + FusedLocationProviderClientService.longitude_save + " " + workedHOurs);
                        // The record uses "client_pin_no" from "login", the client pin saved at
                        // clock-in, and the hours text saved under "timespend".
                        EMP_CICO_DETAILS_Repository update = new EMP_CICO_DETAILS_Repository(prefs1.getString("client_timezone", null), getPreferenceUtils(MainpageActivity.this).getUserType(), clockin_time, Constants.updateclockoutdata, MainpageActivity.this, prefs1.getString("client_pin_no", null), emp_id_for_co, cdate, FusedLocationProviderClientService.latitude_save, FusedLocationProviderClientService.longitude_save, workedHOurs);
                        update.execute();

                        setIsClockIn(MainpageActivity.this, false);
                        // Restarts this activity so the screen is rebuilt after the clock-out.
                        finish();
                        startActivity(getIntent());
                    } else {


                        // With no stored client pin, an empty string is sent.
                        String clientPIN = "";
                        if (getPreferenceUtils(MainpageActivity.this).getClientPin() != null)
                            clientPIN = getPreferenceUtils(MainpageActivity.this).getClientPin();
                        // These are cleared so that values from an earlier clock-out are not sent
                        // again.
                        staticStringX = "";
                        staticStringY = "";


                        if (cdsAnswers != null) {
                            if (cdsAnswers.length() > 0) {
                                // Unless the answers came from the IHS flow, only the first CDS
                                // answer is kept, with pendingMessage as its comment. For example,
                                // three answers become one object.
                                if (!isfrom_ihr) {

                                    JSONObject jsonObj = null;
                                    try {
                                        jsonObj = cdsAnswers.getJSONObject(0);
                                        jsonObj.put("comments", pendingMessage);
                                        cdsAnswers = new JSONArray();
                                        cdsAnswers.put(jsonObj);


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Holds the JSON text of the array. A null or empty array leaves
                                // it as "".
                                staticStringX = cdsAnswers + "";
                            }
                        }

                        if (CICOQuestionObject.ihsAnswerArray != null) {
                            if (isfrom_ihr) {

                                // getJSONObject(0) sits outside the inner try; the array is null
                                // again after each clock-out, so it holds this run's answer here.
                                JSONObject jsonObj = CICOQuestionObject.ihsAnswerArray.getJSONObject(0);
                                try {
                                    jsonObj.put("comments", pendingMessage);
                                    ihsAnswerArray = new JSONArray();
                                    ihsAnswerArray.put(jsonObj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            // When not coming from the IHS flow, this keeps the value set at the
                            // end of the previous run, which is an empty array.
                            if (ihsAnswerArray != null) {

                                staticStringY = ihsAnswerArray + "";
                            }
                        }

                        // A survey_ihs value of "3" or "5" sets the flag to "1". Any other value
                        // leaves it as it was, and it is reset to "0" at the end of each run.
                        if (survey_ihs.equals("3")) {

                            staticStringZ = "1";
                        }
                        if (survey_ihs.equals("5")) {
                            staticStringZ = "1";
                        }


                        // When is_ihs is "1", the IHS answer is sent with statusMessage as its
                        // comment and replaces staticStringY. clockinStatus is also set to "1".
                        if (CICOQuestionObject.is_ihs.equals("1")) {
                            clockinStatus = "1";
                            JSONObject jsonObj = CICOQuestionObject.ihsAnswerArray.getJSONObject(0);
                            try {
                                jsonObj.put("comments", statusMessage);
                                CICOQuestionObject.ihsAnswerArray = new JSONArray();
                                CICOQuestionObject.ihsAnswerArray.put(jsonObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            staticStringY = CICOQuestionObject.ihsAnswerArray + "";
                        }

                        Log.e("clientPinclientPin", clientPIN + " " + clockin_time);

                        // User types "E" and "S" store the record in the employee table. Any other
                        // type goes to the client table.
                        if (getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("E") || getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {
                            // ClientData carries the employee and client pins, the answer texts,
                            // the CDS flag, clockinStatus as the IHS flag, the comment and the
                            // transport-limit flag.
                            ClientData clientData = new ClientData();
                            clientData.setEmp_pin(getEmployeePin(MainpageActivity.this));
                            clientData.setClient_pin(clientPIN);
                            clientData.setSurvey_ans(staticStringX);
                            clientData.setIhs_ans(staticStringY);
                            clientData.setIs_cds(staticStringZ);
                            clientData.setIs_ihs(clockinStatus);
                            clientData.setComments(statusMessage);
                            clientData.setIstransLimitReached(cdsTimeLimit);

                            // The map holds one entry keyed by a timestamp and is stored as
                            // Java-serialized bytes. ClientData has to be Serializable, or
                            // writeObject throws and nothing is stored.
                            Map<String, ClientData> mapData = new HashMap<>();

                            // In the stationary case the clock-in time is taken once from
                            // "stationary_cl", and the flag is cleared so later runs use
                            // clockin_time as set elsewhere.
                            if (data_stationary) {
                                SharedPreferences sharedPreferences = getSharedPreferences("timeleft", MODE_PRIVATE);
                                clockin_time = (sharedPreferences.getString("stationary_cl", null));
                                Log.e("clockintymmm", clockin_time + " " + sharedPreferences.getString("stationary_cl", null));
                                data_stationary = false;
                            }
                            Log.e("clockintymmm", clockin_time + " " + data_stationary);
                            // With no clock-in time, the record is keyed by the clockout_tym saved
                            // by an earlier auto clock-out and stored as an online survey answer.
                            // Otherwise it is keyed by the clock-in time.
                            if (TextUtils.isEmpty(clockin_time)) {
                                SharedPreferences sharedPreferences = getSharedPreferences("timeleft", MODE_PRIVATE);
                                mapData.put(sharedPreferences.getString("clockout_tym", null), clientData);
                                try {

                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    ObjectOutputStream oos = new ObjectOutputStream(baos);
                                    oos.writeObject(mapData);

                                    EMP_CICO_DETAILS_Repository insert_survey_ans_online = new EMP_CICO_DETAILS_Repository(getEmployeePin(MainpageActivity.this), clientPIN, MainpageActivity.this, Constants.insert_survey_ans_online, sharedPreferences.getString("clockout_tym", null), baos.toByteArray());
                                    insert_survey_ans_online.execute();


                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                mapData.put(clockin_time, clientData);
                                try {

                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    ObjectOutputStream oos = new ObjectOutputStream(baos);
                                    oos.writeObject(mapData);

                                    EMP_CICO_DETAILS_Repository insert_survey_ans = new EMP_CICO_DETAILS_Repository(getEmployeePin(MainpageActivity.this), clientPIN, MainpageActivity.this, Constants.insert_survey_ans, clockin_time, baos.toByteArray());
                                    insert_survey_ans.execute();


                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        } else {
                            // A client-side user with no pin falls back to the one stored under
                            // "emp_pin_cl".
                            if (TextUtils.isEmpty(getEmployeePin(MainpageActivity.this))) {
                                SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
                                setEmployeePin(MainpageActivity.this, sharedPreferences.getString("emp_pin_cl", null));
                            }

                            Log.e("CLIENT_tory", getEmployeePin(MainpageActivity.this) + " " + clientPIN + " " + clockinStatus + " " + staticStringX + " " + staticStringZ + " " + statusMessage + " " + staticStringY);

                            // Other user types pass the same answer fields to the client
                            // repository, keyed by the employee pin.
                            CLIENT_CICO_DETAILS_Repository client_cico_details_repository = new CLIENT_CICO_DETAILS_Repository(MainpageActivity.this, getEmployeePin(MainpageActivity.this), clientPIN, Constants.insert_surveydetails, clockinStatus, staticStringX, staticStringZ, statusMessage, staticStringY);
                            client_cico_details_repository.execute();
                        }
                        // The local clock-in flag is cleared once the record is queued.
                        setIsClockIn(MainpageActivity.this, false);


                        // The IHS state is cleared after use so the same answers are not attached
                        // to the next clock-out.
                        CICOQuestionObject.ihsAnswerArray = null;
                        if (CICOQuestionObject.is_ihs.equals("1")) {
                            CICOQuestionObject.is_ihs = "0";
                        }

                        // The per-run answer state goes back to its defaults.
                        staticStringZ = "0";
                        clockinStatus = "0";
                        cdsTimeLimit = "0";
                        cdsAnswers = new JSONArray();
                        ihsAnswerArray = new JSONArray();


                    }
                    // Both offline paths clear the clock-in flag first, so after a normal run this
                    // replaces the 2 set above with 0.
                    if (!isClockedIn(MainpageActivity.this))
                        setNetFlag(MainpageActivity.this, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!NetworkCheck.checkServerConnectivity("https://www.backend.example/webservice/cico/index.php?r=v5_1/site/quote&ws=1")) {
                setNetFlag(MainpageActivity.this, 1);
            } else {

                try {
                    if (TextUtils.isEmpty(getEmployeePin(MainpageActivity.this))) {
                        SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
                        setEmployeePin(MainpageActivity.this, sharedPreferences.getString("online_client_emp_", null));
                    }
                    if (isAutoClockOut) {

                        Log.e("employeePinemployeePin", getEmployeePin(MainpageActivity.this) + " " + employeeId);
                        // The auto clock-out sends only the pin, "1" and statusMessage. The user
                        // is marked clocked out, and the activity restarted, only when the call
                        // succeeds.
                        if (clockout.getClockoutStatus(
                                MainpageActivity.this, getEmployeePin(MainpageActivity.this),
                                "", "1", "", "", "", "", "", statusMessage)) {

                            setIsClockIn(MainpageActivity.this, false);
                            finish();
                            startActivity(getIntent());
                        }
                    } else {

                        Log.e("employeePinemployeePin", "" + getEmployeePin(MainpageActivity.this));

                        // The online clock-out builds the same answer strings as the offline
                        // branch before sending them.
                        String clientPIN = "";
                        if (getPreferenceUtils(MainpageActivity.this).getClientPin() != null)
                            clientPIN = getPreferenceUtils(MainpageActivity.this).getClientPin();
                        staticStringX = "";
                        staticStringY = "";

                        if (cdsAnswers != null) {
                            if (cdsAnswers.length() > 0) {
                                if (!isfrom_ihr) {

                                    JSONObject jsonObj = null;
                                    try {
                                        jsonObj = cdsAnswers.getJSONObject(0);
                                        jsonObj.put("comments", pendingMessage);
                                        cdsAnswers = new JSONArray();
                                        cdsAnswers.put(jsonObj);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                staticStringX = cdsAnswers + "";
                            }
                        }

                        if (CICOQuestionObject.ihsAnswerArray != null) {
                            if (isfrom_ihr) {

                                JSONObject jsonObj = CICOQuestionObject.ihsAnswerArray.getJSONObject(0);
                                try {
                                    jsonObj.put("comments", pendingMessage);
                                    ihsAnswerArray = new JSONArray();
                                    ihsAnswerArray.put(jsonObj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            if (ihsAnswerArray != null) {
                                staticStringY = ihsAnswerArray + "";
                            }
                        }

                        if (survey_ihs.equals("3")) {
                            staticStringZ = "1";
                        }
                        if (survey_ihs.equals("5")) {
                            staticStringZ = "1";
                        }


                        // This mirrors the offline branch: an IHS answer with statusMessage as its
                        // comment overrides staticStringY.
                        if (CICOQuestionObject.is_ihs.equals("1")) {
                            clockinStatus = "1";
                            JSONObject jsonObj = CICOQuestionObject.ihsAnswerArray.getJSONObject(0);
                            try {
                                jsonObj.put("comments", statusMessage);
                                CICOQuestionObject.ihsAnswerArray = new JSONArray();
                                CICOQuestionObject.ihsAnswerArray.put(jsonObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            staticStringY = CICOQuestionObject.ihsAnswerArray + "";
                        }

                        Log.e("CLIENT_tory", getEmployeePin(MainpageActivity.this) + " " + clientPIN + " " + clockinStatus + " " + staticStringX + " " + staticStringZ + " " + statusMessage + " " + staticStringY);

                        // The clock-in flag is cleared only when the server accepts the clock-out.
                        // The answer fields below are reset whether or not it did.
                        boolean status = clockout.getClockoutStatus(
                                MainpageActivity.this, getEmployeePin(MainpageActivity.this), clientPIN,
                                "1", staticStringX, staticStringY, clockinStatus, staticStringZ, cdsTimeLimit, statusMessage);
                        if (status) {
                            setIsClockIn(MainpageActivity.this, false);
                        }

                        // The IHS state is cleared after the send so the next clock-out starts
                        // empty.
                        CICOQuestionObject.ihsAnswerArray = null;
                        if (CICOQuestionObject.is_ihs.equals("1")) {
                            CICOQuestionObject.is_ihs = "0";

                        }
                        staticStringZ = "0";
                        clockinStatus = "0";
                        cdsTimeLimit = "0";
                        cdsAnswers = new JSONArray();
                        ihsAnswerArray = new JSONArray();
                    }
                    if (!isClockedIn(MainpageActivity.this))
                        setNetFlag(MainpageActivity.this, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

		/**
		 * After background process executed based on response UI will update.
		 */
		@Override
		public void onPostExecute(Void result) {
			try {
				// Net flags 2 and 1 only close the progress dialog. Any other value falls through
				// to the clocked-in check below, so no alert is shown for those two flags.
				if (getNetFlag(MainpageActivity.this) == 2) {
					// Offline runs normally reset flag 2 to 0 after clearing the clock-in flag, so
					// 2 remains only when that branch threw before finishing.
					progressDialog.dismiss();

				} else if (getNetFlag(MainpageActivity.this) == 1) {
					progressDialog.dismiss();
				} else {

					// Not being clocked in after the task is treated as a completed clock-out.
					// Still being clocked in means it did not take effect, and an error alert is
					// shown instead.
					if (!isClockedIn(MainpageActivity.this)) {

						// clearSession closes the out-of-range dialog, then the single-button
						// dialog closes, before the clock-out is applied to the screen.
						clearSession(MainpageActivity.this);
						dismissDialogSingleBtn();

						runClockOutChangeUI(MainpageActivity.this);
						progressDialog.dismiss();
						// The far-away auto clock-out alert appears only when isPending is true. A
						// plain successful clock-out shows no alert.
						if (isPending) {
							showAlertLogout(
									Constants.since_you_have_been_moved_far_away_from_client_place_you_was_auto_clocked_out_successfully,
									2);
						}
					} else {

						// This default stays for every status code without a branch below, not
						// only 7.
						String msg = "Network error. Please try after sometime.";

						// Status code 7 keeps the network error message
						if (getPreferenceUtils(MainpageActivity.this).getUserType()
								.equalsIgnoreCase("E")
								|| getPreferenceUtils(MainpageActivity.this).getUserType()
										.equalsIgnoreCase("S")) {
							// For user types E and S, matched ignoring case, the texts for codes 0
							// and 3 are swapped compared with other user types. Code 5 also words
							// the client line differently.
							if (getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 0) {
								msg = "Your account PIN is invalid. Please contact administrator";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 3) {
								msg = "PIN you have entered is invalid !";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 4) {
								msg = "Your account is currently not active. Please contact administrator.";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 5) {
								msg = "Your Client is currently not active. Please contact administrator.";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 6) {
								msg = "Unauthorized action !";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 8) {
								msg = "Timezone of selected Client is different.";
							}
							else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 9) {
								msg = "This consumer or client has reached their service limit at this time. Please try again in two to three days or contact your supervisor.";
							}
						} else {
							if (getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 0) {
								msg = "PIN you have entered is invalid !";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 3) {
								msg = "Your account PIN is invalid. Please contact administrator";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 4) {
								msg = "Your account is currently not active. Please contact administrator.";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 5) {
								msg = "This Client is currently not active. Please contact administrator.";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 6) {
								msg = "Unauthorized action !";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 8) {
								msg = "Timezone of selected Client is different.";
							}
							else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 9) {
								msg = "This consumer or client has reached their service limit at this time. Please try again in two to three days or contact your supervisor.";
							}
						}

						getCommonUtils(MainpageActivity.this).showAlertSingleBtn(msg);
						// Every branch of onPostExecute dismisses the dialog itself, because the
						// user cannot cancel it.
						progressDialog.dismiss();

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();

			try {
				progressDialog = new ProgressDialog(
						MainpageActivity.this);
				progressDialog.setMessage("Clocking Out..");
				// Not cancellable, so it stays on screen until onPostExecute dismisses it.
				progressDialog.setCancelable(false);
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}

			} catch (Exception e) {
			}
		}
	}
    /**
     * Text of the CDS or survey answer array sent with a non-automatic clock-out; reset to "" at
     * the start of each such run.
     */
    public static String staticStringX;
    /**
     * Text of the IHS answer array sent with the same clock-out; also reset to "" at the start of
     * each run.
     */
    public static String staticStringY;
    /**
     * This is reset to "0" after every non-auto clock-out.
     */
    public static String staticStringZ = "0";

    /**
     * This task can only be created inside MainpageActivity, and its background step returns
     * without doing any work.
     */
    public class performBackgroundTaskClockin extends AsyncTask<Void, Void, Void> {

        /**
         * Created and shown in onPreExecute; onPostExecute dismisses it on every branch.
         */
        public ProgressDialog progressDialog;

        private performBackgroundTaskClockin() {}

        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {

            String clientServerUrl = "https://www.timeclock.example/webservice/app/index.php?r=v5_1/clockin/status&ws=1";
            // The handler singleton is pointed at the clock-in status endpoint before
            // WSHandlerClockin is constructed on the next line.
            WebServiceResponseHandler.setInstance(clientServerUrl);
            WebServiceResponseHandler.getInstance();

            WSHandlerClockin wsHandlerClockin = new WSHandlerClockin(MainpageActivity.this);

            // Three outcomes are possible. If the device is offline, netFlag is set to 2 and the
            // clock-in decision is made from the local database. If the server is unreachable,
            // netFlag is set to 1 and nothing else happens. Otherwise the server status is used
            // and the local caches are updated.
            if (NetworkCheck.isOnline(MainpageActivity.this)) {
                // Reachability is probed against a separate endpoint, not the one queried for the
                // status.
                if (NetworkCheck.checkServerConnectivity("https://www.timeclock.example/webservice/app/index.php?r=v5_1/site/quote&ws=1")) {
                    try {
                        // Any failure from here to the end of the online branch lands in the catch
                        // at the bottom. Whatever was set before the failure stays set.
                        String[] locationSharedPref = getLocationClient(MainpageActivity.this).getLocationSharedPref();
                        // The own position comes from the location client's shared preference, not
                        // from mPrefs, and is copied into mPrefs before the distance check.
                        double latitude = Double.parseDouble(locationSharedPref[0]);
                        double longitude = Double.parseDouble(locationSharedPref[1]);
                        getPreferenceUtils(MainpageActivity.this).setMyLocation(latitude, longitude);
                        // The distance is measured between the position just stored and the client
                        // position already held in preferences.
                        Double distanceInKm = GeoUtils.distanceKm(getPreferenceUtils(MainpageActivity.this).getMyLatitude(),
                                getPreferenceUtils(MainpageActivity.this).getMyLongitude(),
                                getPreferenceUtils(MainpageActivity.this).getClientLatitude(),
                                getPreferenceUtils(MainpageActivity.this).getClientLongitude());

                        // Converts km to whole meters with Math.round. For example, 0.1234 km
                        // becomes 123.4 m, which rounds to 123.
                        setDistanceInMeter(MainpageActivity.this, (int) Math.round(distanceInKm * 1000)); //converting to meter
                        boolean isRoaming = false;
                        // isRoaming is true only for the exact value "1" (case ignored), and only
                        // then is the distance limit enforced.
                        if (getPreferenceUtils(MainpageActivity.this).getDonotAllowRoaming().equalsIgnoreCase("1")) {
                            isRoaming = true;
                        }
                        if (isRoaming && (getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("E") || getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S"))) {

                            // The && short-circuits, so the server status is requested only when
                            // the stored distance is strictly below getClockInDistance(). At
                            // exactly the limit, or beyond it, no request is made and the flag
                            // becomes false.
                            setIsClockIn(MainpageActivity.this, getDistanceInMeter(MainpageActivity.this) < getPreferenceUtils(MainpageActivity.this).getClockInDistance() &&
                                    wsHandlerClockin.getClockinStatus(getEmployeePin(MainpageActivity.this),
                                            getPreferenceUtils(MainpageActivity.this).getClientPin(), "1"));
                        } else {
                            // Without the roaming restriction, or for user types other than E and
                            // S, the server status alone decides.
                            boolean clockInStatus = wsHandlerClockin.getClockinStatus(getEmployeePin(MainpageActivity.this),
                                    getPreferenceUtils(MainpageActivity.this).getClientPin(), "1");
                            setIsClockIn
                                    (MainpageActivity.this, clockInStatus);
                        }
                        // Once the server status is stored, the local caches are brought in line
                        // with it: survey data for E/S users, and the client's employee map for
                        // everyone else.
                        if (isClockedIn(MainpageActivity.this)) {
                            if (getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("E") || getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {
                                SharedPreferences clockdein_sp = getSharedPreferences("timeleft", Context.MODE_PRIVATE);
                                Log.e("timetime", getPreferenceUtils(MainpageActivity.this).getClientPin() + " " + isClockedIn(MainpageActivity.this) + " " + clockdein_sp.getString("time", null));
                                List<SurveyQustionsModel> list_cdata = DatabaseClient.getInstance(getApplicationContext())
                                        .getAppDatabase()
                                        .surveyQustionsDao()
                                        .getSurveyQustionsForParticularClient(getEmployeePin(MainpageActivity.this));
                                // With no cached rows, the task returns early. The clock-in flag
                                // set above is kept, but the timestamp and timezone are not
                                // written.
                                if (list_cdata.size() == 0) {
                                    return null;

                                } else {
                                    // Each row is deserialized on its own, so a corrupt row only
                                    // logs its exception and the loop continues.
                                    for (int i = 0; i < list_cdata.size(); i++) {
                                        try {
                                            // each row holds a serialized map of client pin to client data
                                            byte[] data = list_cdata.get(i).getSURVEY_QUESTIONS();
                                            ByteArrayInputStream bais = new ByteArrayInputStream(data);
                                            ObjectInputStream ois = new ObjectInputStream(bais);
                                            Map<Long, ClientData> map = (Map<Long, ClientData>) ois.readObject();
                                            // The client pin is trimmed and parsed as a long. A
                                            // pin that is not numeric throws
                                            // NumberFormatException, which the per-row catch logs
                                            // before moving on to the next row.
                                            if (map.containsKey(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))) {

                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                // The timestamp is formatted in the client's
                                                // timezone, not the device's. An unrecognised
                                                // timezone ID makes TimeZone fall back to GMT.
                                                sdf.setTimeZone(TimeZone.getTimeZone(map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getTimezone()));
                                                // clockin_time is set here for online E and S
                                                // clock-ins, formatted in the client's zone, and
                                                // becomes the key of the answer map at clock-out.
                                                clockin_time = sdf.format(new Date());
                                                SharedPreferences.Editor clock_la_edit = clockdein_sp.edit();
                                                // This stores the "isClockdein" marker under "time",
                                                // which is the value logged above.
                                                clock_la_edit.putString("time", "isClockdein");
                                                clock_la_edit.putString("clockintym", clockin_time);
                                                // commit() writes synchronously. That is acceptable
                                                // here because doInBackground runs on a worker
                                                // thread.
                                                clock_la_edit.commit();

                                                SharedPreferences.Editor edittime_timezone = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                                                edittime_timezone.putString("client_timezone", map.get(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim())).getTimezone());
                                                edittime_timezone.putString("client_pin_no", getPreferenceUtils(MainpageActivity.this).getClientPin());
                                                edittime_timezone.commit();
                                                Log.e("clockjjintym", "" + map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getTimezone() + " " + clockin_time);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            } else {
                                // For user types other than E and S, the employee's entry in the
                                // client's cached list is marked clocked in, so a later offline
                                // clock-out finds "1".
                                List<CLIENT_EMP_DETAILS> list_cdata = DatabaseClient.getInstance
                                        (getApplicationContext()).getAppDatabase()
                                        .client_employee_list_details_dao()
                                        .selectparticular_clientdata(getPreferenceUtils(MainpageActivity.this).getClientPin());
                                Log.e("employrrpinforcient", "" + getPreferenceUtils(MainpageActivity.this).getClientPin() + " " + getEmployeePin(MainpageActivity.this));

                                // With no cached employee list for this client pin, the task
                                // returns without changing the cache.
                                if (list_cdata.size() == 0) {
                                    return null;
                                } else {
                                    for (int i = 0; i < list_cdata.size(); i++) {
                                        try {
                                            // each row holds a serialized map of employee id to employee data
                                            byte[] data = list_cdata.get(i).getEmployeedata();
                                            ByteArrayInputStream bais = new ByteArrayInputStream(data);
                                            ObjectInputStream ois = new ObjectInputStream(bais);
                                            Map<Long, EmployeeData> map = (Map<Long, EmployeeData>) ois.readObject();

                                            // The employee id must parse as a long. Otherwise the
                                            // row is skipped through the catch.
                                            if (map.containsKey(Long.parseLong(getEmployeePin(MainpageActivity.this)))) {


                                                // A new EmployeeData is built from the cached entry.
                                                // Only the fields copied here survive the rewrite,
                                                // so any field added to EmployeeData has to be
                                                // copied here as well.
                                                EmployeeData employeeData = new EmployeeData();
                                                employeeData.setDonotAllowRoaming(map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getDonotAllowRoaming());
                                                employeeData.setId(map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getId());
                                                employeeData.setIsActive(map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getIsActive());
                                                employeeData.setIsClockedIn("1");
                                                employeeData.setNotAutoclockoutEndofday(map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getNotAutoclockoutEndofday());
                                                employeeData.setPin(map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getPin());
                                                employeeData.setSupervisorId(map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getSupervisorId());
                                                employeeData.setTimeLastClock(map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getTimeLastClock());
                                                // The entry is replaced and the whole map is
                                                // reserialized. The resulting bytes are then written
                                                // back under the current client pin.
                                                map.put(Long.parseLong(getEmployeePin(MainpageActivity.this)), employeeData);
                                                ByteArrayOutputStream boas_att = new ByteArrayOutputStream();
                                                ObjectOutputStream ou_ann = new ObjectOutputStream(boas_att);
                                                ou_ann.writeObject(map);
                                                DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().client_employee_list_details_dao().update(getPreferenceUtils(MainpageActivity.this).getClientPin(), boas_att.toByteArray());
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    setNetFlag(MainpageActivity.this, 1);
                }
            } else {
                setNetFlag(MainpageActivity.this, 2);
                // These parses sit outside any try. A location value that is missing or not
                // numeric throws straight out of doInBackground.
                String[] locationSharedPref = getLocationClient(MainpageActivity.this).getLocationSharedPref();
                double latitude = Double.parseDouble(locationSharedPref[0]);

                double longitude = Double.parseDouble(locationSharedPref[1]);

                // Offline, user type "C" is checked against the client's cached employee map, and
                // "E" or "S" is checked against the cached survey data. Any other type leaves the
                // state unchanged.
                if (getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("C")) {

                    List<CLIENT_EMP_DETAILS> list_cdata = DatabaseClient.getInstance
                            (getApplicationContext()).getAppDatabase()
                            .client_employee_list_details_dao().selectparticular_clientdata(getPreferenceUtils(MainpageActivity.this).getClientPin());
                    // With no cached employee list, the result is status code 0 and not clocked
                    // in.
                    if (list_cdata.size() == 0) {
                        setIsClockIn(MainpageActivity.this, false);
                        getPreferenceUtils(MainpageActivity.this).setClockinStatusCode(0);
                    } else {
                        for (int i = 0; i < list_cdata.size(); i++) {
                            try {
                                byte[] data = list_cdata.get(i).getEmployeedata();
                                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                                ObjectInputStream ois = new ObjectInputStream(bais);
                                Map<Long, EmployeeData> map = (Map<Long, EmployeeData>) ois.readObject();
                                if (map.containsKey(Long.parseLong(getEmployeePin(MainpageActivity.this)))) {
                                    // An employee present in the map but not active ("1") gets
                                    // status code 4. An employee absent from the map gets status
                                    // code 0.
                                    if (map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getIsActive().equals("1")) {
                                        // An employee already marked clocked in gets status code
                                        // 7, and the clock-in flag is reported as false.
                                        if (map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getIsClockedIn().equals("1")) {
                                            getPreferenceUtils(MainpageActivity.this).setClockinStatusCode(7);
                                            setIsClockIn(MainpageActivity.this, false);
                                        } else {
                                            loginPrefs = getSharedPreferences("expiry_date_sp",
                                                    Context.MODE_PRIVATE);
                                            loginPrefs.getString(Constants.usertype, null);
                                            // The employee pin doubles as the id used for the
                                            // later offline clock-out.
                                            emp_id_for_co = getEmployeePin(MainpageActivity.this);


                                            SharedPreferences edittime_timezone = getSharedPreferences("login", Context.MODE_PRIVATE);

                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            // The timezone comes from the client_timezone
                                            // preference, which the online path writes. If it was
                                            // never stored, getTimeZone receives null and throws.
                                            // The per-row catch then logs the exception, and no
                                            // clock-in happens for that row.
                                            sdf.setTimeZone(TimeZone.getTimeZone(edittime_timezone.getString("client_timezone", null)));
                                            // The offline clock-in time is kept under both
                                            // "clockintym" and "clockin_time"; the offline
                                            // clock-out reads "clockintym".
                                            clockin_time = sdf.format(new Date());
                                            SharedPreferences.Editor clock_la_edit = getSharedPreferences("timeleft", Context.MODE_PRIVATE).edit();
                                            clock_la_edit.putString("clockintym", clockin_time);
                                            clock_la_edit.putString("clockin_time", clockin_time);
                                            clock_la_edit.commit();
                                            // The clock-in record is inserted locally through the
                                            // repository, using values from the login preferences.
                                            // execute() runs it asynchronously.
                                            new CLIENT_CICO_DETAILS_Repository(edittime_timezone.getString("client_timezone", null), clockin_time,
                                                    Constants.insertloaction, MainpageActivity.this,
                                                    edittime_timezone.getString("logged_user", null),
                                                    getEmployeePin(MainpageActivity.this),
                                                    getPreferenceUtils(MainpageActivity.this).getClientPin()
                                                    , String.valueOf(latitude),
                                                    String.valueOf(longitude),
                                                    edittime_timezone.getString("user_type", null)).execute();


                                            // The flag is set before the map is reserialized. An
                                            // exception in the rewrite below is only logged, and
                                            // the flag stays true.
                                            setIsClockIn(MainpageActivity.this, true);
                                            EmployeeData employeeData = new EmployeeData();
                                            employeeData.setDonotAllowRoaming(map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getDonotAllowRoaming());
                                            employeeData.setId(map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getId());
                                            employeeData.setIsActive(map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getIsActive());
                                            employeeData.setIsClockedIn("1");
                                            employeeData.setNotAutoclockoutEndofday(map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getNotAutoclockoutEndofday());
                                            employeeData.setPin(map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getPin());
                                            employeeData.setSupervisorId(map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getSupervisorId());
                                            employeeData.setTimeLastClock(map.get(Long.parseLong(getEmployeePin(MainpageActivity.this))).getTimeLastClock());
                                            map.put(Long.parseLong(getEmployeePin(MainpageActivity.this)), employeeData);
                                            ByteArrayOutputStream boas_att = new ByteArrayOutputStream();
                                            ObjectOutputStream ou_ann = new ObjectOutputStream(boas_att);
                                            ou_ann.writeObject(map);
                                            DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().client_employee_list_details_dao().update(getPreferenceUtils(MainpageActivity.this).getClientPin(), boas_att.toByteArray());

                                        }
                                    } else {
                                        setIsClockIn(MainpageActivity.this, false);
                                        getPreferenceUtils(MainpageActivity.this).setClockinStatusCode(4);
                                    }
                                } else {
                                    setIsClockIn(MainpageActivity.this, false);
                                    getPreferenceUtils(MainpageActivity.this).setClockinStatusCode(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else if (getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("E") || getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {
                    try {
                        List<SurveyQustionsModel> list_cdata = DatabaseClient.getInstance(getApplicationContext())
                                .getAppDatabase()
                                .surveyQustionsDao()
                                .getSurveyQustionsForParticularClient(getEmployeePin(MainpageActivity.this));
                        // With no cached survey data, the result is status code 3 and not clocked
                        // in, and the task stops here.
                        if (list_cdata.size() == 0) {
                            setIsClockIn(MainpageActivity.this, false);
                            getPreferenceUtils(MainpageActivity.this).setClockinStatusCode(3);
                            return null;

                        } else {
                            // Every row whose map contains the client pin triggers its own
                            // clock-in and repository insert. If a pin appears in several rows,
                            // clockin_time ends up holding the value from the last one.
                            for (int i = 0; i < list_cdata.size(); i++) {
                                try {
                                    byte[] data = list_cdata.get(i).getSURVEY_QUESTIONS();
                                    ByteArrayInputStream bais = new ByteArrayInputStream(data);
                                    ObjectInputStream ois = new ObjectInputStream(bais);
                                    Map<Long, ClientData> map = (Map<Long, ClientData>) ois.readObject();
                                    // A client pin not found in this row's map gives status code
                                    // 3, unless an earlier row clocked in. An inactive client gives
                                    // status code 4.
                                    if (map.containsKey(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))) {
                                        if (map.get(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim())).getIsActive().equals("1")) {
                                            Log.e("datalocation", "" + latitude + " " + longitude + " " + map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getLocLatitude() + " " + map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getLocLongitude());
                                            boolean isRoaming = false;
                                            if (getPreferenceUtils(MainpageActivity.this).getDonotAllowRoaming().equalsIgnoreCase("1")) {
                                                isRoaming = true;
                                            }
                                            if (isRoaming && (getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("E") || getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S"))) {

                                                // This if has no braces and covers the whole nested
                                                // block. A zero latitude or longitude, or a null
                                                // client coordinate, skips everything below, and the
                                                // clock-in flag and status code are left as they
                                                // were.
                                                if (latitude != 0.0 && longitude != 0.0)
                                                    if (map.get(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim())).getLocLatitude() != null && map.get(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim())).getLocLongitude() != null) {
                                                        getPreferenceUtils(MainpageActivity.this).setMyLocation(latitude, longitude);
                                                        // The clock-in distance is stored as text and parsed
                                                        // here. A non-numeric value throws, and the row is
                                                        // skipped through the catch.
                                                        getPreferenceUtils(MainpageActivity.this).setClockInDistance(Integer.parseInt(map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getClockinDistance()));
                                                        // The client details and own location are stored
                                                        // first, so the distance below is computed from the
                                                        // same values that were just saved.
                                                        getPreferenceUtils(MainpageActivity.this).setCLIENT_DETAILS("", map.get(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim())).getClient_pin(), map.get(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim())).getLocation(), Double.parseDouble(map.get(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim())).getLocLatitude()), Double.parseDouble(map.get(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim())).getLocLongitude()));
                                                        Double distanceInKm = GeoUtils.distanceKm(getPreferenceUtils(MainpageActivity.this).getMyLatitude(), getPreferenceUtils(MainpageActivity.this).getMyLongitude(), Double.parseDouble(map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getLocLatitude()), Double.parseDouble(map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getLocLongitude()));
                                                        setDistanceInMeter(MainpageActivity.this, (int) Math.round(distanceInKm * 1000));
                                                        Log.e("distaaneee", "" + getDistanceInMeter(MainpageActivity.this) + " " + Integer.parseInt(map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getClockinDistance()));
                                                        // Both outcomes clock in and write the same
                                                        // preferences. The only difference is that the
                                                        // out-of-range branch also sets status code 10. The
                                                        // test is strict, so a distance equal to the limit
                                                        // takes the status-10 branch.
                                                        if (getDistanceInMeter(MainpageActivity.this) < Integer.parseInt(map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getClockinDistance())) {

                                                            loginPrefs = getSharedPreferences("expiry_date_sp",
                                                                    Context.MODE_PRIVATE);
                                                            String userType = loginPrefs.getString(Constants.usertype, null);
                                                            emp_id_for_co = getEmployeePin(MainpageActivity.this);
                                                            SharedPreferences.Editor edittime_timezone = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                                                            edittime_timezone.putString("client_timezone", map.get(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim())).getTimezone());
                                                            edittime_timezone.putString("client_pin_no",
                                                                    getPreferenceUtils(MainpageActivity.this).getClientPin());
                                                            edittime_timezone.commit();
                                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                            sdf.setTimeZone(TimeZone.getTimeZone(map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getTimezone()));
                                                            clockin_time = sdf.format(new Date());

                                                            SharedPreferences.Editor clock_la_edit = getSharedPreferences("timeleft", Context.MODE_PRIVATE).edit();
                                                            clock_la_edit.putString("time", "isClockdein");
                                                            clock_la_edit.putString("clockintym", clockin_time);
                                                            clock_la_edit.putString("clockin_time", clockin_time);
                                                            // "stationary_cl" is read once by the clock-out task
                                                            // when data_stationary is set.
                                                            clock_la_edit.putString("stationary_cl", clockin_time);
                                                            clock_la_edit.commit();
                                                            // The persistent clock-in flag and last client pin
                                                            // let onCreate restore this session after a restart.
                                                            getPreferenceUtils(MainpageActivity.this).setClockIn(true);
                                                            getPreferenceUtils(MainpageActivity.this).setLastClockedInClientPin(getPreferenceUtils(MainpageActivity.this).getClientPin());
                                                            Log.e("clockjjintym", "" + map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getTimezone());

                                                            new EMP_CICO_DETAILS_Repository(Constants.insertloaction, MainpageActivity.this,
                                                                    getEmployeePin(MainpageActivity.this), userType, getPreferenceUtils(MainpageActivity.this).getClientPin(),
                                                                    clockin_time, map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getTimezone(), String.valueOf(latitude),
                                                                    String.valueOf(longitude)).execute();

                                                            setIsClockIn(MainpageActivity.this, true);


                                                        } else {

                                                            // outside the clock-in distance: still clocked in, flagged with status 10
                                                            loginPrefs = getSharedPreferences("expiry_date_sp",
                                                                    Context.MODE_PRIVATE);
                                                            String userType = loginPrefs.getString(Constants.usertype, null);
                                                            emp_id_for_co = getEmployeePin(MainpageActivity.this);
                                                            SharedPreferences.Editor edittime_timezone = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                                                            edittime_timezone.putString("client_timezone", map.get(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim())).getTimezone());
                                                            edittime_timezone.putString("client_pin_no",
                                                                    getPreferenceUtils(MainpageActivity.this).getClientPin());
                                                            edittime_timezone.commit();
                                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                            sdf.setTimeZone(TimeZone.getTimeZone(map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getTimezone()));
                                                            clockin_time = sdf.format(new Date());

                                                            SharedPreferences.Editor clock_la_edit = getSharedPreferences("timeleft", Context.MODE_PRIVATE).edit();
                                                            clock_la_edit.putString("time", "isClockdein");
                                                            clock_la_edit.putString("clockintym", clockin_time);
                                                            clock_la_edit.putString("clockin_time", clockin_time);
                                                            clock_la_edit.putString("stationary_cl", clockin_time);
                                                            clock_la_edit.commit();
                                                            getPreferenceUtils(MainpageActivity.this).setClockIn(true);
                                                            getPreferenceUtils(MainpageActivity.this).setLastClockedInClientPin(getPreferenceUtils(MainpageActivity.this).getClientPin());
                                                            Log.e("clockjjintym", "" + map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getTimezone());

                                                            new EMP_CICO_DETAILS_Repository(Constants.insertloaction, MainpageActivity.this,
                                                                    getEmployeePin(MainpageActivity.this), userType, getPreferenceUtils(MainpageActivity.this).getClientPin(),
                                                                    clockin_time, map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getTimezone(), String.valueOf(latitude),
                                                                    String.valueOf(longitude)).execute();

                                                            setIsClockIn(MainpageActivity.this, true);
                                                            // Code 10 makes onPostExecute show the moved-out
                                                            // message while still applying the clocked-in state.
                                                            getPreferenceUtils(MainpageActivity.this).setClockinStatusCode(10);
                                                        }
                                                        Log.e("isclockedin", "" + isClockedIn(MainpageActivity.this));
                                                    }
                                            } else {
                                                // roaming allowed: clock in without a distance check
                                                loginPrefs = getSharedPreferences("expiry_date_sp",
                                                        Context.MODE_PRIVATE);
                                                String userType = loginPrefs.getString(Constants.usertype, null);
                                                emp_id_for_co = getEmployeePin(MainpageActivity.this);
                                                SharedPreferences.Editor edittime_timezone = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                                                edittime_timezone.putString("client_timezone", map.get(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim())).getTimezone());
                                                edittime_timezone.putString("client_pin_no", getPreferenceUtils(MainpageActivity.this).getClientPin());
                                                edittime_timezone.commit();
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                sdf.setTimeZone(TimeZone.getTimeZone(map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getTimezone()));
                                                clockin_time = sdf.format(new Date());

                                                SharedPreferences.Editor clock_la_edit = getSharedPreferences("timeleft", Context.MODE_PRIVATE).edit();
                                                clock_la_edit.putString("time", "isClockdein");
                                                clock_la_edit.putString("clockintym", clockin_time);
                                                clock_la_edit.putString("clockin_time", clockin_time);
                                                clock_la_edit.putString("stationary_cl", clockin_time);
                                                clock_la_edit.commit();
                                                Log.e("clockjjintym", "" + map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getTimezone());

                                                new EMP_CICO_DETAILS_Repository(Constants.insertloaction, MainpageActivity.this,
                                                        getEmployeePin(MainpageActivity.this), userType, getPreferenceUtils(MainpageActivity.this).getClientPin(),
                                                        clockin_time, map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getTimezone(), String.valueOf(latitude),
                                                        String.valueOf(longitude)).execute();

                                                setIsClockIn(MainpageActivity.this, true);
                                                getPreferenceUtils(MainpageActivity.this).setClockIn(true);
                                                getPreferenceUtils(MainpageActivity.this).setLastClockedInClientPin(getPreferenceUtils(MainpageActivity.this).getClientPin());
                                            }
                                        } else {
                                            setIsClockIn(MainpageActivity.this, false);
                                            getPreferenceUtils(MainpageActivity.this).setClockinStatusCode(4);
                                        }


                                    } else if (!isClockedIn(MainpageActivity.this)) {
                                        setIsClockIn(MainpageActivity.this, false);
                                        getPreferenceUtils(MainpageActivity.this).setClockinStatusCode(3);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            return null;
        }

		/**
		 * Routes the clock-in result. Flag 1 ends quietly. A clocked-in result shows the success
		 * or already-clocked-in message and, for E and S users, restarts the roaming timer and the
		 * remaining-time task. Otherwise a message chosen from the status code is shown.
		 */
		@Override
		public void onPostExecute(Void result) {
			try {

				// A net flag of 2 only dismisses the dialog; handling still continues into the
				// clock-in checks below.
				if (MainpageActivity.getNetFlag(MainpageActivity.this) == 2) {
					progressDialog.dismiss();
				}

				// A net flag of 1 dismisses the dialog and ends handling with no alert.
				if (MainpageActivity.getNetFlag(MainpageActivity.this) == 1) {
					progressDialog.dismiss();
				}

				else if (MainpageActivity.isClockedIn(MainpageActivity.this)) {

					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}

					// The current client PIN is recorded as the last clocked-in PIN before any
					// alert is shown.
					MainpageActivity.getPreferenceUtils(MainpageActivity.this)
							.setLastClockedInClientPin(MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClientPin());

					// User types other than E and S only get an alert here; no roaming timer,
					// remaining-time task or clock-in state is touched.
					if (!MainpageActivity.getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("E")
							&& !MainpageActivity.getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {

						// For these users the "already clocked in" flag only changes the message.
						if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinAlready()) {
							progressDialog.dismiss();
							MainpageActivity.getCommonUtils(MainpageActivity.this).showAlertSingleBtn("You are already clocked in.");
							// Cleared after reporting, so the "already clocked in" alert shows
							// once per occurrence.
							MainpageActivity.getPreferenceUtils(MainpageActivity.this).setClockinAlready(false);
						} else {
							progressDialog.dismiss();
							MainpageActivity.this.showAlertSingleBtn("You are successfully clocked in.");
						}
					} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinAlready()) {
						progressDialog.dismiss();
						// An E or S user who is already clocked in still gets the remaining-time
						// task and the clocked-in screen, but no new roaming timer.
						new performBackgroundTimeRemaining().execute(new Void[0]);
						MainpageActivity.applyClockinState(MainpageActivity.this, true);
						MainpageActivity.getCommonUtils(MainpageActivity.this).showAlertSingleBtn("You are already clocked in.");
						MainpageActivity.getPreferenceUtils(MainpageActivity.this).setClockinAlready(false);
					} else {
						progressDialog.dismiss();
						// Status code 10 swaps the success text for the moved-out message, but
						// clock-in state is still applied below.
						if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 10) {
							MainpageActivity.this.showAlertSingleBtn(Constants.movedout_msg);
						} else {
							MainpageActivity.this.showAlertSingleBtn("You are successfully clocked in.");
						}

						if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("E")
								|| MainpageActivity.getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {

							// restart the roaming location timer
							if (MainpageActivity.getTimerRoaming() != null) {
								// The old timer is cancelled before it is replaced, so two
								// roaming-location schedules never run at once.
								MainpageActivity.getTimerRoaming().cancel();
								MainpageActivity.setTimerRoaming((Timer) null);
							}
							// The new Timer must be stored before runSendRoamingEmployeeLocation
							// schedules on it, since that method does not create one.
							MainpageActivity.setTimerRoaming(new Timer());
							MainpageActivity.runSendRoamingEmployeeLocation(MainpageActivity.this);
						}
						MainpageActivity.applyClockinState(MainpageActivity.this, true);
						new performBackgroundTimeRemaining().execute(new Void[0]);
					}

					progressDialog.dismiss();
				} else {
					// Only "E" counts as employee here; "S" is tested separately in the branches
					// below.
					boolean isEmployee = MainpageActivity.getPreferenceUtils(MainpageActivity.this).getUserType()
							.equalsIgnoreCase("E");
					// status code 6 keeps this default message
					String statusMessage = "Unauthorized clockin !";
					// For users who are neither E nor S, code 0 means an invalid PIN and any
					// unlisted code falls back to the network error text.
					if (!isEmployee
							&& !MainpageActivity.getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {
						if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 0) {
							statusMessage = "PIN you have entered is invalid !";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 3) {
							statusMessage = "Your account PIN is invalid. Please contact administrator";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 4) {
							statusMessage = "Your account is currently not active. Please contact administrator.";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 5) {
							statusMessage = "This Client is currently not active. Please contact administrator.";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 6) {
							statusMessage = statusMessage;
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 7) {
							statusMessage = "An Employee is already clocked in at this client's location.";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 9) {
							statusMessage = "This consumer or client has reached their service limit at this time. Please try again in two to three days or contact your supervisor.";
						} else {
							statusMessage = "Network error. Please try after sometime.";
						}
					} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() != 0) {
						if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 3) {
							statusMessage = "PIN you have entered is invalid !";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 4) {
							statusMessage = "Your account is currently not active. Please contact administrator.";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 5) {
							statusMessage = "Your Client is currently not active. Please contact administrator.";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 6) {
							statusMessage = statusMessage;
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 7) {
							statusMessage = "An Employee is already clocked in at this client's location.";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 9) {
							statusMessage = "This consumer or client has reached their service limit at this time. Please try again in two to three days or contact your supervisor.";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getDonotAllowRoaming().equalsIgnoreCase("1")
								&& !MainpageActivity.isClockedIn(MainpageActivity.this)) {
							statusMessage = " You are too far from the client to be able to clockin";
						} else {
							statusMessage = "Network error. Please try after sometime.";
						}
					} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {
						statusMessage = "PIN you have entered is invalid !";
					} else {
						statusMessage = "Your account PIN is invalid. Please contact administrator";
					}
					MainpageActivity.getCommonUtils(MainpageActivity.this).showAlertSingleBtn(statusMessage);
				}
				// Final guard for every branch, including the failure path, which shows its alert
				// without dismissing first.
				if (progressDialog != null) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			} catch (Exception e) {
				// Any exception is only logged; the remaining steps of this method are skipped.
				e.printStackTrace();
			}

		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = new ProgressDialog(MainpageActivity.this);
				progressDialog.setMessage("Authenticating..");
				// The user cannot dismiss the dialog while authenticating; only onPostExecute
				// closes it.
				progressDialog.setCancelable(false);
				progressDialog.show();
			} catch (Exception e) {

			}

		}
	}

	public String inputText;
    public SharedPreferences expirydateprefs;
}
