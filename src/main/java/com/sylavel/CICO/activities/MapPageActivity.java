/*
 * Shows a map screen that centers on a stored location, adds a marker for location fixes, geocodes
 * a typed place name, switches map types and runs logout. onResume asks for the map, whose arrival
 * in onMapReady sets up layers and the camera, then builds and connects a GoogleApiClient whose
 * onConnected marks the last known fix. A search runs SearchLocationTask, which chains
 * getLocationInfo and getLatLng off the main thread and moves the camera in onPostExecute. Logout
 * goes through a confirmation dialog that stops the static timers, sets a logout flag in
 * preferences and starts PerformBackgroundTaskLocationSend. That task stores a final location row,
 * uploads unsynced rows, and reports its outcome to onPostExecute through the shared netFlag
 * field.
 */
package com.sylavel.CICO.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sylavel.CICO.R;
import com.sylavel.CICO.WSHandlerClientLocation;
import com.sylavel.CICO.WSHandlerLogin;
import com.sylavel.CICO.util.CommonUtils;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.LocationFinder.LocationUtilClient;
import com.sylavel.sframe.DataBaseHandler;
import com.sylavel.sframe.NetworkCheck;
import com.sylavel.sframe.WebServiceResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the target for the location client's connection callbacks, fused location
 * updates, the my-location button and map readiness, so each of those calls lands on this
 * activity's fields.
 */
public class MapPageActivity extends FragmentActivity implements ConnectionCallbacks, OnConnectionFailedListener,
        LocationListener, OnMyLocationButtonClickListener, OnMapReadyCallback {

    public static final LocationRequest REQUEST = LocationRequest.create()
            .setInterval(5000)
            .setFastestInterval(16)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    /**
     * Null until onMapReady stores the map; setUpMapIfNeeded uses that null to decide whether to
     * ask for the map again.
     */
    private GoogleMap mMap;

    /**
     * Built once by setUpLocationClientIfNeeded, connected in onResume and disconnected in
     * onPause.
     */
    private GoogleApiClient mLocationClient;

    MapFragment mapFragment;
    private CommonUtils mUtils;
    private WSHandlerClientLocation wsLocation;
    /**
     * A layout bound to lyt_myclient that acts as the logout trigger.
     */
    private LinearLayout btn_logout;

    // Variables for corresponding UI objects
    private EditText edtSearch;
    private RadioGroup rgViews;
    private Button btn_location_cancel, btn_location_search;
    private LinearLayout searchLyt;
    private ImageView maps_search;
    /**
     * Slide down plays when the search panel opens, slide up when it closes.
     */
    private Animation mAnimSlideUp, mAnimSlideDown;
    private Button btn_home, btn_history;

    /**
     * Passed with the version from the database_version string resource to every
     * DataBaseHandler.getInstance call here.
     */
    public static final String DATABASE_NAME = "CICOandroid.db";
    /**
     * Holds the last SEQ_NO given out by saveToEmp_Loc_Details, one above the table maximum at
     * that moment.
     */
    private int sequenceNumber = 0;
    /**
     * Upload outcome passed from doInBackground to onPostExecute: 0 means the sync path finished,
     * 1 the server check failed, 2 the device was offline, 3 an exception hit while reading or
     * sending rows.
     */
    int netFlag = 0;
    /**
     * Result of the most recent sendEmployeeLocation call inside the upload loop.
     */
    private boolean isValid = false;
    private SharedPreferenceUtils mPrefs;

    /**
     * These fields are overwritten row by row in the upload loop, so after it they hold the values
     * of the last row read.
     */
    private String employeeId;
    private String latitude;
    private String longitude;
    private String userType;
    private String clockStatus;
    private String currentTime;
    private String alreadySynced;
    private LocationUtilClient locationUtil;

    /**
     * Static, so they are shared by every instance; this class only cancels them, and the stop
     * methods null them so a second stop call does nothing.
     */
    public static Timer mTimerRoaming, mTimerStationary;
    private TimerTask doRoamingAsynchronousTask;

    private TimerTask doStationaryAsynchronousTask;


    /**
     * Below KitKat the main page is brought back to the front before this activity closes; on
     * newer versions it only finishes.
     */
    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(this, MainpageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        finish();
    }

    /**
     * The client is built before connect is called, so the first resume never connects a null
     * client.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUpMapIfNeeded();
        setUpLocationClientIfNeeded();
        mLocationClient.connect();
    }

    /**
     * Disconnecting here pairs with the connect in onResume, so the client is not connected while
     * the activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.disconnect();
        }
    }

    /**
     * getMapAsync hands the map back later through onMapReady, which does its own layer and camera
     * setup; this method only starts that request while mMap is still null.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the MapFragment.
            mapFragment = ((MapFragment) getFragmentManager().findFragmentById(R.id.map));
            mapFragment.getMapAsync(this);
            mapFragment = ((MapFragment) getFragmentManager().findFragmentById(R.id.map));
            mapFragment.getMapAsync(this);

            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this,
                                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Access to the location has been granted to the app.
                    mMap.setMyLocationEnabled(true);
                    // Handles My Location events
                    mMap.setOnMyLocationButtonClickListener(this);


                    // The stored location comes back as strings with latitude at index 0 and
                    // longitude at index 1; a non-numeric value makes parseDouble throw
                    // NumberFormatException and a null one throws NullPointerException.
                    String[] locationValues = locationUtil.getLocationSharedPref();
                    double lat = Double.parseDouble(locationValues[0]);
                    double lon = Double.parseDouble(locationValues[1]);
                    // Zoom level 13 is the same one goToLocation and the search result use, so
                    // every recentering here lands at one scale.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 13));

                }
            }
        }
    }

    /**
     * The helpers are created before initVariables so they exist when the listeners it installs
     * first run.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mappage);
        mUtils = new CommonUtils(this);
        wsLocation = new WSHandlerClientLocation(this);
        locationUtil = new LocationUtilClient(this);
        mPrefs = new SharedPreferenceUtils(this);

        initVariables();
    }



    /**
     * The map type is set to hybrid whether or not permission exists; traffic, indoor, buildings,
     * zoom controls and the initial centering happen only when fine or coarse location is granted.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {


        mMap = googleMap;

        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Access to the location has been granted to the app.
            mMap.setMyLocationEnabled(true);

            mMap.setTrafficEnabled(true);
            mMap.setIndoorEnabled(true);
            mMap.setBuildingsEnabled(true);
            mMap.getUiSettings().setZoomControlsEnabled(true);

            goToLocation();
        }
    }

    /**
     * Each fix adds a new marker through showMarker; nothing in this class removes markers, so
     * earlier ones stay on the map.
     */
    @Override
    public void onLocationChanged(Location location) {
        showMarker(location);
    }

    /**
     * Needs fine or coarse permission; getLastLocation can return null, in which case showMarker's
     * catch absorbs the failure and no marker is drawn. Any other exception here is swallowed.
     */
    @Override
    public void onConnected(Bundle bundle) {
        try {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Access to the location has been granted to the app.
                Location myLocation = LocationServices.FusedLocationApi

                        .getLastLocation(mLocationClient);

                mLocationClient.connect();

                showMarker(myLocation);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * A null location or a map that has not arrived yet throws inside the try, and the catch
     * leaves the map unchanged. newLatLng keeps the current zoom and only pans to the point.
     */
    private void showMarker(Location currentLocation) {
        try {
            LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

            mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(""));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        } catch (Exception e) {

        }
    }

    /**
     * Returning false lets the map run its default action of moving the camera to the user's
     * position.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Created once and reused across later resumes, with this activity registered as both the
     * connection and the failure listener.
     */
    private void setUpLocationClientIfNeeded() {
        if (mLocationClient == null) {
            mLocationClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    /**
     * The search panel starts GONE, which the search icon's toggle and the search button both test
     * to decide what a click does. initListener runs last because the listeners use the views
     * found here.
     */
    private void initVariables() {
        edtSearch = (EditText) findViewById(R.id.maps_edt_search);
        rgViews = (RadioGroup) findViewById(R.id.radioGroup1);

        btn_location_search = (Button) findViewById(R.id.btn_search_location);
        btn_location_cancel = (Button) findViewById(R.id.btn_search_cancel);
        searchLyt = (LinearLayout) findViewById(R.id.search_location);
        searchLyt.setVisibility(View.GONE);

        maps_search = (ImageView) findViewById(R.id.maps_search_imgView);

        mAnimSlideDown = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        mAnimSlideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);


        btn_home = (Button) findViewById(R.id.btn_home);
        btn_history = (Button) findViewById(R.id.btn_history);
        btn_logout = (LinearLayout) findViewById(R.id.lyt_myclient);


        initListener();
    }

    /*
     * All Event Listeners for the Activity reside here
     */
    private void initListener() {

        // Refresh recenters on the location saved in shared preferences, not on the latest live
        // fix.
        findViewById(R.id.maps_refresh_imgview).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLocation();
            }
        });

        // Toggles the search panel; closing it hides the keyboard and clears the text and any
        // error, so it reopens empty.
        maps_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchLyt.getVisibility() == View.GONE) {
                    searchLyt.setVisibility(View.VISIBLE);
                    searchLyt.startAnimation(mAnimSlideDown);
                } else {
                    HideSoftKeyboard();
                    searchLyt.setVisibility(View.GONE);
                    searchLyt.startAnimation(mAnimSlideUp);
                    edtSearch.setText("");
                    edtSearch.setError(null);
                }
            }
        });

        btn_location_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftKeyboard();
                searchLyt.setVisibility(View.GONE);
                searchLyt.startAnimation(mAnimSlideUp);
                edtSearch.setText("");
                edtSearch.setError(null);
            }
        });

        // On key down, Enter or D-pad center triggers the search button and returns true to
        // consume the key; key up and other keys return false and pass through.
        edtSearch.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                            || (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        btn_location_search.performClick();
                        return true;
                    }
                }
                return false;
            }
        });

        // If the panel is hidden, a click only reveals it. An empty or blank entry shows an error,
        // no network shows a toast, otherwise the trimmed text goes to SearchLocationTask, so "
        // Paris " is searched as "Paris".
        btn_location_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchLyt.getVisibility() == View.VISIBLE) {
                    if (edtSearch.getText().toString().trim().equals(""))
                        edtSearch.setError("Fill location");
                    else {
                        if (NetworkCheck.isOnline(MapPageActivity.this)) {
                            HideSoftKeyboard();
                            new SearchLocationTask().execute(((EditText) findViewById(R.id.maps_edt_search)).getText().toString()
                                    .trim());
                        } else
                            mUtils.showTOAST("No internet connection !", false, false);
                    }
                } else
                    searchLyt.setVisibility(View.VISIBLE);
            }
        });

        // radio0 selects normal and radio1 satellite; any other id leaves the hybrid type set in
        // onMapReady or the last choice in place.
        rgViews.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio0) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                if (checkedId == R.id.radio1) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
            }
        });

        // REORDER_TO_FRONT brings an existing main page instance forward instead of stacking a new
        // one, and finish removes this map screen from the back stack.
        btn_home.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapPageActivity.this, MainpageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            }
        });

        btn_history.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapPageActivity.this, AboutActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            }
        });


        // Only opens the confirmation dialog; timers and the upload run after the user confirms.
        btn_logout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The stationary timer stops only once the logout is confirmed.
                logout();
            }
        });

    }

    /**
     * Reads the stored coordinates and moves the camera there at zoom 13 with no animation; it
     * uses mMap directly, so it expects onMapReady to have run.
     */
    public void goToLocation() {
        String[] locationValues = locationUtil.getLocationSharedPref();


        double lat = Double.parseDouble(locationValues[0]);
        double lon = Double.parseDouble(locationValues[1]);

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 13));
    }

    //Pulls the latitude and longitude information of the location, passed
    public static Double[] getLatLng(JSONObject jsonObject) {
        Double lng = 0.0;
        Double lat = 0.0;
        // Both stay null when the place is not found, so the caller reports it instead of moving.
        Double result[] = new Double[2];
        Double lat1 = new Double(0);
        Double lon1 = new Double(0);
        try {
            lng = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location")
                    .getDouble("lng");

            lat = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location")
                    .getDouble("lat");

            lon1 = lng;
            lat1 = lat;

            result[0] = lat1;
            result[1] = lon1;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /*
     * AsyncTask for fetching the corresponding JSon for the searched Location
     */
    public class SearchLocationTask extends AsyncTask<String, Integer, Double[]> {
        private ProgressDialog mProgress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgress = new ProgressDialog(MapPageActivity.this);
            mProgress.setMessage("Searching..");
            mProgress.show();

        }

        @Override
        protected Double[] doInBackground(String... locationName) {
            // Getting JSON Object from Google Map API using Location Name
            JSONObject jsonLocation = getLocationInfo(Uri.encode(locationName[0].replace("\n", " ")));
            return getLatLng(jsonLocation);
        }

        @Override
        protected void onPostExecute(Double result[]) {
            super.onPostExecute(result);
            try {
                // When getLatLng returned null entries, unboxing them for LatLng throws
                // NullPointerException, which the catch turns into the "Location not found" toast.
                // The dialog is dismissed on both paths.
                Double lng1 = result[1];
                Double lat1 = result[0];
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat1, lng1), 13));
            } catch (Exception e) {
                e.printStackTrace();
                mUtils.showTOAST("Location not found !", false, false);
            }
            if (mProgress != null && mProgress.isShowing())
                mProgress.dismiss();
        }

    }

    //Google Maps API call for fetching the JSON object of the passed location
    public static JSONObject getLocationInfo(String address) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            HttpGet httpget = new HttpGet("http://maps.google.com/maps/api/geocode/json?address=" + address + "&ka" + "&sensor=false");
            HttpClient client = new DefaultHttpClient();
            HttpResponse response;
            stringBuilder = new StringBuilder();

            response = client.execute(httpget);
            HttpEntity entity = response.getEntity();
            InputStream stream = entity.getContent();
            int b;
            while ((b = stream.read()) != -1) {
                stringBuilder.append((char) b);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(stringBuilder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    //Returns the highest sequence number stored in the location table
    private int getSequenceNumber() {
        int sequenceNum = 0;

        DataBaseHandler.getInstance(this, DATABASE_NAME, Integer.parseInt(getResources().getString(R.string.database_version)));

        Cursor con = DataBaseHandler.select("select max(seq_no) from emp_loc_details");

        if (con != null && con.getCount() != 0 && con.moveToFirst()) {
            sequenceNum = (con.getInt(0));
        }
        con.close();

        return sequenceNum;
    }


    /**
     * getCurrentFocus can be null when no view has focus; the resulting exception is swallowed and
     * the keyboard state is left as is.
     */
    private void HideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            try {
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception exception) {
            }
        }
    }

    //Check in database initialization
    private void databaseInitializeIfNotExists() {

        DataBaseHandler.getInstance(this, DATABASE_NAME, Integer.parseInt(getResources().getString(R.string.database_version)));
    }

    private void logout() {
        showAlertLogout("Do you want to logout?");
    }


    /**
     * The sequence is the table maximum plus one, so with a max of 41 the new row gets 42. The
     * timestamp uses local device time in yyyy-MM-dd HH:mm:ss. IS_ALREADY_SYNCED starts at '0' so
     * the upload loop picks the row up. Caller values are quoted through sqlLiteral, while the
     * sequence and timestamp are generated here.
     */
    @SuppressLint("SimpleDateFormat")
    private void saveToEmp_Loc_Details(String employeeId, String lattitude, String longitude, String clockStatus, String userType) {

        databaseInitializeIfNotExists();

        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        sequenceNumber = getSequenceNumber();
        sequenceNumber = sequenceNumber + 1;

        DataBaseHandler.execute("INSERT INTO EMP_LOC_DETAILS" + "(SEQ_NO," + "EMPLOYEE_ID," + " LATTITUDE," + " LONGITUDE," + " USER_TYPE," + " CLOCK_STATUS," + " CURENT_TIME," + " IS_ALREADY_SYNCED)" + " " + "VALUES" + "('" + sequenceNumber + "'," + sqlLiteral(employeeId) + "," + sqlLiteral(lattitude) + "," + sqlLiteral(longitude) + "," + sqlLiteral(userType) + "," + sqlLiteral(clockStatus) + "," + "'" + timestamp + "'," + "'0');");
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles inner quotes, so O'Neil becomes
     * 'O''Neil'; String.valueOf turns null into the text null before quoting.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }






    /**
     * Posts to the UI thread so it can be called from any thread. The dialog has no title and a
     * transparent background, and a touch outside does not close it.
     */
    public void showAlertLogout(final String message) {

        this.runOnUiThread(new Runnable() {
            public void run() {
                final Dialog dialog = new Dialog(MapPageActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_dialog_multiple_btn);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);

                TextView lbl_message = (TextView) dialog.findViewById(R.id.txt_message);
                lbl_message.setText(message);

                Button btn_one = (Button) dialog.findViewById(R.id.dialog_btn_one);
                btn_one.setText("Logout");

                Button btn_two = (Button) dialog.findViewById(R.id.dialog_btn_two);
                btn_two.setText("Cancel");




                // The logout flag is set before the task starts because its onPreExecute checks it
                // to show the progress dialog and its onPostExecute checks it before finishing.
                // execute returns at once, so the clock-in code is reset while the upload is still
                // running.
                btn_one.setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        dialog.dismiss();
                        stopStationaryTimer();
                        stopRoamingTimer();
                        mPrefs.setLogoutStatus(true);
                        mPrefs.putString(Constants.loginState, "");

                        PerformBackgroundTaskLocationSend mSendTask = new PerformBackgroundTaskLocationSend();
                        // The argument 3 is stored as the CLOCK_STATUS of the final location row.
                        mSendTask.execute(3);

                        mPrefs.setClockinStatusCode(-1);

                    }
                });
                btn_two.setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }





    /**
     * cancel stops the timer's thread from running further tasks, purge reports how many cancelled
     * tasks were dropped, and the fields are nulled so later calls skip both blocks.
     */
    public void stopRoamingTimer() {
        if (mTimerRoaming != null) {
            mTimerRoaming.cancel();
            Log.i("##timerRoaming", "Number of cancelled tasks purged: " + mTimerRoaming.purge());
            mTimerRoaming = null;
        }
        if (doRoamingAsynchronousTask != null) {
            Log.i("doRoamingAsyncTask", "Tracking cancellation status: " + doRoamingAsynchronousTask.cancel());
            doRoamingAsynchronousTask = null;
        }
    }


    /**
     * On a background thread it records a final location row, then, if the device is online and
     * the server answers, it sends each unsynced row for the current employee and marks the sent
     * ones. On the main thread it reports problems or completes the logout.
     */
    @SuppressLint("SimpleDateFormat")
    private class PerformBackgroundTaskLocationSend extends AsyncTask<Integer, Void, Void> {
        ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mPrefs.getLogoutStatus()) {
                progressDialog = new ProgressDialog(MapPageActivity.this);
                progressDialog.setMessage("Logging out..");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

        }

        @Override
        protected Void doInBackground(Integer... params) {
            // Points the shared web service handler at the location-list endpoint before any send
            // uses it.
            WebServiceResponseHandler.setInstance("https://api.timetracking.example/webservice/tracker/index.php?r=v5_1/location/list&ws=1");
            WebServiceResponseHandler.getInstance();
            // netFlag is a field that outlives each run, so it is reset here before the checks set
            // it again.
            netFlag = 0;


            String[] locationValues = locationUtil.getLocationSharedPref();
            double lat = Double.parseDouble(locationValues[0]);
            double lon = Double.parseDouble(locationValues[1]);

            // The row is saved before any network check, so the logout location stays queued
            // locally even when the device is offline.
            saveToEmp_Loc_Details(mPrefs.getEmployeeId(), String.valueOf(lat), String.valueOf(lon), String.valueOf(params[0]), mPrefs.getUserType());
            try {
                if (NetworkCheck.isOnline(MapPageActivity.this)) {
                    {
                        // A reachability request goes out before any rows are read; if it fails,
                        // netFlag becomes 1 and nothing is sent.
                        if (NetworkCheck.checkServerConnectivity("https://api.timetracking.example/webservice/tracker/index.php?r=v5_1/site/quote&ws=1")) {
                            try {
                                Cursor cursor = null;

                                databaseInitializeIfNotExists();
                                // Only rows for the employee stored in preferences that are still
                                // marked '0' are selected.
                                cursor = DataBaseHandler
                                        .select("SELECT SEQ_NO,EMPLOYEE_ID, LATTITUDE, LONGITUDE, USER_TYPE, CLOCK_STATUS, CURENT_TIME, IS_ALREADY_SYNCED from EMP_LOC_DETAILS where EMPLOYEE_ID="
                                                + sqlLiteral(mPrefs.getEmployeeId())
                                                + " and IS_ALREADY_SYNCED='0'");


                                if (cursor != null
                                        && cursor.getCount() != 0 && cursor.moveToFirst()) {

                                    do {

                                        employeeId = cursor.getString(cursor.getColumnIndex("EMPLOYEE_ID"));
                                        latitude = cursor.getString(cursor.getColumnIndex("LATTITUDE"));
                                        longitude = cursor.getString(cursor.getColumnIndex("LONGITUDE"));
                                        userType = cursor.getString(cursor.getColumnIndex("USER_TYPE"));
                                        clockStatus = cursor.getString(cursor.getColumnIndex("CLOCK_STATUS"));
                                        currentTime = cursor.getString(cursor.getColumnIndex("CURENT_TIME"));
                                        alreadySynced = cursor.getString(cursor.getColumnIndex("IS_ALREADY_SYNCED"));
                                        String sequenceNumber = cursor.getString(cursor.getColumnIndex("SEQ_NO"));

                                        // Each row's stored latitude, longitude, clock status and
                                        // time are sent, with the employee id and user type taken
                                        // from preferences, not from the row.
                                        isValid = wsLocation.sendEmployeeLocation(mPrefs.getEmployeeId(), latitude, longitude, clockStatus, mPrefs.getUserType(), currentTime);

                                        // A send that returns false leaves the row at '0' and does
                                        // not change netFlag, so the logout still completes. The
                                        // delete in onPostExecute keeps those unsent rows.
                                        if (isValid) {
                                            databaseInitializeIfNotExists();
                                            // The update matches both employee and sequence, so
                                            // only the row just sent is marked '1'.
                                            DataBaseHandler.execute("UPDATE EMP_LOC_DETAILS set IS_ALREADY_SYNCED='1' where EMPLOYEE_ID=" + sqlLiteral(mPrefs.getEmployeeId()) + " AND " + "SEQ_NO=" + sqlLiteral(sequenceNumber));

                                        }
                                    } while (cursor.moveToNext());

                                }
                                cursor.close();
                            } catch (Exception e) {
                                // Rows marked before the exception keep their '1'; the rest stay
                                // '0' for a later run.
                                netFlag = 3;
                                e.printStackTrace();
                            }
                        } else {
                            netFlag = 1;
                        }
                    }
                } else {
                    netFlag = 2;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * For flags 1, 2 and 3 a message is shown and the dialog dismissed only when the logout
         * flag is set; that flag stays true and the activity stays open, so the user can confirm
         * logout again.
         */
        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Void result) {

            try {
                if (netFlag == 2) {
                    if (mPrefs.getLogoutStatus()) {
                        mUtils.showToast("Please check your internet connection");
                        if (progressDialog != null && progressDialog.isShowing()) {

                            progressDialog.dismiss();
                        }
                    }

                } else if (netFlag == 1) {
                    if (mPrefs.getLogoutStatus()) {
                        mUtils.showToast("Server not responding. Please try again.");
                        if (progressDialog != null && progressDialog.isShowing()) {

                            progressDialog.dismiss();
                        }
                    }
                } else if (netFlag == 3) {
                    if (mPrefs.getLogoutStatus()) {
                        mUtils.showToast("Your location is currently unavailable !");
                        if (progressDialog != null && progressDialog.isShowing()) {

                            progressDialog.dismiss();
                        }
                    }
                } else {
                    // Flag 0 completes the logout: the flag is cleared, local rows are handled as
                    // below, and the login screen opens.
                    if (mPrefs.getLogoutStatus()) {
                        mPrefs.setLogoutStatus(false);

                        // When clocked out, the employee's sent location rows and login rows are
                        // deleted. Otherwise only LOGIN_STATUS is cleared. Rows still at '0' stay
                        // for a later sync.
                        if (mPrefs.getClockoutStatus()) {
                            databaseInitializeIfNotExists();
                            DataBaseHandler.execute("DELETE FROM EMP_LOC_DETAILS WHERE EMPLOYEE_ID=" + sqlLiteral(mPrefs.getEmployeeId()) + " AND IS_ALREADY_SYNCED='1'");
                            DataBaseHandler.execute("DELETE from EMP_LOGIN_DETAILS where EMPLOYEE_ID=" + sqlLiteral(mPrefs.getEmployeeId()));
                        } else {
                            DataBaseHandler.execute("UPDATE EMP_LOGIN_DETAILS set LOGIN_STATUS='0' where EMPLOYEE_ID=" + sqlLiteral(mPrefs.getEmployeeId()));
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {

                            progressDialog.dismiss();
                        }
                        // CLEAR_TOP together with NEW_TASK and CLEAR_TASK starts the login screen
                        // in a fresh task, so the back button cannot return to earlier screens.
                        Intent intent = new Intent(MapPageActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        finish();
                        finish();
                        startActivity(intent);

                    }

                    if (WSHandlerLogin.is_active.equalsIgnoreCase("0") || WSHandlerLogin.is_active.equalsIgnoreCase("2")) {

                    } else if (WSHandlerLogin.is_active.equalsIgnoreCase("3")) {

                    }
                }
            } catch (Exception e) {
                // Any exception during the post-processing dismisses the progress dialog so the
                // screen is not left blocked.
                e.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                }
            }

        }

    }

    /**
     * Same steps as stopRoamingTimer for the stationary timer and its task: cancel, log the purge
     * count, and null the fields.
     */
    private void stopStationaryTimer() {
        if (mTimerStationary != null) {
            mTimerStationary.cancel();
            Log.i("##timerStationary", "Number of cancelled tasks purged: " + mTimerStationary.purge());
            mTimerStationary = null;
        }
        if (doStationaryAsynchronousTask != null) {
            Log.i("doStationaryAsyncTask",
                    "Tracking cancellation status: " + doStationaryAsynchronousTask.cancel());
            doStationaryAsynchronousTask = null;
        }
    }

}
