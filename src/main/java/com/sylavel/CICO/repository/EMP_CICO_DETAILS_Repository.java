/*
 * Runs one local-database job per instance on an AsyncTask worker thread. The job is chosen by
 * comparing the action string with fixed values: store a clock-in, record a clock-out, attach
 * serialized survey answers (two variants), log every row, or push pending rows to the server.
 * Each constructor fills only the fields one group of actions reads, so constructor and action
 * must match. Rows are found and updated by their clock-in time string, and a clock-out with no
 * known clock-in is stored with "online" in that column. In the "view" pass, rows read back with
 * sync value 0 have their clock-in sent before the clock-out, rows with 1 go straight to the
 * clock-out, and a finished row gets 2 through updatesync and is then removed through
 * delete_synced(2).
 */
package com.sylavel.CICO.repository;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.sylavel.CICO.OfflineClockIn;
import com.sylavel.CICO.OfflineClockout;
import com.sylavel.CICO.database.DatabaseClient;
import com.sylavel.CICO.model.databaseModel.ClientData;
import com.sylavel.CICO.model.databaseModel.EMP_CICO_DETAILS;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.LocationFinder.FusedLocationProviderClientService;

import java.io.ByteArrayInputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Map;

/**
 * AsyncTask with no parameters, progress or result; every input travels in the public fields
 * below, and Android lets each AsyncTask instance be executed only once, so a new instance is
 * needed per job.
 */
public class EMP_CICO_DETAILS_Repository extends AsyncTask<Void, Void, Void> {
    /**
     * Written into the row's USER_TYPE. The clock-in send in "view" reads the user type back from
     * the row, while the clock-out send takes it from preferences instead.
     */
    public String userType;
    public String action;
    public String timezone;
    public String employeeId;
    /**
     * Clock-out time; for rows whose clock-in column holds "online" it is also the key looked up
     * in the survey-answer map.
     */
    public String clockOutTime;
    public Context appContext;
    /**
     * Parsed with Integer.parseInt before it is stored, so a null or non-numeric pin throws
     * NumberFormatException out of doInBackground in the insert and clock-out branches, with
     * nothing written.
     */
    public String clientPin;
    /**
     * clockInTime is the key every DAO lookup and update here is given. An empty value in the
     * clock-out branch means no local clock-in is known. coLatitude and coLongitude may be
     * replaced inside doInBackground by the stored fallback location when empty.
     */
    public String clockInTime, ciLatitude, ciLongitude, coLatitude, coLongitude, timeSpent;
    /**
     * Set only by the three-argument constructor; the "view" branch uses it to send pending
     * clock-ins.
     */
    public OfflineClockIn offlineClockIn;
    /**
     * Not set by any constructor; created inside the "view" branch from activity and used there
     * for the user id and user type sent with each record.
     */
    public SharedPreferenceUtils prefUtils;
    /**
     * Set only by the three-argument constructor, built from activity rather than appContext; used
     * by "view" for every clock-out send.
     */
    public OfflineClockout offlineClockout;
    /**
     * Assigned only by the three-argument constructor and used only to build prefUtils in the
     * "view" branch.
     */
    public Activity activity;
    /**
     * Bytes that the code reads back with ObjectInputStream as a Map<String, Object>. In the
     * "view" pass that map is keyed by clock-in or clock-out time, with ClientData values.
     */
    public byte[] surveyAnswers;


    /**
     * Fills every field the updateclockoutdata branch reads. ciLatitude and ciLongitude stay null,
     * and an empty clockInTime sends the clock-out to the "online" path.
     */
    public EMP_CICO_DETAILS_Repository(String timezone, String userType, String clockInTime, String action,
                                       Context appContext,
                                       String clientPin,
                                       String employeeId,
                                       String clockoutTime,
                                       String coLatitude, String coLongitude, String timeSpent) {

        this.appContext = appContext;
        this.userType = userType;
        this.action = action;
        this.timezone = timezone;
        this.employeeId = employeeId;
        this.clockOutTime = clockoutTime;
        this.clockInTime = clockInTime;
        this.clientPin = clientPin;
        this.coLatitude = coLatitude;
        this.coLongitude = coLongitude;
        this.timeSpent = timeSpent;
    }


    /**
     * Fills the fields the insertloaction branch copies into a new row: clock-in time, zone, pin,
     * employee, user type and clock-in coordinates.
     */
    public EMP_CICO_DETAILS_Repository(String action, Context appContext, String employeeId, String userType, String clientPin,
                                       String clockinTime, String timezone, String ciLatitude, String ciLongitude) {
        this.appContext = appContext;
        this.action = action;
        this.employeeId = employeeId;
        this.userType = userType;
        this.clientPin = clientPin;
        this.clockInTime = clockinTime;
        this.timezone = timezone;
        this.ciLatitude = ciLatitude;
        this.ciLongitude = ciLongitude;

    }

    /**
     * For the "view" and "viewall" actions. Only "view" needs offlineClockIn, offlineClockout and
     * activity, and only this constructor sets them.
     */
    public EMP_CICO_DETAILS_Repository(String action, Context appContext, Activity activity) {

        this.appContext = appContext;
        this.action = action;
        this.activity = activity;
        offlineClockIn = new OfflineClockIn(appContext);
        offlineClockout = new OfflineClockout(activity);
    }

    /**
     * For the two survey-answer actions. The array is kept as passed, not copied, so caller
     * changes made before the task runs reach the database.
     */
    public EMP_CICO_DETAILS_Repository(String employeeId, String clientPin, Context appContext, String action, String clockInTime, byte[] ansByteArray) {
        this.appContext = appContext;
        this.employeeId = employeeId;
        this.clientPin = clientPin;
        this.action = action;
        this.clockInTime = clockInTime;
        this.surveyAnswers = ansByteArray;
    }


    /**
     * Runs on the worker thread, so every DatabaseClient call below is off the main thread. action
     * must be non-null or the first equals throws NullPointerException. An action matching none of
     * the values does nothing and returns null.
     */
    @Override
    public Void doInBackground(Void... voids) {


        // Builds a fresh row holding only clock-in data. Clock-out fields and the sync value are
        // left as the entity's own defaults until a later clock-out or survey update fills them.
        if (action.equals(Constants.insertloaction)) {


            EMP_CICO_DETAILS employee_cico_details = new EMP_CICO_DETAILS();
            employee_cico_details.setCI_LATITUDE(ciLatitude);
            employee_cico_details.setCI_LONGITUDE(ciLongitude);
            employee_cico_details.setCLIENT_PIN(Integer.parseInt(clientPin));
            employee_cico_details.setCLOCKIN_TIME(clockInTime);
            employee_cico_details.setTIMEZONE(timezone);
            employee_cico_details.setEMPLOYEE_ID(employeeId);
            employee_cico_details.setUSER_TYPE(userType);

            // The stored CLOCKIN_TIME becomes the key that later clock-out and survey calls pass
            // to getAllDatadytime and the update methods.
            DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                    .taskDao()
                    .insertEmployee(employee_cico_details);

        } else if (action.equals(Constants.updateclockoutdata)) {

            // No clock-in time means there is no local clock-in row to update, so a standalone
            // clock-out row is inserted instead.
            if (TextUtils.isEmpty(clockInTime)) {

                // Diagnostic only; no branch depends on it.
                Log.e("co_timeco_timenodata", FusedLocationProviderClientService.latitude_save + " " +
                        FusedLocationProviderClientService.longitude_save + " " +
                        clockInTime + "  " + employeeId + " " + coLatitude + " " +
                        coLongitude + " " + timeSpent + " " + clientPin + " " + clockOutTime + " " + employeeId + " " + userType);
                // Falls back to the static location stored in FusedLocationProviderClientService.
                // If that is empty too, the row is stored with empty clock-out coordinates.
                if (TextUtils.isEmpty(coLatitude)) {
                    coLatitude = FusedLocationProviderClientService.latitude_save;
                }
                if (TextUtils.isEmpty(coLongitude)) {
                    coLongitude = FusedLocationProviderClientService.longitude_save;
                }

                // A clock-out without a local clock-in is stored with the marker "online" as its clock-in time
                EMP_CICO_DETAILS employee_cico_details = new EMP_CICO_DETAILS();
                employee_cico_details.setCO_LATITUDE(coLatitude);
                employee_cico_details.setCO_LONGITUDE(coLongitude);
                employee_cico_details.setTIME_SPENT(timeSpent);
                employee_cico_details.setCLIENT_PIN(Integer.parseInt(clientPin));
                employee_cico_details.setCLOCKOUT_TIME(clockOutTime);
                employee_cico_details.setTIMEZONE(timezone);
                employee_cico_details.setEMPLOYEE_ID(employeeId);
                employee_cico_details.setUSER_TYPE(userType);
                // The "view" pass checks for this exact string and then keys the survey lookup by
                // CLOCKOUT_TIME, since no clock-in time exists for such a row.
                employee_cico_details.setCLOCKIN_TIME("online");
                // Value 1 makes the "view" pass skip the clock-in send for this row and go
                // straight to the clock-out.
                employee_cico_details.setIS_ALREADY_SYNCED_(1);

                DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                        .taskDao()
                        .insertEmployee(employee_cico_details);

            } else {
                // Looks for rows stored under the given clock-in time to decide between updating
                // an existing row and inserting a new one.
                List<EMP_CICO_DETAILS> taskListdata = DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                        .taskDao()
                        .getAllDatadytime(clockInTime);

                // Example: a clock-in stored earlier under time T yields one row here, so the
                // clock-out is written into it. If no row has T, the else branch inserts a
                // complete row carrying T.
                if (taskListdata.size() > 0) {

                    // Only logs each match's pin; the update below is keyed by clock-in time, not
                    // by list position.
                    for (int i = 0; i < taskListdata.size(); i++) {
                        Log.e("datatadyadhgadh", taskListdata.get(i).getCLIENT_PIN() + "");
                    }


                    // The fallback must happen before updateEmployee so the row never receives the
                    // empty strings when a stored location exists.
                    if (TextUtils.isEmpty(coLatitude)) {
                        coLatitude = FusedLocationProviderClientService.latitude_save;
                    }
                    if (TextUtils.isEmpty(coLongitude)) {
                        coLongitude = FusedLocationProviderClientService.longitude_save;
                    }
                    Log.e("co_timeco_time", FusedLocationProviderClientService.latitude_save + " " +
                            FusedLocationProviderClientService.longitude_save + " " +
                            clockInTime + employeeId + coLatitude + " " +
                            coLongitude + " " + timeSpent + " " + clientPin + " " + clockOutTime + " " + employeeId + " " + userType);

                    // Argument order is clock-out time, pin, clock-out coordinates, time spent,
                    // then the clock-in time key. No sync value is passed, so this call leaves
                    // that column to the DAO.
                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                            .taskDao().updateEmployee(clockOutTime, clientPin, coLatitude, coLongitude, timeSpent, clockInTime);

                } else {

                    // Clock-in time is known but no local row holds it, so the full clock-out row
                    // is inserted with that clock-in time instead of "online".
                    Log.e("co_timeco_timeempzzz", FusedLocationProviderClientService.latitude_save + " " +
                            FusedLocationProviderClientService.longitude_save + " " +
                            clockInTime + employeeId + coLatitude + " " +
                            coLongitude + " " + timeSpent + " " + clientPin + " " + clockOutTime + " " + employeeId + " " + userType);

                    if (TextUtils.isEmpty(coLatitude)) {
                        coLatitude = FusedLocationProviderClientService.latitude_save;
                    }
                    if (TextUtils.isEmpty(coLongitude)) {
                        coLongitude = FusedLocationProviderClientService.longitude_save;
                    }

                    EMP_CICO_DETAILS employee_cico_details = new EMP_CICO_DETAILS();
                    employee_cico_details.setCO_LATITUDE(coLatitude);
                    employee_cico_details.setCO_LONGITUDE(coLongitude);
                    employee_cico_details.setTIME_SPENT(timeSpent);
                    employee_cico_details.setCLIENT_PIN(Integer.parseInt(clientPin));
                    employee_cico_details.setCLOCKOUT_TIME(clockOutTime);
                    employee_cico_details.setTIMEZONE(timezone);
                    employee_cico_details.setEMPLOYEE_ID(employeeId);
                    employee_cico_details.setUSER_TYPE(userType);
                    employee_cico_details.setCLOCKIN_TIME(clockInTime);
                    // Same value 1 as the "online" insert, so "view" treats the clock-in as
                    // already sent and only pushes the clock-out.
                    employee_cico_details.setIS_ALREADY_SYNCED_(1);

                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                            .taskDao()
                            .insertEmployee(employee_cico_details);

                }


            }

        } else if (action.equals(Constants.insert_survey_ans)) {

            // Fetches rows by clock-in time; only the first match is inspected below, and any
            // further matches are ignored.
            List<EMP_CICO_DETAILS> taskListdata = DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                    .taskDao()
                    .getAllDatadytime(clockInTime);

            if (taskListdata.size() > 0) {


                // Decision on the first row. With both clock-in coordinates present, answers are
                // stored and 0 is passed so "view" sends the clock-in first. Without them, 1 is
                // passed. Example: a row with clock-in coordinates and clock-out coordinates takes
                // only the update at the end of this block and gets 0. A row with a null clock-in
                // coordinate but clock-out coordinates takes the final else and gets 1.
                if (taskListdata.get(0).getCI_LATITUDE() != null && taskListdata.get(0).getCI_LONGITUDE() != null) {

                    // Both clock-out coordinates still null means no clock-out location was
                    // stored, so the current fallback location is written together with the
                    // answers.
                    if (taskListdata.get(0).getCO_LATITUDE() == null && taskListdata.get(0).getCO_LONGITUDE() == null) {

                        Log.e("clockoutlatlong", taskListdata.get(0).getCO_LATITUDE() + " " + taskListdata.get(0).getCO_LONGITUDE());

                        DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                .taskDao().update_surveyans_lat_long(FusedLocationProviderClientService.latitude_save,
                                        FusedLocationProviderClientService.longitude_save, surveyAnswers, clockInTime);

                        DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                .taskDao().updatesync(clockInTime, 0);

                    }


                    // Runs whether or not the block above ran, so every row with clock-in
                    // coordinates ends up with these answers and 0 passed to updatesync.
                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                            .taskDao().update_surveyans(surveyAnswers, clockInTime);

                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                            .taskDao().updatesync(clockInTime, 0);


                } else if (taskListdata.get(0).getCO_LATITUDE() == null && taskListdata.get(0).getCO_LONGITUDE() == null) {

                    // Reached when a clock-in coordinate is null and no clock-out coordinates
                    // exist. The answers go in with the fallback location, and 1 is passed so
                    // "view" handles the row as clock-out only.
                    Log.e("clockoutlatlong", taskListdata.get(0).getCO_LATITUDE() + " " + taskListdata.get(0).getCO_LONGITUDE());

                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                            .taskDao().update_surveyans_lat_long(FusedLocationProviderClientService.latitude_save,
                                    FusedLocationProviderClientService.longitude_save, surveyAnswers, clockInTime);

                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                            .taskDao().updatesync(clockInTime, 1);

                } else {

                    // Clock-in coordinates missing but a clock-out coordinate present: only the
                    // answers are written, and 1 is passed.
                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                            .taskDao().update_surveyans(surveyAnswers, clockInTime);

                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                            .taskDao().updatesync(clockInTime, 1);


                }

            } else {
                // No row holds this clock-in time, so the answers are only logged and never
                // stored.
                Log.e("datano", clockInTime + " " + employeeId + " " + clientPin);
            }


        } else if (action.equals(Constants.insert_survey_ans_online)) {

            // Online variant: the answers are written through the separate update_surveyans_co and
            // updatesync_CO DAO calls rather than the offline ones.
            Log.e("insertansssonline", clockInTime + "");

            Log.e("ans_ByteArray", surveyAnswers + "");

            // Deserializes the answers only to log their keys. Any failure, including a payload
            // that is not a Map, is caught and printed, and the database writes below still run.
            try {
                Map<String, Object> mapInput = null;
                ByteArrayInputStream bis = new ByteArrayInputStream(surveyAnswers);
                ObjectInput in = null;
                in = new ObjectInputStream(bis);
                mapInput = (Map<String, Object>) in.readObject();
                Log.e("datalogclien", mapInput.keySet() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both calls are keyed by clockInTime and run even when the logging above failed.
            DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                    .taskDao().update_surveyans_co(surveyAnswers, clockInTime);

            DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                    .taskDao().updatesync_CO(clockInTime, 1);
        } else if (action.equals("viewall")) {

            // Logs every stored row with its clock-in time, pin, zone and sync value. It needs
            // only appContext and changes nothing.
            List<EMP_CICO_DETAILS> taskList = DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                    .taskDao()
                    .getAllData();

            for (int i = 0; i < taskList.size(); i++) {
                Log.e("lllllllllllllll", " " + taskList.get(i).getCLOCKIN_TIME() + " " + taskList.get(i).getCLIENT_PIN()
                        + "" + "  " + taskList.get(i).getTIMEZONE() + " " + taskList.get(i).getIS_ALREADY_SYNCED_()
                );
            }
        } else if (action.equals("view")) {


            // activity is set only by the three-argument constructor, which must therefore be used
            // for this action.
            prefUtils = new SharedPreferenceUtils(activity);
            // The list is read once before the loop. Rows removed by delete_synced during the loop
            // stay in this in-memory list, and iteration continues by index over it.
            List<EMP_CICO_DETAILS> taskList = DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                    .taskDao()
                    .getAllData();

            for (int i = 0; i < taskList.size(); i++) {
                Log.e("lllllllllllllll", prefUtils.getUserId() + " " + taskList.get(i).getCLOCKIN_TIME() + " " + taskList.get(i).getCLIENT_PIN()
                        + "" + "  " + taskList.get(i).getTIMEZONE() + " " + taskList.get(i).getIS_ALREADY_SYNCED_()
                );


                // Per-row guard: any exception for one row is printed and the loop moves on to the
                // next. Such exceptions include a bad answer payload, a failed cast, a null
                // clock-in time hitting equals, or a failing send, and the row keeps its state for
                // a later pass.
                try {

                    // Value 1 means the clock-in side needs no send, so only the clock-out is
                    // pushed here.
                    if (taskList.get(i).getIS_ALREADY_SYNCED_() == 1) {

                        // Answers present: the ClientData for this visit supplies the survey
                        // fields sent with the clock-out.
                        if (taskList.get(i).getSURVEY_ANSWERS() != null) {
                            Map<String, Object> mapInput = null;
                            byte[] ans_byte = taskList.get(i).getSURVEY_ANSWERS();
                            ByteArrayInputStream bis = new ByteArrayInputStream(ans_byte);
                            ObjectInput in = null;
                            in = new ObjectInputStream(bis);
                            mapInput = (Map<String, Object>) in.readObject();

                            // Key choice example: a row with clock-in "online" and clock-out T
                            // looks up T; a row with clock-in C looks up C.
                            if (taskList.get(i).getCLOCKIN_TIME().equals("online")) {

                                // Key absent: no send happens and the row stays unchanged for the
                                // next pass.
                                if (mapInput.containsKey(taskList.get(i).getCLOCKOUT_TIME())) {
                                    ClientData checkList = (ClientData) mapInput.get(taskList.get(i).getCLOCKOUT_TIME());

                                    // Sends the stored clock-out with the literal "1", the
                                    // ClientData survey fields, the row's coordinates, and the
                                    // user id and type from preferences. A true result counts as
                                    // sent.
                                    if (offlineClockout.getClockoutStatus(taskList.get(i).getTIMEZONE(),
                                            taskList.get(i).getCLOCKOUT_TIME(), appContext, taskList.get(i).getEMPLOYEE_ID(),
                                            String.valueOf(taskList.get(i).getCLIENT_PIN()), "1", checkList.getSurvey_ans(),
                                            checkList.getIhs_ans(), checkList.getIs_ihs(), checkList.getIs_cds(), checkList.getIstransLimitReached(),
                                            checkList.getComments(),
                                            taskList.get(i).getCO_LATITUDE(), taskList.get(i).getCO_LONGITUDE(), prefUtils.getUserId(),
                                            prefUtils.getUserType())) {
                                        // Passes this row's clock-in string; for "online" rows
                                        // that key is the literal "online".
                                        DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                        // Removal follows the 2 marking, so a row is deleted only
                                        // after it has been given 2.
                                        DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                .taskDao().delete_synced(2);
                                    } else {
                                        // Static OfflineClockIn.overlap_data, read right after the
                                        // failed send. When true, the row is marked and removed
                                        // like a sent one. When false, it stays for another pass.
                                        if (OfflineClockIn.overlap_data) {
                                            DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                    .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                            DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                    .taskDao().delete_synced(2);
                                        }

                                    }

                                }

                            } else {

                                // Rows with a real clock-in time have their answers stored under
                                // that clock-in time.
                                if (mapInput.containsKey(taskList.get(i).getCLOCKIN_TIME())) {
                                    ClientData checkList = (ClientData) mapInput.get(taskList.get(i).getCLOCKIN_TIME());

                                    // Same clock-out send as the "online" case, differing only in
                                    // which key located the ClientData.
                                    if (offlineClockout.getClockoutStatus(taskList.get(i).getTIMEZONE(),
                                            taskList.get(i).getCLOCKOUT_TIME(), appContext, taskList.get(i).getEMPLOYEE_ID(),
                                            String.valueOf(taskList.get(i).getCLIENT_PIN()), "1", checkList.getSurvey_ans(),
                                            checkList.getIhs_ans(), checkList.getIs_ihs(), checkList.getIs_cds(), checkList.getIstransLimitReached(),
                                            checkList.getComments(),
                                            taskList.get(i).getCO_LATITUDE(), taskList.get(i).getCO_LONGITUDE(), prefUtils.getUserId(),
                                            prefUtils.getUserType())) {
                                        DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                        DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                .taskDao().delete_synced(2);
                                    } else {
                                        if (OfflineClockIn.overlap_data) {
                                            DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                    .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                            DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                    .taskDao().delete_synced(2);
                                        }

                                    }
                                }
                            }


                        } else {
                            // No answers stored: the clock-out is sent with empty strings for all
                            // six survey fields.
                            if (taskList.get(i).getSURVEY_ANSWERS() == null) {
                                if (taskList.get(i).getCLOCKIN_TIME().equals("online")) {

                                    // Same call shape for "online" rows; the row's own clock-out
                                    // time and coordinates are the only visit data sent.
                                    if (offlineClockout.getClockoutStatus(taskList.get(i).getTIMEZONE(),
                                            taskList.get(i).getCLOCKOUT_TIME(), appContext, taskList.get(i).getEMPLOYEE_ID(),
                                            String.valueOf(taskList.get(i).getCLIENT_PIN()), "1", "",
                                            "", "", "", "", "",
                                            taskList.get(i).getCO_LATITUDE(), taskList.get(i).getCO_LONGITUDE(), prefUtils.getUserId(),
                                            prefUtils.getUserType())) {
                                        DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                        DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                .taskDao().delete_synced(2);
                                    } else {
                                        // Same overlap_data fallback as with answers present.
                                        if (OfflineClockIn.overlap_data) {
                                            DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                    .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                            DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                    .taskDao().delete_synced(2);
                                        }

                                    }

                                } else {



                                    // Rows with a known clock-in time and no answers take the same
                                    // empty-survey send.
                                    if (offlineClockout.getClockoutStatus(taskList.get(i).getTIMEZONE(),
                                            taskList.get(i).getCLOCKOUT_TIME(), appContext, taskList.get(i).getEMPLOYEE_ID(),
                                            String.valueOf(taskList.get(i).getCLIENT_PIN()), "1", "",
                                            "", "", "", "", "",
                                            taskList.get(i).getCO_LATITUDE(), taskList.get(i).getCO_LONGITUDE(), prefUtils.getUserId(),
                                            prefUtils.getUserType())) {
                                        DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                        DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                .taskDao().delete_synced(2);
                                    } else {
                                        // A failed send without overlap_data leaves the row
                                        // untouched for a later pass.
                                        if (OfflineClockIn.overlap_data) {
                                            DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                    .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                            DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                    .taskDao().delete_synced(2);
                                        }

                                    }


                                }
                            } else {

                                Log.e("onlyclockinnnn", taskList.get(i).getCLOCKIN_TIME() + "");

                                if (taskList.get(i).getCLOCKOUT_TIME() == null && taskList.get(i).getCO_LATITUDE() == null &&
                                        taskList.get(i).getCO_LONGITUDE() == null && taskList.get(i).getTIME_SPENT() == null){

                                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                            .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                            .taskDao().delete_synced(2);

                                }





                            }
                        }
                    } else if (taskList.get(i).getIS_ALREADY_SYNCED_() == 0) {

                        // Value 0 rows need their clock-in sent first, which requires both
                        // clock-in coordinates. If either is null, the row is only logged and
                        // kept.
                        if (taskList.get(i).getCI_LATITUDE() !=null && taskList.get(i).getCI_LONGITUDE() != null){
                            // Sends the clock-in with the literal "1" and "0.0", the row's
                            // coordinates, the user id from preferences, the row's user type and
                            // its clock-in time. A true result lets the clock-out follow.
                            if (offlineClockIn.getSyncClockinStatus(taskList.get(i).getTIMEZONE(),
                                    taskList.get(i).getEMPLOYEE_ID(),
                                    String.valueOf(taskList.get(i).getCLIENT_PIN()), "1", "0.0",
                                    taskList.get(i).getCI_LATITUDE(),
                                    taskList.get(i).getCI_LONGITUDE(), prefUtils.getUserId(), taskList.get(i).getUSER_TYPE(),
                                    taskList.get(i).getCLOCKIN_TIME())) {
                                // Passing 1 right after the clock-in succeeds means a later pass
                                // reading 1 for this row goes straight to the clock-out and does
                                // not repeat the clock-in, even if the clock-out below fails.
                                DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                        .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 1);

                                // Same deserialization as the 1 path. An exception here falls to
                                // the outer catch after the clock-in was already marked.
                                if (taskList.get(i).getSURVEY_ANSWERS() != null) {
                                    Map<String, Object> mapInput = null;
                                    byte[] ans_byte = taskList.get(i).getSURVEY_ANSWERS();
                                    ByteArrayInputStream bis = new ByteArrayInputStream(ans_byte);
                                    ObjectInput in = null;
                                    in = new ObjectInputStream(bis);
                                    mapInput = (Map<String, Object>) in.readObject();

                                    // Same key choice: clock-out time for "online" rows, clock-in
                                    // time otherwise.
                                    if (taskList.get(i).getCLOCKIN_TIME().equals("online")) {

                                        if (mapInput.containsKey(taskList.get(i).getCLOCKOUT_TIME())) {
                                            ClientData checkList = (ClientData) mapInput.get(taskList.get(i).getCLOCKOUT_TIME());

                                            // In this path a failed clock-out is not followed by
                                            // an overlap_data check, so the row simply stays, now
                                            // handled as clock-out only.
                                            if (offlineClockout.getClockoutStatus(taskList.get(i).getTIMEZONE(),
                                                    taskList.get(i).getCLOCKOUT_TIME(), appContext, taskList.get(i).getEMPLOYEE_ID(),
                                                    String.valueOf(taskList.get(i).getCLIENT_PIN()), "1", checkList.getSurvey_ans(),
                                                    checkList.getIhs_ans(), checkList.getIs_ihs(), checkList.getIs_cds(), checkList.getIstransLimitReached(),
                                                    checkList.getComments(),
                                                    taskList.get(i).getCO_LATITUDE(), taskList.get(i).getCO_LONGITUDE(), prefUtils.getUserId(),
                                                    prefUtils.getUserType())) {
                                                DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                        .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                                DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                        .taskDao().delete_synced(2);
                                            }

                                        }

                                    } else {

                                        // Key absent from the map: nothing is sent and the row
                                        // keeps the 1 passed above.
                                        if (mapInput.containsKey(taskList.get(i).getCLOCKIN_TIME())) {
                                            ClientData checkList = (ClientData) mapInput.get(taskList.get(i).getCLOCKIN_TIME());

                                            // Same clock-out send as in the 1 path, with the
                                            // ClientData found under the clock-in time.
                                            if (offlineClockout.getClockoutStatus(taskList.get(i).getTIMEZONE(),
                                                    taskList.get(i).getCLOCKOUT_TIME(), appContext, taskList.get(i).getEMPLOYEE_ID(),
                                                    String.valueOf(taskList.get(i).getCLIENT_PIN()), "1", checkList.getSurvey_ans(),
                                                    checkList.getIhs_ans(), checkList.getIs_ihs(), checkList.getIs_cds(), checkList.getIstransLimitReached(),
                                                    checkList.getComments(),
                                                    taskList.get(i).getCO_LATITUDE(), taskList.get(i).getCO_LONGITUDE(), prefUtils.getUserId(),
                                                    prefUtils.getUserType())) {
                                                DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                        .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                                DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                        .taskDao().delete_synced(2);
                                            }
                                        }
                                    }


                                } else {
                                    if (taskList.get(i).getSURVEY_ANSWERS() == null) {
                                        // "online" rows carry no clock-in of their own, so the
                                        // clock-out is sent with empty survey fields.
                                        if (taskList.get(i).getCLOCKIN_TIME().equals("online")) {

                                            if (offlineClockout.getClockoutStatus(taskList.get(i).getTIMEZONE(),
                                                    taskList.get(i).getCLOCKOUT_TIME(), appContext, taskList.get(i).getEMPLOYEE_ID(),
                                                    String.valueOf(taskList.get(i).getCLIENT_PIN()), "1", "",
                                                    "", "", "", "", "",
                                                    taskList.get(i).getCO_LATITUDE(), taskList.get(i).getCO_LONGITUDE(), prefUtils.getUserId(),
                                                    prefUtils.getUserType())) {
                                                DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                        .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                                DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                        .taskDao().delete_synced(2);
                                            } else {
                                                // Same overlap_data fallback as in the 1 path.
                                                if (OfflineClockIn.overlap_data) {
                                                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                            .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                            .taskDao().delete_synced(2);
                                                }

                                            }


                                        } else {

                                            // Clock-in only, no clock-out recorded: nothing left to sync
                                            if (TextUtils.isEmpty(taskList.get(i).getCO_LATITUDE()) && TextUtils.isEmpty(taskList.get(i).getCO_LONGITUDE())
                                                    && TextUtils.isEmpty(taskList.get(i).getCLOCKOUT_TIME())) {
                                                // Reached when clock-out time and both clock-out
                                                // coordinates are empty: the clock-in just sent is
                                                // the whole record, so the row is marked 2 and
                                                // removed.
                                                Log.e("deletedata", "");
                                                DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                        .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                                DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                        .taskDao().delete_synced(2);
                                            } else {
                                                // A clock-out exists, so it is sent with empty
                                                // survey fields once the clock-in is accepted.
                                                if (offlineClockout.getClockoutStatus(taskList.get(i).getTIMEZONE(),
                                                        taskList.get(i).getCLOCKOUT_TIME(), appContext, taskList.get(i).getEMPLOYEE_ID(),
                                                        String.valueOf(taskList.get(i).getCLIENT_PIN()), "1", "",
                                                        "", "", "", "", "",
                                                        taskList.get(i).getCO_LATITUDE(), taskList.get(i).getCO_LONGITUDE(), prefUtils.getUserId(),
                                                        prefUtils.getUserType())) {
                                                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                            .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                            .taskDao().delete_synced(2);
                                                } else {
                                                    // A failed send with overlap_data unset keeps the
                                                    // row, which a later pass treats as clock-out only.
                                                    if (OfflineClockIn.overlap_data) {
                                                        DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                                .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                                        DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                                                .taskDao().delete_synced(2);
                                                    }

                                                }
                                            }

                                        }
                                    }

                                }


                            } else {
                                // The clock-in send failed. With overlap_data set, the row is
                                // dropped. Otherwise it keeps 0 and the whole clock-in and
                                // clock-out sequence is retried on a later pass.
                                if (OfflineClockIn.overlap_data) {
                                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                            .taskDao().updatesync(taskList.get(i).getCLOCKIN_TIME(), 2);
                                    DatabaseClient.getInstance(appContext.getApplicationContext()).getAppDatabase()
                                            .taskDao().delete_synced(2);
                                }

                            }
                        }else {
                            // A 0 row lacking clock-in coordinates is never sent or removed by
                            // this pass.
                            Log.e("clockindatanull","");
                        }




                    }
                } catch (Exception e) {
                    // Stops processing only the current row; the for loop continues with the next
                    // index.
                    e.printStackTrace();
                }

            }

        }


        // The result type is Void, so null is the only value to return, and callers get no outcome
        // from the task.
        return null;
    }

    /**
     * Runs on the main thread after doInBackground. It only calls the superclass, so no result or
     * completion signal reaches the caller through this task.
     */
    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

    }
}
