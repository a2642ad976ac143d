package com.sylavel.CICO.activities;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.sylavel.CICO.R;
import com.sylavel.CICO.WSHandlerClientLocation;
import com.sylavel.CICO.WSHandlerTimeLeft;
import com.sylavel.CICO.util.Constants;
import com.sylavel.LocationFinder.LocationChangeEvent;
import com.sylavel.location.event.EventBusListener;
import com.sylavel.sframe.DataBaseHandler;
import com.sylavel.sframe.NetworkCheck;
import com.sylavel.sframe.WebServiceResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main screen after login. Its inner tasks share this activity's fields and the net flag: each
 * task writes the flag in doInBackground and reads it in onPostExecute.
 */
public class MainpageActivity extends FragmentActivity implements EventBusListener {


    /* Time left as reported by the server */
    public static String timeLeft;

    public SharedPreferences timeLeftPrefs;
    public Dialog modelDialogOutOfRange;
    public Dialog signalRestoredDialog;
    public Dialog messageDialog;
    public boolean isFlagged = false;
    public String statusCode = "0";
    public String transportStatus = "0";
    public String statusText = "";
    public String employeeId;
    public String latitude;
    public String longitude;
    public String userType;
    public String clockStatus;
    public String currentTime;
    public String isAlreadySynced;
    public long elapsedSeconds;

    /* Objects */
    public String savedResult;
    public LocationChangeEvent locationChangeEvent = LocationChangeEvent.getInstance();
    public CountDownTimer clockInTimer;
    public CountDownTimer roamingTimer;

    /**
     * Asks the server whether the transportation minutes for the given PIN are used up. err is 0
     * when the request was made, 1 when the server is not responding, 2 when offline.
     */
    public class CheckTransportationTime extends AsyncTask<String, Void, String> {
        public String pin;
        public int err = 0;
        /**
         * Built together with the task, so each instance owns its own dialog. It is shown in
         * onPreExecute and dismissed in every onPostExecute branch except when an exception is
         * thrown.
         */
        public ProgressDialog prg = new ProgressDialog(MainpageActivity.this);

        public CheckTransportationTime(String pin) {
            this.pin = pin;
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
                                .checkTransportTime(staticClientPin, pin);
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
                                        if (isValidUser(MainpageActivity.this)) {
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

                        // On clock-out, the employee's local location rows and login row are
                        // deleted. Otherwise the login row is kept and only marked
                        // LOGIN_STATUS='0'.
                        if (getPreferenceUtils(MainpageActivity.this).getClockoutStatus()) {
                            runDatabaseInitialize(MainpageActivity.this);
                            String query = "DELETE FROM EMP_LOC_DETAILS"
                                    + " WHERE " + "EMPLOYEE_ID"
                                    + "='"
                                    + getPreferenceUtils(MainpageActivity.this).getEmployeeId() + "'";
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
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
                // Success here means the flag is neither 1 nor 2. This task only ever writes 1 or
                // 2, so a 0 or 3 left by an earlier task also counts as success.
                if ((getNetFlag(MainpageActivity.this) != 1) && (getNetFlag(MainpageActivity.this) != 2)) {
                    // Reads the static fields of WSHandlerTimeLeft that are left after
                    // authenticateTimeLeft ran in doInBackground.
                    timeLeft = WSHandlerTimeLeft.time_l;
                    // Any running roamingTimer is stopped before the clock display is restarted.
                    if(roamingTimer != null){
                        roamingTimer.cancel();
                    }
                    startTimer(MainpageActivity.this, WSHandlerTimeLeft.clockInTime, timeLeft,
                            getTimeTextView(MainpageActivity.this));
                    // The stationary-distance check runs when roaming is disallowed ("1") or the
                    // profile type is 2. The same test is repeated in the offline branch below.
                    if (getPreferenceUtils(MainpageActivity.this).getDonotAllowRoaming().equalsIgnoreCase(
                            "1") || getProfileType(MainpageActivity.this) == 2) {
                        triggerStationaryDistance(MainpageActivity.this);
                    }
                }
                if (getNetFlag(MainpageActivity.this) == 2) {
                    if (roamingTimer != null) {
                        roamingTimer.cancel();
                    }
                    elapsedSeconds = 0;
                    // Offline: count the elapsed seconds locally
                    clockInTimer = new CountDownTimer(41109000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            elapsedSeconds++;
                            getTimeTextView(MainpageActivity.this).setText(
                                    convertSecondsToHMmSs(elapsedSeconds));
                        }

                        @Override
                        public void onFinish() {
                        }
                    }.start();
                    Log.e("stationaryyyy",""+getProfileType(MainpageActivity.this));
                    if (getPreferenceUtils(MainpageActivity.this).getDonotAllowRoaming().equalsIgnoreCase("1") || getProfileType(MainpageActivity.this) == 2) {
                        triggerStationaryDistance(MainpageActivity.this);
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
            if (NetworkCheck.isOnline(MainpageActivity.this)) {
                if (NetworkCheck.checkServerConnectivity(
                        "https://www.timesheet.example/webservice/cico/index.php?r=v5_1/site/quote&ws=1")) {
                    try {
                        boolean val = wsHandlerClientLocation.authenticateClientLocation(null, "",
                                MainpageActivity.this, getPreferenceUtils(
                                        MainpageActivity.this).getClientPin(),
                                getPreferenceUtils(
                                        MainpageActivity.this).getUserType());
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
                    triggerCiCo(MainpageActivity.this);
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
                                triggerCiCo(MainpageActivity.this);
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
        protected Void doInBackground(Void... params) {

            String urlWS = "https://www.timesheet.example/webservice/cico/index.php?r=v5_1/clockin/status&ws=1";
            WebServiceResponseHandler.setInstance(urlWS);
            WebServiceResponseHandler.getInstance();
            WSHandlerClientLocation wsHandlerClientLocation = new WSHandlerClientLocation(
                    MainpageActivity.this);
            if (NetworkCheck.isOnline(MainpageActivity.this)) {
                if (NetworkCheck.checkServerConnectivity(
                        "https://www.timesheet.example/webservice/cico/index.php?r=v5_1/site/quote&ws=1")) {
                    try {
                        boolean val = wsHandlerClientLocation.authenticateClientLocation(null, "",
                                MainpageActivity.this, getPreferenceUtils(
                                        MainpageActivity.this).getClientPin(),
                                getPreferenceUtils(
                                        MainpageActivity.this).getUserType());
                        setIsLocation(MainpageActivity.this, val);
                        if (isLocation(MainpageActivity.this)) {
                            setNetFlag(MainpageActivity.this, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    connectionStatus = 1;
                }
            } else {
                connectionStatus = 2;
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
}
