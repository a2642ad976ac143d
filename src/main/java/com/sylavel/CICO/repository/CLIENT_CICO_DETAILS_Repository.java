/*
 * Runs one local-database job for clock-in and clock-out records on a background thread, chosen by
 * the action string. The action can store a new clock-in, record a clock-out against an existing
 * row or as a new row, save survey answers onto a row, or push stored rows to the server through
 * the offline clock-in and clock-out helpers and then delete the rows that are done. Each
 * constructor fills only the fields its action reads, and the rest stay null. A per-row sync flag
 * links the steps: 0 means the clock-in is still unsent, 1 means only the clock-out is still
 * pending, and 2 marks the row for deletion.
 */
package com.sylavel.CICO.repository;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.sylavel.CICO.OfflineClockIn;
import com.sylavel.CICO.OfflineClockout;
import com.sylavel.CICO.database.DatabaseClient;
import com.sylavel.CICO.model.databaseModel.CLIENT_CICO_DETAILS;
import com.sylavel.CICO.util.Constants;

import java.util.List;

public class CLIENT_CICO_DETAILS_Repository extends AsyncTask<Void, Void, Void> {
    /**
     * Each constructor sets only a subset of these, so a branch that reads a field its constructor
     * did not set gets null.
     */
    public String clockinTime, timeZone,
            clientPin, loggedUserType, loggedUser, employeePin, clockinLatitude,
    clockinLongitude, clockoutLatitude, clockoutLongitude,
            clockoutTime, surveyAnswers, comments, ihsServices, isCds, isIhs;
    public Context context;
    public String action;
    public OfflineClockout offlineClockout;
    public OfflineClockIn offlineClockIn;

    /**
     * Prepares the clock-out update action. clockinTime is stored but the update branch only logs
     * it.
     */
    public CLIENT_CICO_DETAILS_Repository(String timeZone, String clientPin, String clockinTime
            , String loggedUserType, String loggedUser, String clockoutLatitude,
                                          String clockoutLongitude, String employeePin, String clockoutTime, String action, Context applicationContext) {
        this.clientPin = clientPin;
        this.clockinTime = clockinTime;
        this.loggedUserType = loggedUserType;
        this.timeZone = timeZone;
        context = applicationContext;
        this.clockoutTime = clockoutTime;
        this.action = action;
        this.loggedUser = loggedUser;
        this.employeePin = employeePin;
        this.clockoutLatitude = clockoutLatitude;
        this.clockoutLongitude = clockoutLongitude;
    }

    /**
     * The only constructor that creates the offline helpers, so the sync action must be built
     * through it; with any other constructor the helper calls throw inside the per-row catch and
     * nothing is sent.
     */
    public CLIENT_CICO_DETAILS_Repository(String action, Context ctx, Activity activity) {
        this.action = action;
        this.context = ctx;
        offlineClockIn = new OfflineClockIn(ctx);
        offlineClockout = new OfflineClockout(activity);
    }

    /**
     * Prepares the survey-details action, which writes these answers onto the row matching
     * employeePin and clientPin.
     */
    public CLIENT_CICO_DETAILS_Repository(Context context, String employeePin, String clientPin, String action, String surveyAnswers, String comments,
                                          String ihsServices, String isCds, String isIhs) {
        this.action = action;
        this.context = context;
        this.surveyAnswers = surveyAnswers;
        this.comments = comments;
        this.ihsServices = ihsServices;
        this.employeePin = employeePin;
        this.clientPin = clientPin;
        this.isIhs = isIhs;
        this.isCds = isCds;
    }

    /**
     * Prepares the clock-in insert action; loggedUserType is kept, but the insert branch writes a
     * fixed user type instead.
     */
    public CLIENT_CICO_DETAILS_Repository(String timeZone, String clockinTime, String action, Context ctx, String loggedUser, String employeePin,
                                          String clientPin, String clockinLatitude, String clockinLongitude, String loggedUserType) {
        this.clockinTime = clockinTime;
        this.loggedUserType = loggedUserType;
        this.context = ctx;
        this.timeZone = timeZone;
        this.action = action;
        this.loggedUser = loggedUser;
        this.employeePin = employeePin;
        this.clientPin = clientPin;
        this.clockinLatitude = clockinLatitude;
        this.clockinLongitude = clockinLongitude;

    }

    /**
     * Compares action against four constants in turn; an action matching none of them does
     * nothing, and a null action throws at the first equals call.
     */
    @Override
    public Void doInBackground(Void... voids) {

        if (action.equals(Constants.insertloaction)) {
            CLIENT_CICO_DETAILS client_cico_details = new CLIENT_CICO_DETAILS();

            client_cico_details.setLogged_user(loggedUser);
            client_cico_details.setEmployee_pin(employeePin);
            client_cico_details.setClient_pin(clientPin);
            client_cico_details.setClockin_latitude(clockinLatitude);
            client_cico_details.setClockin_longitude(clockinLongitude);
            // Flag 0 marks a clock-in the server has not received; the sync branch looks for
            // exactly this value to send the clock-in first.
            client_cico_details.setIS_ALREADY_SYNCED_(0);
            client_cico_details.setTime_zone(timeZone);
            client_cico_details.setClockin_time(clockinTime);
            // The stored user type is the literal "C" whatever loggedUserType holds.
            client_cico_details.setLogged_user_type("C");

            DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                    .client_cico_dao()
                    .insertClient(client_cico_details);
            Log.e("clockininsert", " " + loggedUser + " " + action + "  "
                    + employeePin + " " + loggedUserType + "  " + clientPin + " " +
                    clockinTime + " " + timeZone + "  " + clockinLatitude + " " + clockinLongitude);


        } else if (action.equals(Constants.updateclockoutdata)) {
            Log.e("dataaaa", " " + loggedUserType + "  " + clockoutTime + " "
                    + clockinTime + "  " + action + "  " + loggedUser + "  " + employeePin + "  " + clockoutLatitude + "  " + clockoutLongitude);

            try {
                // Counts the local rows for this employee and user, which decides between updating
                // an open clock-in row and inserting a row that holds only the clock-out.
                int count = DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase().
                        client_cico_dao().select_particular_client(employeePin, loggedUser).size();

                if (count > 0) {
                    // Writes the clock-out onto the existing row without touching its sync flag,
                    // so a row still at 0 will later send its clock-in and then its clock-out in
                    // one sync pass.
                    DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                            .client_cico_dao()
                            .updateClient(clockoutTime, loggedUser, employeePin
                                    , clockoutLatitude, clockoutLongitude);
                } else {
                    // No local clock-in row exists, so the clock-in is taken to be on the server
                    // already; flag 1 makes the sync branch send only the clock-out for this row.
                    CLIENT_CICO_DETAILS client_cico_details = new CLIENT_CICO_DETAILS();
                    client_cico_details.setLogged_user(loggedUser);
                    client_cico_details.setEmployee_pin(employeePin);
                    client_cico_details.setClockout_latitude(clockoutLatitude);
                    client_cico_details.setClockout_longitude(clockoutLongitude);
                    client_cico_details.setIS_ALREADY_SYNCED_(1);
                    client_cico_details.setClockout_time(clockoutTime);
                    client_cico_details.setTime_zone(timeZone);
                    client_cico_details.setClient_pin(clientPin);
                    client_cico_details.setLogged_user_type(loggedUserType);
                    DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                            .client_cico_dao()
                            .insertClient(client_cico_details);

                }
            } catch (Exception e) {
                // A failure is only printed, so the caller gets no signal and the clock-out may
                // not be stored.
                e.printStackTrace();
            }


        } else if (action.equals(Constants.view)) {

            // push stored offline clock-ins/clock-outs to the server and clean up synced rows
            try {
                // The list is read once, and later flag updates change the database but not these
                // objects, so the two flag checks below see each row's flag as loaded. For
                // example, a row loaded at 0 whose clock-in sync succeeds is set to 1 in the
                // database but is not handled again by the flag-1 block in the same pass.
                List<CLIENT_CICO_DETAILS> client_cico_details = DatabaseClient.getInstance(context
                        .getApplicationContext()).getAppDatabase().client_cico_dao().selectAll();
                for (int j = 0; j < client_cico_details.size(); j++) {
                    try {
                        Log.e("llllllll", client_cico_details.get(j).getEmployee_pin() + " " + client_cico_details.get(j).getClient_pin() + " " + client_cico_details.get(j).getClockin_latitude()
                                + " " + client_cico_details.get(j).getClockin_longitude() + " "
                                + client_cico_details.get(j).getLogged_user() + " "
                                + client_cico_details.get(j).getClockin_time() + " ");
                        // The time zone comes from the "login" preferences; if the key is missing,
                        // null is passed to the server calls.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
                        if (client_cico_details.get(j).getIS_ALREADY_SYNCED_() == 0) {


                            // Sends the stored clock-in with fixed extra arguments alongside the
                            // row's own pin, coordinates, user and time, and acts only on a true
                            // result.
                            if (offlineClockIn.getSyncClockinStatus(sharedPreferences.getString("client_timezone", null), client_cico_details.get(j).getEmployee_pin(),
                                    client_cico_details.get(j).getClient_pin(), "1", "0.0", client_cico_details.get(j).getClockin_latitude(),
                                    client_cico_details.get(j).getClockin_longitude(), client_cico_details.get(j).getLogged_user(), "C",
                                    client_cico_details.get(j).getClockin_time()) == true) {

                                // The clock-in is accepted, so the row moves to flag 1, keyed by
                                // employee and client pin, and stays there until its clock-out
                                // also goes through.
                                DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                                        .client_cico_dao()
                                        .updateClientsync(client_cico_details.get(j).getEmployee_pin(),
                                                client_cico_details.get(j).getClient_pin(),
                                                1);


                                // TextUtils.isEmpty is true for both null and "", so the clock-out
                                // is sent only when a clock-out time was recorded.
                                if (!TextUtils.isEmpty(client_cico_details.get(j).getClockout_time())) {
                                    if (offlineClockout.getClockoutStatus(sharedPreferences.getString("client_timezone", null), client_cico_details.get(j).getClockout_time(),
                                            context, client_cico_details.get(j).getEmployee_pin(), client_cico_details.get(j).getClient_pin(), "1",
                                            client_cico_details.get(j).getSurvey_answers(),
                                            client_cico_details.get(j).getIhs_services(),
                                            client_cico_details.get(j).getIs_ihs(),
                                            client_cico_details.get(j).getIs_cds(), "0",
                                            client_cico_details.get(j).getComments(),
                                            client_cico_details.get(j).getClockout_latitude()
                                            , client_cico_details.get(j).getClockout_longitude(),
                                            client_cico_details.get(j).getLogged_user(), "C") == true) {

                                        // Both halves are sent, so the row moves to flag 2;
                                        // delete_synced(2) then removes every row at flag 2, not
                                        // just this one.
                                        DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                                                .client_cico_dao()
                                                .updateClientsync(client_cico_details.get(j).getEmployee_pin(),
                                                        client_cico_details.get(j).getClient_pin(),
                                                        2);

                                        DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                                                .client_cico_dao()
                                                .delete_synced(2);

                                    }
                                }

                            } else {
                                // When the clock-in send fails and the static overlap flag on
                                // OfflineClockIn is set, the row is discarded rather than retried.
                                // Otherwise it stays at 0 and is tried again on the next sync.
                                if (OfflineClockIn.overlap_data == true) {
                                    DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                                            .client_cico_dao()
                                            .updateClientsync(client_cico_details.get(j).getEmployee_pin(),
                                                    client_cico_details.get(j).getClient_pin(),
                                                    2);

                                    DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                                            .client_cico_dao()
                                            .delete_synced(2);


                                }


                            }


                        }

                        // Handles rows that were at flag 1 when loaded, where only the clock-out
                        // remains to send.
                        if (client_cico_details.get(j).getIS_ALREADY_SYNCED_() == 1) {


                            if (!TextUtils.isEmpty(client_cico_details.get(j).getClockout_time())) {
                                // Unlike the clock-out call in the flag-0 path, which passes "C",
                                // this one passes the user type stored on the row.
                                if (offlineClockout.getClockoutStatus(sharedPreferences.getString("client_timezone", null), client_cico_details.get(j).getClockout_time(),
                                        context, client_cico_details.get(j).getEmployee_pin(), client_cico_details.get(j).getClient_pin(), "1",
                                        client_cico_details.get(j).getSurvey_answers(),
                                        client_cico_details.get(j).getIhs_services(),
                                        client_cico_details.get(j).getIs_ihs(),
                                        client_cico_details.get(j).getIs_cds(), "0",
                                        client_cico_details.get(j).getComments(),
                                        client_cico_details.get(j).getClockout_latitude()
                                        , client_cico_details.get(j).getClockout_longitude(),
                                        client_cico_details.get(j).getLogged_user(), client_cico_details.get(j).getLogged_user_type()) == true) {

                                    DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                                            .client_cico_dao()
                                            .updateClientsync(client_cico_details.get(j).getEmployee_pin(),
                                                    client_cico_details.get(j).getClient_pin(),
                                                    2);

                                    DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                                            .client_cico_dao()
                                            .delete_synced(2);


                                } else {
                                    // On a failed clock-out, the same static overlap flag decides
                                    // whether to drop the row now; if it is clear, the row keeps
                                    // flag 1 for the next sync.
                                    if (OfflineClockIn.overlap_data == true) {
                                        DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                                                .client_cico_dao()
                                                .updateClientsync(client_cico_details.get(j).getEmployee_pin(),
                                                        client_cico_details.get(j).getClient_pin(),
                                                        2);

                                        DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                                                .client_cico_dao()
                                                .delete_synced(2);


                                    }
                                }
                            } else if (client_cico_details.get(j).getClockout_latitude() == null
                                    && client_cico_details.get(j).getClockout_longitude() == null
                                    && client_cico_details.get(j).getClockout_time() == null
                                    && client_cico_details.get(j).getSurvey_answers() == null
                                    && client_cico_details.get(j).getIhs_services() == null
                                    && client_cico_details.get(j).getIs_ihs() == null
                                    && client_cico_details.get(j).getIs_cds() == null) {

                                // A flag-1 row with no clock-out time, coordinates or survey data
                                // has nothing left to send, so it is marked and deleted. A row
                                // with an empty clock-out time but some survey data matches
                                // neither case and stays.
                                DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                                        .client_cico_dao()
                                        .updateClientsync(client_cico_details.get(j).getEmployee_pin(),
                                                client_cico_details.get(j).getClient_pin(),
                                                2);

                                DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                                        .client_cico_dao()
                                        .delete_synced(2);


                            }
                        }

                    } catch (Exception e) {
                        // The per-row catch lets one failing row be skipped while the loop goes on
                        // to the rest.
                        e.printStackTrace();
                    }


                }
            } catch (Exception e) {
                // Catches failures outside the loop, such as the initial selectAll read.
                e.printStackTrace();
            }


        } else if (action.equals(Constants.insert_surveydetails)) {
            Log.e("eplooooyis", employeePin + " " + clientPin);
            // Stores the survey answers, services, flags and comments on the matching row without
            // changing its sync flag, so they go out with that row's clock-out in a later sync.
            DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                    .client_cico_dao()
                    .updateClientQustionsdata(employeePin,
                            clientPin,
                            surveyAnswers, ihsServices, isCds, isIhs, comments);


        }


        // Returns nothing; callers learn nothing of success or failure from the task result.
        return null;
    }

    /**
     * Runs on the main thread after the background work and adds nothing to the base behaviour.
     */
    @Override
    public void onPostExecute(Void aVoid) {

        super.onPostExecute(aVoid);
    }
}
