package com.sylavel.CICO.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.sylavel.CICO.WSHandlerClockin;
import com.sylavel.CICO.database.DatabaseClient;
import com.sylavel.CICO.model.databaseModel.CLIENT_EMP_DETAILS;
import com.sylavel.CICO.model.databaseModel.ClientData;
import com.sylavel.CICO.model.databaseModel.EmployeeData;
import com.sylavel.CICO.model.databaseModel.SurveyQustionsModel;
import com.sylavel.CICO.repository.CLIENT_CICO_DETAILS_Repository;
import com.sylavel.CICO.repository.EMP_CICO_DETAILS_Repository;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.GeoUtils;
import com.sylavel.location.event.EventBusListener;
import com.sylavel.sframe.NetworkCheck;
import com.sylavel.sframe.WebServiceResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MainpageActivity extends FragmentActivity implements EventBusListener {
    public int netFlag = 0;
    public SharedPreferences loginPrefs;
    public SharedPreferences expirydateprefs;
    public static String emp_id_for_co;
    /**
     * These static fields are shared by every instance, and the background task overwrites them on
     * each clock-in.
     */
    public static String clockin_time;
    public Dialog dialog;
    public Dialog progressDialog;

    /**
     * This task decides whether the current user is clocked in and then updates the shared
     * preferences and the local database to match. It uses the server when reachable and falls
     * back to the cached data when the device is offline.
     */
    public class performBackgroundTaskClockin extends AsyncTask<Void, Void, Void> {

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
                                    wsHandlerClockin.getClockinStatus(getEmployeeId(MainpageActivity.this),
                                            getPreferenceUtils(MainpageActivity.this).getClientPin(), "1"));
                        } else {
                            boolean clockInStatus = wsHandlerClockin.getClockinStatus(getEmployeeId(MainpageActivity.this),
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
                                        .getSurveyQustionsForParticularClient(getEmployeeId(MainpageActivity.this));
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
                                                edittime_timezone.commit();
                                                Log.e("clockjjintym", "" + map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getTimezone() + " " + clockin_time);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            } else {
                                List<CLIENT_EMP_DETAILS> list_cdata = DatabaseClient.getInstance
                                        (getApplicationContext()).getAppDatabase()
                                        .client_employee_list_details_dao()
                                        .selectparticular_clientdata(getPreferenceUtils(MainpageActivity.this).getClientPin());
                                Log.e("employrrpinforcient", "" + getPreferenceUtils(MainpageActivity.this).getClientPin() + " " + getEmployeeId(MainpageActivity.this));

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
                                            if (map.containsKey(Long.parseLong(getEmployeeId(MainpageActivity.this)))) {


                                                // A new EmployeeData is built from the cached entry.
                                                // Only the fields copied here survive the rewrite,
                                                // so any field added to EmployeeData has to be
                                                // copied here as well.
                                                EmployeeData employeeData = new EmployeeData();
                                                employeeData.setDonotAllowRoaming(map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getDonotAllowRoaming());
                                                employeeData.setId(map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getId());
                                                employeeData.setIsActive(map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getIsActive());
                                                employeeData.setIsClockedIn("1");
                                                employeeData.setNotAutoclockoutEndofday(map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getNotAutoclockoutEndofday());
                                                employeeData.setPin(map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getPin());
                                                employeeData.setSupervisorId(map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getSupervisorId());
                                                employeeData.setTimeLastClock(map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getTimeLastClock());
                                                // The entry is replaced and the whole map is
                                                // reserialized. The resulting bytes are then written
                                                // back under the current client pin.
                                                map.put(Long.parseLong(getEmployeeId(MainpageActivity.this)), employeeData);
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
                                if (map.containsKey(Long.parseLong(getEmployeeId(MainpageActivity.this)))) {
                                    // An employee present in the map but not active ("1") gets
                                    // status code 4. An employee absent from the map gets status
                                    // code 0.
                                    if (map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getIsActive().equals("1")) {
                                        // An employee already marked clocked in gets status code
                                        // 7, and the clock-in flag is reported as false.
                                        if (map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getIsClockedIn().equals("1")) {
                                            getPreferenceUtils(MainpageActivity.this).setClockinStatusCode(7);
                                            setIsClockIn(MainpageActivity.this, false);
                                        } else {
                                            loginPrefs = getSharedPreferences("expiry_date_sp",
                                                    Context.MODE_PRIVATE);
                                            loginPrefs.getString(Constants.usertype, null);
                                            emp_id_for_co = getEmployeeId(MainpageActivity.this);


                                            SharedPreferences edittime_timezone = getSharedPreferences("login", Context.MODE_PRIVATE);

                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            // The timezone comes from the client_timezone
                                            // preference, which the online path writes. If it was
                                            // never stored, getTimeZone receives null and throws.
                                            // The per-row catch then logs the exception, and no
                                            // clock-in happens for that row.
                                            sdf.setTimeZone(TimeZone.getTimeZone(edittime_timezone.getString("client_timezone", null)));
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
                                                    getEmployeeId(MainpageActivity.this),
                                                    getPreferenceUtils(MainpageActivity.this).getClientPin()
                                                    , String.valueOf(latitude),
                                                    String.valueOf(longitude),
                                                    edittime_timezone.getString("user_type", null)).execute();


                                            // The flag is set before the map is reserialized. An
                                            // exception in the rewrite below is only logged, and
                                            // the flag stays true.
                                            setIsClockIn(MainpageActivity.this, true);
                                            EmployeeData employeeData = new EmployeeData();
                                            employeeData.setDonotAllowRoaming(map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getDonotAllowRoaming());
                                            employeeData.setId(map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getId());
                                            employeeData.setIsActive(map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getIsActive());
                                            employeeData.setIsClockedIn("1");
                                            employeeData.setNotAutoclockoutEndofday(map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getNotAutoclockoutEndofday());
                                            employeeData.setPin(map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getPin());
                                            employeeData.setSupervisorId(map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getSupervisorId());
                                            employeeData.setTimeLastClock(map.get(Long.parseLong(getEmployeeId(MainpageActivity.this))).getTimeLastClock());
                                            map.put(Long.parseLong(getEmployeeId(MainpageActivity.this)), employeeData);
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
                                .getSurveyQustionsForParticularClient(getEmployeeId(MainpageActivity.this));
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
                                    // 3. An inactive client gives status code 4.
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
                                                            emp_id_for_co = getEmployeeId(MainpageActivity.this);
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
                                                                    getEmployeeId(MainpageActivity.this), userType, getPreferenceUtils(MainpageActivity.this).getClientPin(),
                                                                    clockin_time, map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getTimezone(), String.valueOf(latitude),
                                                                    String.valueOf(longitude)).execute();

                                                            setIsClockIn(MainpageActivity.this, true);


                                                        } else {

                                                            // outside the clock-in distance: still clocked in, flagged with status 10
                                                            loginPrefs = getSharedPreferences("expiry_date_sp",
                                                                    Context.MODE_PRIVATE);
                                                            String userType = loginPrefs.getString(Constants.usertype, null);
                                                            emp_id_for_co = getEmployeeId(MainpageActivity.this);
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
                                                                    getEmployeeId(MainpageActivity.this), userType, getPreferenceUtils(MainpageActivity.this).getClientPin(),
                                                                    clockin_time, map.get(Long.valueOf(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim()))).getTimezone(), String.valueOf(latitude),
                                                                    String.valueOf(longitude)).execute();

                                                            setIsClockIn(MainpageActivity.this, true);
                                                            getPreferenceUtils(MainpageActivity.this).setClockinStatusCode(10);
                                                        }
                                                        Log.e("isclockedin", "" + isClockedIn(MainpageActivity.this));
                                                    }
                                            } else {
                                                // roaming allowed: clock in without a distance check
                                                loginPrefs = getSharedPreferences("expiry_date_sp",
                                                        Context.MODE_PRIVATE);
                                                String userType = loginPrefs.getString(Constants.usertype, null);
                                                emp_id_for_co = getEmployeeId(MainpageActivity.this);
                                                SharedPreferences.Editor edittime_timezone = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                                                edittime_timezone.putString("client_timezone", map.get(Long.parseLong(getPreferenceUtils(MainpageActivity.this).getClientPin().trim())).getTimezone());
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
                                                        getEmployeeId(MainpageActivity.this), userType, getPreferenceUtils(MainpageActivity.this).getClientPin(),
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


                                    } else {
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

    }


    /**
     * This fragment shows a dialog supplied from outside, and onCreateDialog returns it unchanged.
     * setDialog must be called before the fragment is shown. A recreated instance starts with
     * mDialog null.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        public Dialog mDialog = null;

        public void setDialog(Dialog dialog) {
            mDialog = dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return mDialog;
        }


    }

}
