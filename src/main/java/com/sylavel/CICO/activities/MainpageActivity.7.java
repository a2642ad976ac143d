package com.sylavel.CICO.activities;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import androidx.fragment.app.FragmentActivity;
import com.sylavel.CICO.WSHandlerClientLocation;
import com.sylavel.CICO.database.DatabaseClient;
import com.sylavel.CICO.model.databaseModel.CLIENT_EMP_DETAILS;
import com.sylavel.CICO.model.databaseModel.ClientData;
import com.sylavel.CICO.model.databaseModel.EmployeeData;
import com.sylavel.CICO.model.databaseModel.SurveyQustionsModel;
import com.sylavel.CICO.repository.CLIENT_CICO_DETAILS_Repository;
import com.sylavel.CICO.repository.EMP_CICO_DETAILS_Repository;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.LocationFinder.FusedLocationProviderClientService;
import com.sylavel.location.event.EventBusListener;
import com.sylavel.sframe.NetworkCheck;
import com.sylavel.sframe.WebServiceResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MainpageActivity extends FragmentActivity implements EventBusListener {
    /**
     * These are static, so they are shared by every instance and outlive the activity while the
     * process lives.
     */
    public static String clockin_time;
    public static String emp_id_for_co;
    public SharedPreferences loginPrefs;
    public CountDownTimer clockInTimer;
    public String employeePin;
    public String statusMessage = "";
    public Dialog dialog;

    /**
     * Asks the server for the clock-in status when both the network and the server are reachable.
     * When the device is offline, it clocks the entered PIN out from the locally cached data
     * instead.
     */
    public class performBackgroundTaskClientLocationForThread extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog = new ProgressDialog(MainpageActivity.this);
        /**
         * 0 means the server path was taken, 1 means online but the server check failed, and 2
         * means the device had no network.
         */
        public int connectionStatus = 0;
        public String enteredPin;
        public int mode;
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
                            setProfileType(MainpageActivity.this, wsHandler.authenticateClientLocation(null, "", MainpageActivity.this, getPreferenceUtils(MainpageActivity.this).getClientPin(), getPreferenceUtils(MainpageActivity.this).getUserType()));
                        }else{
                            setProfileType(MainpageActivity.this, wsHandler.authenticateClientLocation(null, "", MainpageActivity.this, enteredPin, getPreferenceUtils(MainpageActivity.this).getUserType()));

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
                                                Log.e("surveyqusur",getPreferenceUtils(MainpageActivity.this).getClientPin()+" "+enteredPin+"  "+getClientId(MainpageActivity.this));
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
                                        SharedPreferences timers = getSharedPreferences("timeleft", 0);
                                        SharedPreferences.Editor editor = timers.edit();
                                        editor.putString("time", "isClockdeout");
                                        // "0000-00-00" marks "no clock-in time". The readers of
                                        // "clockintym" below treat that value as empty and do not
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
                                        SharedPreferences preferences = getSharedPreferences("login", 0);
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
                                        setProfileType(MainpageActivity.this, wsHandler.authenticateClientLocation(null, "offline", MainpageActivity.this, getPreferenceUtils(MainpageActivity.this).getClientPin(), getPreferenceUtils(MainpageActivity.this).getUserType()));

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
                            SharedPreferences timers = getSharedPreferences("timeleft", 0);
                            List<SurveyQustionsModel> list=DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().surveyQustionsDao().getSurveyQustionsForParticularClient(getClientId(MainpageActivity.this));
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
                                                // comparing. Only that branch also calls
                                                // setClockIn(false).
                                                if (!TextUtils.isEmpty(timers.getString("client_timezone_frmonline", null))) {
                                                    if (surveyQustion.get(Long.parseLong(enteredPin)).getTimezone().equals(timers.getString("client_timezone_frmonline", null))) {

                                                        SharedPreferences preferences = getSharedPreferences("login", 0);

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
                                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                employeePin = getPinEditText(MainpageActivity.this).getText().toString();
                                                            }
                                                        });
                                                        Log.e("timespenttimespent", "+" + timespent + " " + clockin_time);
                                                        if (TextUtils.isEmpty(timespent)) {
                                                            timespent = employeePin;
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
                                                        SharedPreferences sharedPreferences = getSharedPreferences("timeleft", 0);
                                                        SharedPreferences.Editor editorclockout = sharedPreferences.edit();
                                                        editorclockout.putString("clockout_tym", date);
                                                        editorclockout.commit();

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
                                                        setProfileType(MainpageActivity.this, wsHandler.authenticateClientLocation(null, "offline", MainpageActivity.this, enteredPin, getPreferenceUtils(MainpageActivity.this).getUserType()));

                                                    } else {

                                                        mode = 0;
                                                        getCommonUtils(MainpageActivity.this).showToast("PIN you have entered is invalid !");
                                                    }
                                                } else {
                                                    // This branch matches the one above except for the
                                                    // timezone check and the setClockIn(false) call.
                                                    SharedPreferences preferences = getSharedPreferences("login", 0);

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
                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            employeePin = getPinEditText(MainpageActivity.this).getText().toString();
                                                        }
                                                    });
                                                    Log.e("timespenttimespent", "+" + timespent + " " + employeePin);
                                                    if (TextUtils.isEmpty(timespent)) {
                                                        timespent = employeePin;
                                                    }

                                                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                    df.setTimeZone(TimeZone.getTimeZone(surveyQustion.get(Long.parseLong(enteredPin)).getTimezone()));
                                                    String date = df.format(new Date());
                                                    SharedPreferences sharedPreferences = getSharedPreferences("timeleft", 0);
                                                    SharedPreferences.Editor editorclockout = sharedPreferences.edit();
                                                    editorclockout.putString("clockout_tym", date);
                                                    editorclockout.commit();


                                                    // Clears the stored clock-in flag. The
                                                    // timezone-checked branch above does not do this.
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
                                                    setProfileType(MainpageActivity.this, wsHandler.authenticateClientLocation(null, "offline", MainpageActivity.this, enteredPin, getPreferenceUtils(MainpageActivity.this).getUserType()));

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
                            setProfileType(MainpageActivity.this, wsHandler.authenticateClientLocation(null, "offline", MainpageActivity.this, getPreferenceUtils(MainpageActivity.this).getClientPin(), getPreferenceUtils(MainpageActivity.this).getUserType()));
                        }else{
                            setProfileType(MainpageActivity.this, wsHandler.authenticateClientLocation(null, "offline", MainpageActivity.this, enteredPin, getPreferenceUtils(MainpageActivity.this).getUserType()));

                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
            return null;
        }
    }

}
