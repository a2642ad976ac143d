package com.sylavel.CICO.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import androidx.fragment.app.FragmentActivity;
import com.sylavel.CICO.CICOQuestionObject;
import com.sylavel.CICO.WSHandlerClockout;
import com.sylavel.CICO.model.databaseModel.ClientData;
import com.sylavel.CICO.repository.CLIENT_CICO_DETAILS_Repository;
import com.sylavel.CICO.repository.EMP_CICO_DETAILS_Repository;
import com.sylavel.CICO.util.Constants;
import com.sylavel.LocationFinder.FusedLocationProviderClientService;
import com.sylavel.location.event.EventBusListener;
import com.sylavel.sframe.DataBaseHandler;
import com.sylavel.sframe.NetworkCheck;
import com.sylavel.sframe.WebServiceResponseHandler;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the clock-out work. The static fields carry survey and clock-in state between
 * screens and runs.
 */
public class MainpageActivity extends FragmentActivity implements EventBusListener {


    /**
     * When true, the next offline clock-out takes its clock-in time from "stationary_cl" and then
     * sets this back to false.
     */
    public static boolean data_stationary;
    public Dialog dialog;
    public String pendingMessage = "", clockinStatus = "0", cdsTimeLimit = "0";
    public static boolean isfrom_ihr;
    /**
     * Only the values "3" and "5" are checked, and either one sets staticStringZ to "1".
     */
    public static String survey_ihs = "0";
    public String statusMessage = "";
    public String employeeId;
    public String latitude;
    public String longitude;
    public String userType;
    public String clockStatus;
    public String currentTime;
    public String isAlreadySynced;
    public JSONArray ihsAnswerArray, cdsAnswers;
    public static String staticStringX;
    public static String staticStringY;
    /**
     * This is reset to "0" after every non-auto clock-out.
     */
    public static String staticStringZ = "0";
    public static String emp_id_for_co;
    public static String clockin_time;

    /**
     * Background clock-out. It first uploads pending location rows, then clocks out either locally
     * when the device is offline or through WSHandlerClockout when it is online. isAutoClockOut
     * selects the short auto path in both cases.
     */
    public class performBackgroundTaskClockout extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;
        /**
         * When isAutoClockOut is true, the survey answers are skipped and only the minimal
         * clock-out is sent or stored.
         */
        public boolean isAutoClockOut = false, isPending = false;

        @Override
        @SuppressLint("WrongThread")
        public Void doInBackground(Void... params) {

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
                                    setDistanceInMeter(MainpageActivity.this, getWsLocation(MainpageActivity.this).sendEmployeeLocation(getPreferenceUtils(MainpageActivity.this).getEmployeeId(), latitude, longitude, clockStatus, getPreferenceUtils(MainpageActivity.this).getUserType(), currentTime));


                                    // The row is marked synced only when isValidUser holds after
                                    // the send. Otherwise it keeps IS_ALREADY_SYNCED='0' and is
                                    // picked up again on the next run.
                                    if (isValidUser(MainpageActivity.this)) {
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
                        SharedPreferences sharedPreferences = getSharedPreferences("login", 0);
                        setEmployeePin(MainpageActivity.this, sharedPreferences.getString("online_client_emp_", null));
                    }
                    if (isAutoClockOut) {

                        Log.e("employeePinemployeePin", getEmployeePin(MainpageActivity.this) + " " + employeeId);
                        SharedPreferences sharedPreferences = getSharedPreferences("timeleft", 0);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        // Records in "timeleft" that the user is clocked out, and replaces the
                        // stored clock-in date with the value "0000-00-00".
                        edit.putString("time", "isClockdeout");
                        edit.putString("clockintym", "0000-00-00");
                        edit.commit();

                        SharedPreferences prefs1 = getSharedPreferences("login", 0);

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

                        String timeZone = (prefs1.getString("client_timezone", null));
                        dfDate.setTimeZone(TimeZone.getTimeZone(timeZone));
                        String cdate = dfDate.format(new Date());

                        SharedPreferences fff = getSharedPreferences("timeleft", 0);
                        SharedPreferences.Editor ffff = fff.edit();
                        // The same time is saved as clockout_tym. The non-auto offline path reads
                        // it back when clockin_time is empty.
                        ffff.putString("clockout_tym", cdate);
                        ffff.commit();

                        Log.e("autoclodddddddddddd", getPreferenceUtils(MainpageActivity.this).getUserType() + " " + clockin_time + " " + Constants.updateclockoutdata + " " + MainpageActivity.this + " " + prefs1.getString("client_pin_no", null) + " " + emp_id_for_co + " " + cdate + " " + FusedLocationProviderClientService.latitude_save + " " + FusedLocationProviderClientService.longitude_save + " " + workedHOurs);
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

                                // getJSONObject(0) sits outside the inner try, so an empty array
                                // throws to the outer catch and skips the rest of this clock-out,
                                // including the state reset.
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
                            Map<String, ClientData> mapData = new TreeMap<>();

                            // In the stationary case the clock-in time is taken once from
                            // "stationary_cl", and the flag is cleared so later runs use
                            // clockin_time as set elsewhere.
                            if (data_stationary) {
                                SharedPreferences sharedPreferences = getSharedPreferences("timeleft", 0);
                                clockin_time = (sharedPreferences.getString("stationary_cl", null));
                                Log.e("clockintymmm", clockin_time + " " + sharedPreferences.getString("stationary_cl", null));
                                data_stationary = false;
                            }
                            Log.e("clockintymmm", clockin_time + " " + data_stationary);
                            // With no clock-in time, the record is keyed by the clockout_tym saved
                            // by an earlier auto clock-out and stored as an online survey answer.
                            // Otherwise it is keyed by the clock-in time.
                            if (TextUtils.isEmpty(clockin_time)) {
                                SharedPreferences sharedPreferences = getSharedPreferences("timeleft", 0);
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
                                SharedPreferences sharedPreferences = getSharedPreferences("login", 0);
                                setEmployeePin(MainpageActivity.this, sharedPreferences.getString("emp_pin_cl", null));
                            }

                            Log.e("CLIENT_tory", getEmployeePin(MainpageActivity.this) + " " + clientPIN + " " + clockinStatus + " " + staticStringX + " " + staticStringZ + " " + statusMessage + " " + staticStringY);

                            CLIENT_CICO_DETAILS_Repository client_cico_details_repository = new CLIENT_CICO_DETAILS_Repository(MainpageActivity.this, getEmployeePin(MainpageActivity.this), clientPIN, Constants.insert_surveydetails, clockinStatus, staticStringX, staticStringZ, statusMessage, staticStringY);
                            client_cico_details_repository.execute();
                        }
                        // The local clock-in flag is cleared once the record is queued.
                        setIsClockIn(MainpageActivity.this, false);


                        // The IHS state is cleared after use so the same answers are not attached
                        // to the next clock-out.
                        if (CICOQuestionObject.is_ihs.equals("1")) {
                            CICOQuestionObject.ihsAnswerArray = new JSONArray();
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
                        SharedPreferences sharedPreferences = getSharedPreferences("login", 0);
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
                        if (CICOQuestionObject.is_ihs.equals("1")) {
                            CICOQuestionObject.ihsAnswerArray = new JSONArray();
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

    }

    /**
     * This task can only be created inside MainpageActivity, and its background step returns
     * without doing any work.
     */
    public class performBackgroundTaskClockin extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;

        private performBackgroundTaskClockin() {}

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

    }
}
