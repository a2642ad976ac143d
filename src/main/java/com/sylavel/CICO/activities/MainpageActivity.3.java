package com.sylavel.CICO.activities;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sylavel.CICO.R;
import com.sylavel.CICO.repository.CLIENT_CICO_DETAILS_Repository;
import com.sylavel.CICO.repository.EMP_CICO_DETAILS_Repository;
import com.sylavel.CICO.repository.SurveyQustionsRepository;
import com.sylavel.CICO.util.CommonUtils;
import com.sylavel.CICO.util.Constants;
import com.sylavel.location.event.EventBusListener;
import com.sylavel.sframe.DataBaseHandler;
import com.sylavel.sframe.NetworkCheck;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class MainpageActivity extends FragmentActivity implements EventBusListener {
    public static boolean data_stationary;
    public static Timer mTimerRoaming;
    public static Timer mTimerStationary;
    public String employeeId;
    public String messageText;
    public CountDownTimer outOfRangeCountdownTimer;
    public TimerTask doRoamingAsynchronousTask;
    public TimerTask doStationaryAsynchronousTask;
    public SharedPreferences loginPrefs;
    public CommonUtils mUtils;
    public Dialog dialog;
    public Dialog alertTwoBtnDialog;
    public int delayHours = 0;
    public int clockoutStatus = 0;
    public String statusMessage = "";
    public int sequenceNumber = 0;
    public int profileType = 0;


    /**
     * onCreateDialog returns whatever setDialog stored, so setDialog must be called before show.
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

    private void saveToEmp_Loc_Details(String employeeId,String lattitude,String longitude, String clockStatus,String profile) {
        // The database is initialized before the insert so the table exists on first use.
        databaseInitializeIfNotExists();

        // The local time is stored as 24-hour text in this pattern. New rows are always marked as
        // not yet synced.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String currentTime = sdf.format(date);

        // The row gets the stored sequence value plus one; for example, if getSequenceNumber
        // returns 5, this row is SEQ_NO 6.
        sequenceNumber = getSequenceNumber();
        sequenceNumber++;
        // Single quotes are doubled so the values stay inside their SQL string literals
        String query="INSERT INTO EMP_LOC_DETAILS(SEQ_NO, EMPLOYEE_ID, LATTITUDE, LONGITUDE, USER_TYPE, " +
                "CLOCK_STATUS, CURENT_TIME, IS_ALREADY_SYNCED) " +
                "VALUES('"+sequenceNumber+"','" + String.valueOf(employeeId).replace("'", "''") + "','"
                + String.valueOf(lattitude).replace("'", "''") + "'," +
                "'" + String.valueOf(longitude).replace("'", "''") + "','"
                + String.valueOf(profile).replace("'", "''") + "','"
                + String.valueOf(clockStatus).replace("'", "''") + "'," +
                "'" + currentTime + "','0');";

        DataBaseHandler.execute(query);

    }


    private void sendRoamingEmployeeLocation() {

        Handler handler = new Handler();

        // Three threads are involved. The timer thread posts to the handler's looper, which is the
        // thread that called this method, and a new thread is then started so the network checks
        // never block that looper.
        doRoamingAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        // When offline at this first check, the whole tick is
                                        // skipped and the stored tracking flag keeps its previous
                                        // value.
                                        if (NetworkCheck.isOnline(MainpageActivity.this)==true) {

                                            if (NetworkCheck.isOnline(MainpageActivity.this)) {
                                                if (NetworkCheck.checkServerConnectivity("https://www.timetracker.example/webservice/cico/index.php?r=v5_1/site/quote&ws=1")) {

                                                    Log.v("CICO : ", "Location sending now");
                                                    // A flag of 1 means an earlier tick lost the server,
                                                    // so this is the first successful send after
                                                    // recovery and uses argument 5; normal ticks use 0.
                                                    if (getPreferenceUtils(MainpageActivity.this).getLocationTrackingFlag() == 1) {
                                                        new PerformBackgroundTaskLocationSend().execute(5);// same time network resume
                                                    } else {
                                                        new PerformBackgroundTaskLocationSend().execute(0);
                                                    }


                                                    // The flag must be read here before it is reset
                                                    // below; otherwise the signal-restored alert would
                                                    // never be shown.
                                                    if (getPreferenceUtils(MainpageActivity.this).getLocationTrackingFlag() == 1) {
                                                        dismissShowAlertSpannedTextCentered();
                                                        runSignalRestoredAlert(MainpageActivity.this);
                                                    }
                                                    getPreferenceUtils(MainpageActivity.this).setLocationTrackingFlag(0);
                                                } else {
                                                    getPreferenceUtils(MainpageActivity.this).setLocationTrackingFlag(1);
                                                }
                                            } else {
                                                getPreferenceUtils(MainpageActivity.this).setLocationTrackingFlag(1);
                                            }


                                            // While the server stays unreachable, this warning and
                                            // the send with argument 4 repeat on every tick.
                                            if (getPreferenceUtils(MainpageActivity.this).getLocationTrackingFlag() == 1) {
                                                showAlertSpannedTextCentered(Html.fromHtml("<b>\"Warning\"</b><br> You are currently logged in.<br><br>CICO is no longer tracking you. Tracking will begin when signal is restored."));
                                                new PerformBackgroundTaskLocationSend().execute(4);
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }).start();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        };
        // mTimerRoaming must already hold a live Timer, because this method does not create one.
        // The first run comes one full period after scheduling, unlike the stationary check.
        mTimerRoaming.schedule(doRoamingAsynchronousTask, Constants.locationCheckPeriod, Constants.locationCheckPeriod);

    }

    private void sendStationaryEmployeeDistance() {

        // Each call creates a fresh Timer and overwrites the static reference, so
        // getTimerStationary sees only the latest one.
        mTimerStationary = new Timer();
        doStationaryAsynchronousTask = new TimerTask() {

            public void run() {

                        try {


                            System.out.println("Timer complete 112233");


                            // Argument 0 marks the periodic check; the countdown expiry path
                            // passes 1.
                            triggerDistanceCheck(MainpageActivity.this, 0);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
            }

        };

        // The first run is immediate, and the task runs directly on the timer's background thread,
        // not through a handler.
        mTimerStationary.schedule(doStationaryAsynchronousTask, 0, Constants.locationCheckPeriod);
    }

    /**
     * Returns true only when Play services reports SUCCESS. Any other code returns false after
     * showing the matching error dialog when one exists.
     */
    private boolean servicesConnected() {

        // Check that Google Play services is available
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        // If Google Play services is available
        if (resultCode == ConnectionResult.SUCCESS) {
            Log.d("LocationSample", getString(R.string.play_services_available));
            return true;
            // Google Play services was not available for some reason
        } else {
            try {

                Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, 0);
                // getErrorDialog returns null for codes that have no resolution dialog, and then
                // nothing is shown.
                if (errorDialog != null) {
                    ErrorDialogFragment errorFragment = new ErrorDialogFragment();
                    errorFragment.setDialog(errorDialog);
                    errorFragment.show(((FragmentActivity) this).getSupportFragmentManager(),
                            "LocationSample");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            return false;
        }

    }


    private void showAlertTwoBtnMode() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final Dialog dialogAlert = new Dialog(MainpageActivity.this);
                dialogAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogAlert.setContentView(R.layout.alert_dialog_multiple_btn);
                dialogAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogAlert.setCanceledOnTouchOutside(false);

                TextView txt_message = (TextView) dialogAlert.findViewById(R.id.txt_message);
                txt_message.setText(getResources().getString(R.string.mode_dialog_message));

                final Button dialog_btn_one = (Button) dialogAlert.findViewById(R.id.dialog_btn_one);
                dialog_btn_one.setText(Constants.roaming);

                final Button dialog_btn_two = (Button) dialogAlert.findViewById(R.id.dialog_btn_two);
                dialog_btn_two.setText(Constants.stationary);

                dialogAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                        // Consume every key except the D-pad keys
                        return keyCode < KeyEvent.KEYCODE_DPAD_UP || keyCode > KeyEvent.KEYCODE_DPAD_CENTER;
                    }

                });

                dialog_btn_one.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogAlert.dismiss();


                        // A value of "1" refuses roaming and "0" switches to it. Any other value
                        // only closes the dialog.
                        if (getPreferenceUtils(MainpageActivity.this).getDonotAllowRoaming().equalsIgnoreCase("1")) {
                            showAlertSingleBtn(Constants.Sorry_you_are_not_authorized_for_this_feature_Please_Clockin_in_as_Stationary);
                        } else {

                            if(getPreferenceUtils(MainpageActivity.this).getDonotAllowRoaming().equalsIgnoreCase("0")) {


                                // The profile type is set and saved before the tracking refresh,
                                // and the remaining out-of-range time is then reset to its full
                                // length.
                                setProfileType(MainpageActivity.this,1);
                                getPreferenceUtils(MainpageActivity.this).putInt(Constants.profileType, 1);
                                refreshTrackingState(MainpageActivity.this);
                                getPreferenceUtils(MainpageActivity.this).putLong(Constants.remainingTime, Constants.outOfRangeDialogTime);
                            }

                        }


                    }
                });

                dialog_btn_two.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogAlert.dismiss();
                        // Choosing stationary saves profile type 2 and refreshes tracking with no
                        // roaming permission check.
                        getPreferenceUtils(MainpageActivity.this).putInt(Constants.profileType, 2);
                        setProfileType(MainpageActivity.this,2);
                        refreshTrackingState(MainpageActivity.this);
                    }
                });

                dialogAlert.show();
            }
        });
    }

    private void showAlertTwoBtnModeDelayTime(String text, final String box1, String box2, final int distance) {
        // box2 becomes the message body and text becomes the HTML title, because the runnable
        // takes msg before text.
        runOnUiThread(new ModeDelayTimeRunnable(this, box2, text, box1, distance));
    }


    private void showAlertWhenSignalRestored() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // The field is replaced on every call, so only the newest signal-restored dialog
                // is reachable from alertTwoBtnDialog.
                alertTwoBtnDialog = new Dialog(MainpageActivity.this);
                alertTwoBtnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertTwoBtnDialog.setContentView(R.layout.alert_dialog_multiple_btn);
                alertTwoBtnDialog.setCanceledOnTouchOutside(false);
                alertTwoBtnDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView txt_message = (TextView) alertTwoBtnDialog
                        .findViewById(R.id.txt_message);
                txt_message
                        .setText("You are currently logged in."
                                + "\n" + "To continue tracking click Yes.");
                txt_message.setGravity(Gravity.CENTER);

                final Button dialog_btn_one = (Button) alertTwoBtnDialog
                        .findViewById(R.id.dialog_btn_one);
                dialog_btn_one.setText("YES");

                final Button dialog_btn_two = (Button) alertTwoBtnDialog
                        .findViewById(R.id.dialog_btn_two);
                dialog_btn_two.setText("NO");

                alertTwoBtnDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                        // Consume every key except the D-pad keys
                        return keyCode < KeyEvent.KEYCODE_DPAD_UP || keyCode > KeyEvent.KEYCODE_DPAD_CENTER;
                    }

                });

                // YES only closes the dialog, and tracking carries on as before.
                dialog_btn_one.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertTwoBtnDialog.dismiss();
                    }
                });

                dialog_btn_two.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertTwoBtnDialog.dismiss();
                        showAlertSpannedTextCentered(Html.fromHtml("<b>" + "You are currently logged in." + "</b>" + "<br><br>"
                                + "To terminate tracking, Clock out then Log out of CICO"));
                    }
                });

                // A freshly built dialog is never showing yet. The BadTokenException catch covers
                // showing after the activity window is gone.
                if (!alertTwoBtnDialog.isShowing()) {
                    try {
                        alertTwoBtnDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * This is not wrapped in runOnUiThread, so callers must already be on the UI thread. The click
     * handler in ModeDelayTimeRunnable is.
     */
    private void showDelayTimeDialog(int distance)

    {
        final Dialog dialogAlertLocation = new Dialog(MainpageActivity.this);
        dialogAlertLocation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAlertLocation.setContentView(R.layout.alert_transport_min);
        dialogAlertLocation.setCancelable(false);
        dialogAlertLocation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogAlertLocation.setCanceledOnTouchOutside(false);
        final Button btnclockinSubmit = (Button) dialogAlertLocation.findViewById(R.id.Btn_clokin_submit);
        final EditText edttrans_hh = (EditText) dialogAlertLocation.findViewById(R.id.edit_trans_hh);
        final EditText edittotalmm = (EditText) dialogAlertLocation.findViewById(R.id.edit_trans_mm);

        edttrans_hh.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Once two hour digits are typed, focus moves to the minutes field.
                if (s.length() == 2) {
                    edittotalmm.setFocusableInTouchMode(true);
                    edittotalmm.requestFocus();
                }
            }


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        edittotalmm.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting the last minute character sends focus back to the hours field.
                if (before > s.length() && s.length() == 0) {
                    edttrans_hh.setFocusableInTouchMode(true);
                    edttrans_hh.requestFocus();
                }
            }


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        TextView txt = (TextView) dialogAlertLocation.findViewById(R.id.txt_pin_password);
        txt.setText(Constants.errand_time_text);


        btnclockinSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dialogAlertLocation.getCurrentFocus().getWindowToken(), 0);


                String hourset = edttrans_hh.getText().toString();
                String minusstr = edittotalmm.getText().toString();
                if (!hourset.equals("") && !minusstr.equals("")) {


                    delayHours = Integer.parseInt(hourset);
                    clockoutStatus = Integer.parseInt(minusstr);

                    // Both fields must be non-empty, and a total of 0:00 is rejected with the same
                    // toast.
                    if (delayHours == 0 && clockoutStatus == 0) {
                        Toast.makeText(MainpageActivity.this, Constants.please_enter_a_valid_time, Toast.LENGTH_SHORT).show();

                    } else {


                        // Hours and minutes are combined into one duration; for example, 1 h and
                        // 30 m gives 90 minutes, which is 5,400,000 ms. clockoutStatus holds the
                        // minutes field here.
                        int mins = delayHours*60+clockoutStatus;
                        long millis = TimeUnit.MINUTES.toMillis(mins);
                        dialogAlertLocation.dismiss();
                        startCounterFor(MainpageActivity.this, millis, distance);

                    }
                }  else {
                    Toast.makeText(MainpageActivity.this, Constants.please_enter_a_valid_time, Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialogAlertLocation.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialogAlertLocation.show();
    }


    /**
     * This reuses the dialog field, which must already be created with a layout containing
     * lyt_timer, txt_message, txt_counter and both buttons.
     */
    private void showModeDialogForOutOfRange(final String text) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {


                final LinearLayout lytTimer = (LinearLayout) dialog.findViewById(R.id.lyt_timer);
                final TextView txtMessage = (TextView) dialog.findViewById(R.id.txt_message);
                final TextView txtCounter = (TextView) dialog.findViewById(R.id.txt_counter);

                txtMessage.setText(text);

                final Button dialog_btn_one = (Button) dialog.findViewById(R.id.dialog_btn_one);
                dialog_btn_one.setText(Constants.roaming);

                final Button dialog_btn_two = (Button) dialog.findViewById(R.id.dialog_btn_two);
                dialog_btn_two.setText(Constants.clockOut);

                lytTimer.setVisibility(View.VISIBLE);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                        // Consume every key except the D-pad keys
                        return keyCode < KeyEvent.KEYCODE_DPAD_UP || keyCode > KeyEvent.KEYCODE_DPAD_CENTER;
                    }

                });

                // Remaining time is the stored expiry minus now, clamped at 0. A missing expiry
                // throws and is caught, leaving 0, so the countdown ends immediately.
                long elapsed = 0;
                try {
                    elapsed = getPreferenceUtils(MainpageActivity.this).getLong(Constants.outOfRangeDialogExpireTime) - Calendar.getInstance().getTime().getTime();
                    if (elapsed < 0) {
                        elapsed = 0;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                outOfRangeCountdownTimer = new CountDownTimer(elapsed, 1000) {

                    @SuppressLint("DefaultLocale")
                    public void onTick(long millisUntilFinished) {

                        // The remaining time is saved on every tick, one second apart, so the
                        // stored value trails the display by at most that step.
                        getPreferenceUtils(MainpageActivity.this).putLong(Constants.remainingTime, millisUntilFinished);
                        // The remaining milliseconds are formatted as hours, minutes and seconds;
                        // for example, 3,725,000 ms shows as 01:02:05.
                        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                        txtCounter.setText(hms);
                    }

                    public void onFinish() {
                        // onFinish acts only if the dialog is still showing, so a dialog already
                        // closed by the roaming choice does not trigger the clear and distance
                        // check.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            clearRoamingState(MainpageActivity.this);
                            triggerDistanceCheck(MainpageActivity.this,1);
                        }
                    }

                };

                dialog_btn_one.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Roaming is allowed only when the flag is exactly "0". Switching to
                        // roaming stops the stationary timer and this countdown.
                        if (getPreferenceUtils(MainpageActivity.this).getDonotAllowRoaming().equalsIgnoreCase("0")) {
                            dialog.dismiss();
                            getTimerStationary().cancel();

                            setProfileType(MainpageActivity.this,1);
                            getPreferenceUtils(MainpageActivity.this).putInt(Constants.profileType, 1);
                            outOfRangeCountdownTimer.cancel();
                        } else {
                            showAlertSingleBtn(Constants.you_are_not_allowed_to_roam_please_continue_as_stationary_or_click_clockout);
                        }
                    }
                });

                dialog_btn_two.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // When online, the countdown is left running while the data refresh and
                        // the task prompt go ahead.
                        if (NetworkCheck.isOnline(MainpageActivity.this) == true) {
                            new EMP_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
                            new CLIENT_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
                            new SurveyQustionsRepository(MainpageActivity.this, "update").execute();


                            showAlertSingleBtn(Constants.please_answer_the_tasks_within_5_minutes_otherwise_you_will_get_autoclockout);

                        }
                        // The clock-in pressed state is cleared whether or not the device is
                        // online.
                        setClockinPressed(MainpageActivity.this, false);
                        // When offline, the countdown is stopped, and the client-location task
                        // runs with the stored client pin after data_stationary is set.
                        if (NetworkCheck.isOnline(MainpageActivity.this)==false)
                        {
                            outOfRangeCountdownTimer.cancel();

                            Log.e("clientpindayta", "client pin loaded");
                            data_stationary = true;
                            new performBackgroundTaskClientLocationForThread(1, getPreferenceUtils(MainpageActivity.this).getClientPin())
                                    .execute();

                        }
                    }
                });


                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }

                 // The dialog is shown before the countdown starts so that a zero-length
                 // countdown, which finishes at once, still finds it showing in onFinish and
                 // clears the roaming state.
                 outOfRangeCountdownTimer.start();
            }
        });
    }


    private void showNoInternet() {
        mUtils.showAlertSingleBtn("Internet connection not available. Please check your internet availability.");
    }

    /**
     * Builds a single-button dialog that cannot be cancelled, so the button is the only way
     * forward to the delay-time entry. run must execute on the UI thread, which is why it is
     * posted with runOnUiThread.
     */
    private static class ModeDelayTimeRunnable implements Runnable {

        private MainpageActivity activity;
        private String msg;
        private String text;
        private String box1;
        private int distance;

        public ModeDelayTimeRunnable(MainpageActivity activity, String msg, String text, String box1, int distance) {
            this.activity = activity;
            this.msg = msg;
            this.text = text;
            this.box1 = box1;
            this.distance = distance;
        }

        @Override
        public void run() {

            final Dialog dialogAlert = new Dialog(activity);
            dialogAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogAlert.setContentView(R.layout.alert_one_btn);
            dialogAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogAlert.setCanceledOnTouchOutside(false);
            dialogAlert.setCancelable(false);
            TextView txt_title = (TextView) dialogAlert.findViewById(R.id.txt_title);

            txt_title.setText(Html.fromHtml(text));

            TextView txt_message = (TextView) dialogAlert.findViewById(R.id.txt_message);
            txt_message.setText(msg);


            Button dialog_btn_one = (Button) dialogAlert.findViewById(R.id.dialog_btn_one);
            dialog_btn_one.setText(box1);

            dialog_btn_one.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogAlert.dismiss();
                    activity.showDelayTimeDialog(distance);
                }
            });

            if (!dialogAlert.isShowing()) {

                try {

                    dialogAlert.show();
                } catch (WindowManager.BadTokenException e) {

                    e.printStackTrace();
                }
            }


        }
    }
}
