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

public class MainpageActivity extends FragmentActivity implements EventBusListener {
    public static final String DATABASE_NAME = "CICOandroid.db";
    public static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    public static final int ROAMING = 1;
    public static final int STATIONARY = 2;
    public static String timeLeft;
    public static String surveyAnswers;
    public static String ihsAnswers;
    public static String cdsFlag = "0";
    public static boolean allow_auto_co;
    public static String clockin_time;
    public static boolean data_stationary;
    public static String emp_id_for_co;
    public static boolean isCapturingLocation;
    public static boolean isfrom_ihr;
    public static LocationManager mLocManager;
    public static MyLocationListener mLocationListener;
    public static Timer mTimerRoaming;
    public static Timer mTimerStationary;
    public static int startAfterPermissionEnable;
    public static String survey_ihs = "0";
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
    public CountDownTimer roamingTimer;
    public CountDownTimer clockInTimer;
    public CountDownTimer outOfRangeCountdownTimer; // countdown timer for out of range
    public long elapsedSeconds;
    public TimerTask doRoamingAsynchronousTask;
    public TimerTask doStationaryAsynchronousTask;
    public String employeePin;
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
    public int delayHours = 0;
    public int clockoutStatus = 0;
    public String pendingMessage = "";
    public String clockinStatus = "0";
    public String cdsTimeLimit = "0";
    public String statusMessage = "";
    public LocationChangeEvent locationChangeEvent = LocationChangeEvent.getInstance();
    public boolean ihsDialogShown = false;
    public int sequenceNumber = 0;
    public boolean isLocation = false;
    public boolean isClockIn = false;
    public boolean clockinPressed = false;
    public int netFlag = 0;
    public int distanceInMeter = 0;
    public int profileType = 0;

    private void checkDistance(int nettype) {

        data_stationary = false;

        try {

            Log.e("locationparamss", mPrefs.getMyLatitude() + " " + mPrefs.getMyLongitude() + " " + mPrefs.getClientLatitude() + " " + mPrefs.getClientLongitude());
            double distanceInKm = GeoUtils.distanceKm(mPrefs.getMyLatitude(), mPrefs.getMyLongitude(), mPrefs.getClientLatitude(), mPrefs.getClientLongitude());
            distanceInMeter = (int) Math.round(distanceInKm * 1000);
            Log.e("distanceInKm", distanceInKm + " " + distanceInMeter + "  " + mPrefs.getClockInDistance() + " " + nettype + " " + isClockIn + "  " + mPrefs.getLong(Constants.remainingTime) + "  " + Constants.outOfRangeDialogTime);

            if (distanceInMeter > mPrefs.getClockInDistance()) {

                if (mTimerStationary != null) {
                    mTimerStationary.cancel();
                }

                if (nettype == 0 && isClockIn) {
                    dismissClockInAlertSingleBtn();
                    if (mPrefs.getLong(Constants.remainingTime) == Constants.outOfRangeDialogTime) {
                        Date date = Calendar.getInstance().getTime();
                        long t1 = date.getTime() + Constants.outOfRangeDialogTime;
                        mPrefs.putLong(Constants.outOfRangeDialogExpireTime, t1);

                    }
                    showModeDialogForOutOfRange(Constants.you_are_leaving_to_far_away_from_the_client_you_will_be_autoclocked_out_or_please_press_Roaming_to_go_to_roaming_profile_You_will_be_asked_to_reclockin_when_you_get_back_to_the_client_if_you_do_not_respond);

                    if (!CICOApplication.isActivityVisible()) {
                        Log.v("7", "getOutOfRangeNotification 112233");
                        Log.v("7", "getOutOfRangeNotification 112233 isClockIn ->" + isClockIn);
                        Log.v("1", "getOutOfRangeNotification 112233 clockinPressed ->" + clockinPressed);
                        if (clockinPressed) {
                            getOutOfRangeNotification();
                        }

                    }

                } else if (nettype == 1 && isClockIn) {

                    showAlertTwoBtnModeDelayTime(Constants.yes, Constants.no, Constants.are_you_running_an_errand_for_your_client, nettype);
                } else if (nettype == 2 && isClockIn) {
                    showAlertTwoBtnModeDelayTime(Constants.yes, Constants.no, Constants.do_you_need_more_time_for_this_errand, nettype);
                } else if (nettype == 3 && isClockIn) {

                    if (NetworkCheck.isOnline(this)) {
                        showAlertSingleBtn(Constants.please_answer_the_tasks_within_5_minutes_otherwise_you_will_get_autoclockout);
                    } else {
                        showAlertSingleBtn(Constants.movedout_msg);
                    }
                    clockinPressed = false;

                } else if (nettype == 4 && isClockIn) {
                    Log.v("1", "autoclock out triggered 112233");
                    Log.v("1", "autoclock out triggered 112233 isClockIn ->" + isClockIn);
                    Log.v("1", "autoclock out triggered 112233 clockinPressed ->" + clockinPressed);
                    clockinPressed = false;
                    new performBackgroundTaskClockout(true).execute();
                }

            } else {


                if (nettype >= 1) {
                    sendStationaryEmployeeDistance();

                    if (nettype == 4) {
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

    public static void startClientPinClockIn(MainpageActivity mainpageActivity) {
        mainpageActivity.enterCLientPinClockIn();
    }

    private void clockinBtnClick() {
        mPrefs.setClockinInvalidClient(false);

        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (LocationTrackingStatus.isAvailable()) {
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


    private void clockOutChangeUI() {

        mPrefs.setClockIn(false);

        stopStationaryTimer();

        mTxtTimeLeft.setText(" " + "0" + " " + "day" + "  " + "00:00:00");
        if (outOfRangeCountdownTimer != null) {
            outOfRangeCountdownTimer.cancel();
        }

        mPrefs.putLong(Constants.remainingTime, Constants.outOfRangeDialogTime);

        if (!mPrefs.getUserType().equalsIgnoreCase("E") && !mPrefs.getUserType().equalsIgnoreCase("S")) {

            if (NetworkCheck.isOnline(this)) {
                CLIENT_EMPLOYEE_LIST_DETAILS_Repository repository = new CLIENT_EMPLOYEE_LIST_DETAILS_Repository(Constants.isClockedinUpdate, mPrefs.getClientPin(), employeePin, this);
                repository.execute();
            }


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
                loginPrefsEditor.putString("online_client_emp_", "");

                loginPrefsEditor.commit();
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

        clearClockinStatusCode();

        if (mPrefs.getUserType().equalsIgnoreCase("E") || mPrefs.getUserType().equalsIgnoreCase("S")) {
            changeClockinState(false);
        }

    }

    private void changeClockinState(boolean isClockedIn) {
        if (isClockedIn) {
            mTxtClockin.setText(Constants.you_are_clocked_in);
            mLytClockoutBtn.setVisibility(View.VISIBLE);
            mLytClockinBtn.setVisibility(View.GONE);
        } else {
            mTxtClockin.setText(Constants.you_have_not_clocked_in);
            mLytClockoutBtn.setVisibility(View.GONE);
            mLytClockinBtn.setVisibility(View.VISIBLE);
            mPrefs.putLong(Constants.remainingTime, Constants.outOfRangeDialogTime);
        }
    }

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
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    private void databaseInitializeIfNotExists() {

        DataBaseHandler.getInstance(this, DATABASE_NAME, Integer.parseInt(getResources().getString(R.string.database_version)));

    }

    public static String convertSecondsToHMmSs(long seconds) {
        int d = (int) TimeUnit.SECONDS.toDays(seconds);
        long h = TimeUnit.SECONDS.toHours(seconds) - (d * 24);
        long m = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long s = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);

        return String.format(" "+ d + " " + "day(s)" + "  %d:%02d:%02d", h, m, s);
    }

    public static void openHistory(MainpageActivity mainpageActivity) {
        mainpageActivity.history();
    }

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

    private void dismissAlertWhenSignalRestored() {
        if (this.alertTwoBtnDialog != null && this.alertTwoBtnDialog.isShowing()) {
            this.alertTwoBtnDialog.dismiss();
        }
    }

    private void dismissModelDialogOutOfRange() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }
}
