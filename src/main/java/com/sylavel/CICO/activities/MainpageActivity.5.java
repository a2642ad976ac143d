package com.sylavel.CICO.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.sylavel.CICO.CICOApplication;
import com.sylavel.CICO.R;
import com.sylavel.CICO.WSHandlerLogin;
import com.sylavel.CICO.WSHandlerTimeLeft;
import com.sylavel.CICO.adapters.IHSquestionAdapter;
import com.sylavel.CICO.adapters.SurveyQuestionAdapter;
import com.sylavel.CICO.model.clockout_request_model.SurveyAnswer;
import com.sylavel.CICO.model.location_submit_response_model.IhsQuestion;
import com.sylavel.CICO.model.location_submit_response_model.SurveyQuestion;
import com.sylavel.CICO.repository.CLIENT_CICO_DETAILS_Repository;
import com.sylavel.CICO.repository.EMP_CICO_DETAILS_Repository;
import com.sylavel.CICO.util.CommonUtils;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.LocationFinder.LocationChangeEvent;
import com.sylavel.LocationFinder.LocationUtilClient;
import com.sylavel.LocationFinder.listener.LocationTrackingStatus;
import com.sylavel.LocationFinder.listener.MyLocationListener;
import com.sylavel.location.event.EventBus;
import com.sylavel.location.event.EventBusListener;
import com.sylavel.sframe.NetworkCheck;
import com.sylavel.sframe.WebServiceResponseHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainpageActivity extends FragmentActivity implements EventBusListener {

    public View questionView;
    public FrameLayout questionContainer;
    public JSONArray cdsAnswers;
    public String employeePin;
    public Dialog dialog;
    public Dialog spannedAlertDialog;
    public Dialog clockInAlertDialog;
    public List<SurveyQuestion> surveyQuestions;
    public List<IhsQuestion> ihsQuestions;
    public String cdsTimeLimit = "0";
    public String storedText;
    public String pendingMessage = "";
    public static boolean isfrom_ihr = false;
    /**
     * Both timers are static, so they are shared by every instance and outlive any single
     * activity.
     */
    public static Timer mTimerStationary;
    public static Timer mTimerRoaming;
    public LocationChangeEvent locationChangeEvent = LocationChangeEvent.getInstance();
    public boolean isLocation = false;
    public boolean isClockIn = false;
    public TimerTask doRoamingAsynchronousTask;
    public static boolean isCapturingLocation;
    public boolean clockinPressed = false;
    /**
     * 0 is set at the start of each authorization attempt; 3 means the login call threw.
     */
    public int netFlag = 0;
    public int distanceInMeter = 0;
    public LocationUtilClient mLocationClient;
    public static MyLocationListener mLocationListener;
    public static LocationManager mLocManager;
    /**
     * Static and shared; 3 means open the map once location permission is granted.
     */
    public static int startAfterPermissionEnable;
    public int profileType = 0;
    public SharedPreferenceUtils mPrefs;
    public CommonUtils mUtils;
    public boolean isValid;

    @Override
    public void onDestroy() {
        // The listener is static and shared by every instance, so destroying it here also stops it
        // for any other instance.
        if (mLocationListener != null) {
            mLocationListener.destroy();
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
                triggerTwoBtnAlert(MainpageActivity.this);
            } catch (Exception ignored) {
            }
        }

        @Override
        public Void doInBackground(Void... params) {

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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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
                        SharedPreferences settimer = getSharedPreferences("timeleft", 0);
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
                        startActivity(intent);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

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

    public static Timer getTimerStationary() {
        return mTimerStationary;
    }

    public static int setNetFlag(MainpageActivity mainpageActivity, int netFlag) {
        return mainpageActivity.netFlag = netFlag;
    }

    public static int setDistanceInMeter(MainpageActivity mainpageActivity, int distanceInMeter) {
        return mainpageActivity.distanceInMeter = distanceInMeter;
    }

    public static boolean setIsLocation(MainpageActivity mainpageActivity, boolean b) {
        return mainpageActivity.isLocation = b;
    }

    public static boolean setClockinPressed(MainpageActivity mainpageActivity, boolean b) {
        return mainpageActivity.clockinPressed = b;
    }

    public static void triggerDelayTimeDialog(MainpageActivity mainpageActivity, int delayTime) {
        mainpageActivity.showDelayTimeDialog(delayTime);
    }

    public static void applyClockinState(MainpageActivity mainpageActivity, boolean b) {
        mainpageActivity.changeClockinState(b);
    }

    public static boolean setIsValid(MainpageActivity mainpageActivity, boolean check) {
        return mainpageActivity.isValid = check;
    }

    public static int setProfileType(MainpageActivity mainpageActivity, int profileType) {
        return mainpageActivity.profileType = profileType;
    }

    public static void triggerDistanceCheck(MainpageActivity mainpageActivity, int flag) {
        mainpageActivity.checkDistance(flag);
    }

    public static int setStartAfterPermissionEnable(int i) {
        return startAfterPermissionEnable = i;
    }

    public static Timer getTimerRoaming() {
        return mTimerRoaming;
    }

    public static void startCounterFor(MainpageActivity mainpageActivity, long timeLeft, int autoClockOutRequest) {
        mainpageActivity.startCounter(timeLeft, autoClockOutRequest);
    }

    public static boolean setIsClockIn(MainpageActivity mainpageActivity, boolean b) {
        return mainpageActivity.isClockIn = b;
    }

    public static void triggerClockOut(MainpageActivity mainpageActivity, String pin, boolean b) {
        mainpageActivity.startClockOut(pin, b);
    }

    public static Timer setTimerRoaming(Timer timer) {
        return mTimerRoaming = timer;
    }

    public static void startTimer(MainpageActivity mainpageActivity, String timeline, String zone, TextView txtLeftTime) {
        mainpageActivity.timer(timeline, zone, txtLeftTime);
    }

    public static void saveEmpLocDetails(MainpageActivity mainpageActivity, String mDate, String mLatitude, String mLongitude, String time, String empPin) {
        mainpageActivity.saveToEmp_Loc_Details(mDate, mLatitude, mLongitude, time, empPin);
    }

    /**
     * The location manager is looked up again on every call, but the listener is created only once
     * with the first context. Later calls restart it only when tracking reports no location.
     */
    public static void initLocationListener(Context context) {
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
}
