package com.sylavel.CICO.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import com.sylavel.CICO.CICOQuestionObject;
import com.sylavel.CICO.R;
import com.sylavel.CICO.model.clockout_request_model.IhsAnswer;
import com.sylavel.CICO.model.location_submit_response_model.IhsQuestion;
import com.sylavel.CICO.model.location_submit_response_model.SurveyQuestion;
import com.sylavel.CICO.repository.CLIENT_CICO_DETAILS_Repository;
import com.sylavel.CICO.repository.EMP_CICO_DETAILS_Repository;
import com.sylavel.CICO.repository.SurveyQustionsRepository;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.LocationFinder.LocationChangeEvent;
import com.sylavel.LocationFinder.LocationFinder;
import com.sylavel.location.event.EventBusListener;
import com.sylavel.sframe.DataBaseHandler;
import com.sylavel.sframe.NetworkCheck;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainpageActivity extends FragmentActivity implements EventBusListener {

    public long elapsedSeconds;
    public boolean isLocation = false;
    public static boolean isCapturingLocation;
    public static Timer mTimerStationary;
    public TimerTask doStationaryAsynchronousTask;

    public Context mContext;
    public LinearLayout mLytHistory, mLytShowMap, mLytLogout;
    public String employeePin;

    public Dialog dialog, alertTwoBtnDialog, alertSpannedDialog, clockInAlertDialog, progressDialog;
    public static String survey_ihs="0";


    public CountDownTimer clockInTimer, roamingTimer, outOfRangeCountdownTimer;
    public ImageView mLytClockinBtn, mLytClockoutBtn;
    public static long time = 0;


    public TextView mTxtTimeLeft, mTxtClockin;
    public RelativeLayout mClockinDetails;
    public String cdsQuestionId;
    public String cdsAnswer;
    public String cdsTotalMinutes;
    public String cdsTimeLimit = "0";
    public static String isCds = "0";


    public String pendingMessage = "", ihsAnswered = "0";

    public JSONArray cdsAnswers, ihsAnswerArray;
    public SharedPreferenceUtils mPrefs;
    public SharedPreferences loginPrefs, expiryDatePrefs;
    public FrameLayout questionContainer;
    public View questionView;
    public List<SurveyQuestion> surveyQuestions;
    public List<IhsQuestion> ihsQuestions;

    public String statusMessage = "";
    public LocationChangeEvent locationChangeEvent = LocationChangeEvent.getInstance();

    public boolean ihsDialogShown = false;
    public boolean isClockIn = false;
    public boolean clockinPressed = false;

    public int profileType = 0;

    public void cdsSubmitClick() {

        if (cdsQuestionId != null) {

            try {
                cdsAnswers = new JSONArray();

                cdsAnswer = "1";
                HashMap<String, String> comment = new HashMap<String, String>();
                comment.put("question_id", cdsQuestionId);
                comment.put("answer", cdsAnswer);
                comment.put("total_minutes", cdsTotalMinutes);
                JSONObject in_ob = new JSONObject(comment);
                cdsAnswers.put(in_ob);
                new performBackgroundTaskClientLocation().execute();
            } catch (Exception e) {
                Intent cdsCodes = new Intent(this, MainpageActivity.class);
                startActivity(cdsCodes);
                finish();
            }

        }
    }

    public void dismissDialogSingleBtn() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissClockInAlertSingleBtn() {
        if (clockInAlertDialog != null && clockInAlertDialog.isShowing()) {
            clockInAlertDialog.dismiss();
        }
    }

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

    private void updateEMP_REMEMBER__PWD_DETAILS() {
        databaseInitializeIfNotExists();

        // Single quotes are doubled so the values stay inside their SQL string literals
        String insertQuery = "update EMP_REMEMBER__PWD_DETAILS set EMP_PASSWORD='"
                + String.valueOf(mPrefs.getUserpassword()).replace("'", "''")
                + "'  where employee_id='" + String.valueOf(mPrefs.getUserId()).replace("'", "''") + "'";

        DataBaseHandler.execute(insertQuery);

    }

    public void clearClockinStatusCode() {

        mPrefs.setClockinStatusCode(-1);
    }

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

    public void checkTransportationTime(String from) {
        CheckTransportationTime transportationTime = new CheckTransportationTime(from);
        transportationTime.execute();
    }

    private void startClockOut(String validate, boolean showDialog) {

        Log.e("startclockout", " " + validate + " " + showDialog);

        if (dialog != null && dialog.isShowing()) {

            outOfRangeCountdownTimer.cancel();
            dialog.dismiss();
        }
        if (showDialog) {
            outOfRangeCountdownTimer = new CountDownTimer(Constants.outOfRangeDialogTime, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {

                    triggerDistanceCheck(MainpageActivity.this, 4);

                }

            }.start();
        }

        clearClockinStatusCode();

        if (mPrefs.getUserType().equalsIgnoreCase("E") || mPrefs.getUserType().equalsIgnoreCase("S")) {
            mPrefs.setClientPin(validate);
            employeePin = mPrefs.getEmployeePin();

        } else {
            employeePin = validate;

        }

        if (mPrefs.getUserType().equalsIgnoreCase("E") || mPrefs.getUserType().equalsIgnoreCase("S")) {

            if (!clockinPressed) {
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
            } else {
                new performBackgroundTaskClientLocation().execute();
            }

        } else {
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

                    if (ihsQuestions.get(ihsPosition).getSurveyQuestions() != null && ihsQuestions.get(ihsPosition).getSurveyQuestions().isEmpty()) {
                        showSurvey(surveyQuestions, ihsPosition);
                    } else {
                        showSurvey(ihsQuestions.get(ihsPosition).getSurveyQuestions(), ihsPosition);
                    }
                    CICOQuestionObject.ihsAnswerArray = ihsAnswerArray;
                    break;

                case "5":
                    CICOQuestionObject.ihsAnswerArray = ihsAnswerArray;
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

	@Override
    public void onBackPressed() {

        showAlertLogout(Constants.do_you_want_to_logout, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (NetworkCheck.isOnline(this)) {
            new SurveyQustionsRepository(this, Constants.update).execute();
            new EMP_CICO_DETAILS_Repository(Constants.view, this, this).execute();
            new CLIENT_CICO_DETAILS_Repository(Constants.view, this, this).execute();

            SharedPreferences preferenceCdsDetails = getSharedPreferences(
                    "timeleft", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferenceCdsDetails.edit();
            editor.putString("time", "");
            editor.commit();


        } else {
            new EMP_CICO_DETAILS_Repository("viewall",this,this).execute();
        }

        initialize();

        Intent launchIntent = getIntent();
        String fromCDS = launchIntent.getStringExtra("fromCDS");

        int cdsHandled = 0;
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

                    if (mPrefs.getClockIn()) {
                        isClockIn = true;
                        profileType = mPrefs.getInt(Constants.profileType);
                        changeClockinState(true);

                        mPrefs.setClientPin(mPrefs.getLastClockedInClientPin());
                        if (cdsHandled == 0) {
                            new performBackgroundTaskClientLocationForThread(0, mPrefs.getClientPin()).execute();
                            new performBackgroundTimeRemaining().execute();


                        }
                    } else {
                        changeClockinState(false);
                        mPrefs.putLong(Constants.remainingTime, Constants.outOfRangeDialogTime);
                    }
                    employeePin = mPrefs.getEmployeePin();
                } else {

                    mClockinDetails.setVisibility(View.GONE);
                    mTxtClockin.setText("Welcome, " + mPrefs.getUserFirstName());
                    mLytClockoutBtn.setVisibility(View.VISIBLE);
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


        } else {
            try {
                if (mPrefs.getUserType().equalsIgnoreCase("E") || mPrefs.getUserType().equalsIgnoreCase("S")) {

                    employeePin = mPrefs.getEmployeePin();

                    if (!NetworkCheck.isOnline(this)) {
                        SharedPreferences preferenceTime = getSharedPreferences("timeleft", MODE_PRIVATE);
                        Log.e("ifcontainsclckin", "" + preferenceTime.contains("time"));
                        if (preferenceTime.contains("time")) {


                            if (preferenceTime.getString("time", null).equals("isClockdein")) {
                                try {

                                    isClockIn = true;
                                    changeClockinState(true);

                                    SharedPreferences sp = getSharedPreferences(
                                            "login", MODE_PRIVATE);

                                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    dateFormat.setTimeZone(TimeZone.getTimeZone(sp.getString("client_timezone", null)));
                                    String date = dateFormat.format(new Date());

                                    Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
                                    Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(preferenceTime.getString("clockintym", null));
                                    time = getTimeDifference(date1, date2) / 1000;
                                    Log.e("datasedate1t", date1 + " " + sp.getString("client_timezone", null) + " " + date2);

                                    mTxtTimeLeft.setText(convertSecondsToHMmSs(time));

                                    elapsedSeconds = time;

                                    clockInTimer = new CountDownTimer(41109000, 1000) {
                                        public void onTick(long millisUntilFinished) {
                                            ++elapsedSeconds;
                                            getClockStatus(MainpageActivity.this).setText(convertSecondsToHMmSs(elapsedSeconds));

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

        mContext = this;

        mLytHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistory(MainpageActivity.this);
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

    public String getTime(String timezone, SimpleDateFormat sp) {
        String date;
        Calendar calendar = Calendar.getInstance();
        Date currentTime = calendar.getTime();
        sp.setTimeZone(TimeZone.getTimeZone(timezone));
        date = sp.format(currentTime);
        return date;
    }

    public boolean isihs_dialog(int i) {
        showIHS();
        ihsDialogShown = true;
        return ihsDialogShown;
    }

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
        if (NetworkCheck.isOnline(this)) {
            String[] hourMin = timeStatus.split(":");
            int time_hour = Integer.parseInt(hourMin[0]);
            int time_min = Integer.parseInt(hourMin[1]);
            int time_sec = Integer.parseInt(hourMin[2]);
            long timeInMili = ((time_hour * 60 + time_min) * 60000) + (time_sec * 1000);

            initializeSpendTime();
            roamingTimer = new CountDownTimer(timeInMili, 1000) {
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
        } else {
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


    public static void startLocation(Context context) {

        LocationFinder.getInstance().start(context);
        isCapturingLocation = true;
    }

    private void stopLocation(Context context) {
        isCapturingLocation = false;
        LocationFinder.getInstance().stop(context);
        LocationFinder.getInstance().cleanup(context);
        Log.v(MainpageActivity.class.getSimpleName(), "[MainpageActivity] Location stopped");

    }


}
