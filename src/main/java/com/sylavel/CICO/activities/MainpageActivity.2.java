package com.sylavel.CICO.activities;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.sylavel.CICO.R;
import com.sylavel.CICO.WSHandlerClientLocation;
import com.sylavel.CICO.WSHandlerTimeLeft;
import com.sylavel.CICO.model.location_submit_response_model.IhsQuestion;
import com.sylavel.CICO.model.location_submit_response_model.SurveyQuestion;
import com.sylavel.CICO.repository.CLIENT_CICO_DETAILS_Repository;
import com.sylavel.CICO.repository.EMP_CICO_DETAILS_Repository;
import com.sylavel.CICO.repository.SurveyQustionsRepository;
import com.sylavel.CICO.util.CommonUtils;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.PushNotification;
import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.LocationFinder.LocationUtilClient;
import com.sylavel.location.event.EventBusListener;
import com.sylavel.sframe.DataBaseHandler;
import com.sylavel.sframe.NetworkCheck;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainpageActivity extends FragmentActivity implements EventBusListener {

	/**
	 * Static fields are shared by every instance of this activity and survive its recreation.
	 * survey_ihs starts at "0", which selects no clock-in step.
	 */
	public static String emp_id_for_co;
	public static String survey_ihs = "0";
	public String loginStatus;
	public String storedPassword;
	public List<IhsQuestion> ihsQuestions;
	public List<SurveyQuestion> surveyQuestions;
	public FrameLayout questionContainer;
	public String pendingStatus;
	public CountDownTimer clockInTimer;
	public long elapsedSeconds;
	public String employeePin;
	public boolean isValid;
	public String currentTimezone;
	public SharedPreferences loginPrefs;
	public SharedPreferences expiryDatePrefs;
	public RelativeLayout mClockinDetails;
	public LocationUtilClient mLocationClient;
	public ImageView mLytClockinBtn;
	public ImageView mLytClockoutBtn;
	public LinearLayout mLytHistory;
	public LinearLayout mLytLogout;
	public LinearLayout mLytShowMap;
	public SharedPreferenceUtils mPrefs;
	public TextView mTxtClockin;
	public TextView mTxtTimeLeft;
	public CommonUtils mUtils;
	public Dialog modelDialogOutOfRange;
	public WSHandlerClientLocation wsLocation;
	public Dialog alertSpannedDialog;
	public Dialog clockInAlertDialog;
	public Dialog progressDialog;
	public int delayHours = 0;
	public int clockoutStatus = 0;
	public String message = "";
	public String clockinStatus = "0";
	public String cdsTimeLimit = "0";
	public String pendingMessage = "";
	public boolean isClockIn = false;
	public boolean clockinPressed = false;
	public int netFlag = 0;
	public int distanceInMeter = 0;

	/**
	 * Shows the pin dialog used for clock-in. User type "C" is asked for the employee pin and
	 * every other type for the client pin. When online, both detail tables are refreshed first.
	 */
	private void enterCLientPinClockIn() {

		if (NetworkCheck.isOnline(MainpageActivity.this)) {

			new EMP_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
			new CLIENT_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
		}

		// Dialogs must be built on the UI thread, so this method can be called from a background
		// thread.
		runOnUiThread(new Runnable() {
			public void run() {

				final Dialog dialogEnterPin = new Dialog(
						MainpageActivity.getContext(MainpageActivity.this));
				dialogEnterPin.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogEnterPin.setContentView(R.layout.alert_clockpin);
				dialogEnterPin.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialogEnterPin.setCanceledOnTouchOutside(false);

				final Button cancelBtn = (Button) dialogEnterPin
						.findViewById(R.id.Btn_clokin_cancel);
				final Button submitBtn = (Button) dialogEnterPin
						.findViewById(R.id.Btn_clokin_submit);
				final EditText etxt_enter_password = (EditText) dialogEnterPin
						.findViewById(R.id.edt_pin_password);
				// Enter or D-pad centre on the pin field acts as the submit button.
				etxt_enter_password.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
							// Perform action on key press
							submitBtn.performClick();
							return true;
						}
						return false;
					}
				});
				final TextView txt_pin_password = (TextView) dialogEnterPin
						.findViewById(R.id.txt_pin_password);

				if (getPreferenceUtils(MainpageActivity.this).getUserType()
						.equalsIgnoreCase("C")) {
					etxt_enter_password.setHint("Pin");
					txt_pin_password.setText("Employee pin");
				} else {

					etxt_enter_password.setHint("Pin");
					txt_pin_password.setText("Client Pin");

				}

				cancelBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							if (dialogEnterPin.getCurrentFocus() != null) {
								((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(dialogEnterPin.getCurrentFocus().getWindowToken(), 0);
							} else {
								((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(cancelBtn.getWindowToken(), 0);
							}
							dialogEnterPin.dismiss();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});

				submitBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Refreshes survey questions and both detail tables on every submit,
						// before the pin is checked, when a network is available.
						if (NetworkCheck.isOnline(MainpageActivity.this)) {
							new SurveyQustionsRepository(MainpageActivity.this, "update").execute();
							new EMP_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
							new CLIENT_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
						}

						String clientPin = etxt_enter_password.getText()
								.toString().trim();

						// An empty or blank pin only marks the field. The dialog stays open and
						// nothing else runs.
						if (etxt_enter_password.getText().toString().trim().equals("")) {
							etxt_enter_password.setError("Please fill this field");


						} else {
							// Clears the previous clock-in status code before this attempt's tasks
							// start.
							clearClockinStatusCode();

							((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
									.hideSoftInputFromWindow(dialogEnterPin.getCurrentFocus()
											.getWindowToken(), 0);
							// For E and S users, the typed pin is the client pin and the employee
							// pin comes from stored preferences. For other user types, the typed
							// pin is the employee pin, and the client employee id is saved under
							// "online_client_emp_" in the "login" preferences.
							if (getPreferenceUtils(MainpageActivity.this)
									.getUserType().equalsIgnoreCase("E")|| getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {
								getPreferenceUtils((MainpageActivity.this))
										.setClientPin(clientPin);

								setEmployeePin(MainpageActivity.this,
										getPreferenceUtils(
												MainpageActivity.this).getEmployeePin());

							} else {
								setEmployeePin(MainpageActivity.this,
										etxt_enter_password.getText()
												.toString().trim());
								SharedPreferences login = getSharedPreferences(
										"login", MODE_PRIVATE);
								SharedPreferences.Editor editor = login.edit(); // edit
								editor.putString("online_client_emp_", getClientEmpId(MainpageActivity.this));
								// Storing string
								editor.commit();

							}
							// Users other than E and S reset clock miles to "0.0", then clock in
							// or out depending on which button started the dialog.
							if (!getPreferenceUtils((MainpageActivity.this))
									.getUserType().equalsIgnoreCase("E") && !getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {
								getPreferenceUtils((MainpageActivity.this))
										.setClockinMiles(
												String.valueOf(0.0));
								if (isClockinPressed(MainpageActivity.this)) {

									if (NetworkCheck.isOnline((MainpageActivity.this)))
									{
										new EMP_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
										new CLIENT_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
									}

									new performBackgroundTaskClockin().execute();
								} else {

									new performBackgroundTaskClockout(false).execute();
								}
							} else {


								// Clock-in for user types E and S branches on survey_ihs. "1"
								// shows the survey from its first question, "3" and "2" open
								// isihs_dialog, "4" goes straight to the client location check,
								// and "5" opens isihs_dialog(5). The values cannot match more than
								// one branch, so at most one runs. Any other value, including the
								// default "0", starts nothing.
								if (!isClockinPressed(MainpageActivity.this)) {
									if (survey_ihs.equals("1") ) {
										if (surveyQuestions != null) {
											clockinStatus = "0";
											// Resets the clock-in status before the survey begins
											// at index 0.
											showSurvey(surveyQuestions, 0);
										}


									} else if (survey_ihs.equals("3")) {
										// Case "3" needs a loaded survey list, but case "2" does
										// not check for one.
										if (surveyQuestions != null) {
                                            isihs_dialog(1);
										}
									}
									else if (survey_ihs.equals("2")) {
										isihs_dialog(2);


									}


									if (survey_ihs.equals("4")) {
										new performBackgroundTaskClientLocation().execute();

									}
									if (survey_ihs.equals("5")) {
										isihs_dialog(5);

									}
								} else {
									// Clock-out for E and S users skips the survey and runs the
									// location check directly.
									new performBackgroundTaskClientLocation().execute();
								}
							}

							dialogEnterPin.dismiss();
						}
					}
				});

				// Opens the keyboard together with the dialog so the pin can be typed at once.
				dialogEnterPin.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				dialogEnterPin.show();

			}
		});

	}

	/**
	 * Shows the pin dialog used for clock-out. The dialog closes and the location task receives
	 * the typed pin whether or not a network is available.
	 */
	private void enterCLientPinClockOut() {

		runOnUiThread(new Runnable() {
			public void run() {

				final Dialog dialogEnterPin = new Dialog(
						MainpageActivity.getContext(MainpageActivity.this));
				dialogEnterPin.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogEnterPin.setContentView(R.layout.alert_clockpin);
				dialogEnterPin.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialogEnterPin.setCanceledOnTouchOutside(false);

				final Button cancelBtn = (Button) dialogEnterPin
						.findViewById(R.id.Btn_clokin_cancel);
				final Button submitBtn = (Button) dialogEnterPin
						.findViewById(R.id.Btn_clokin_submit);
				final EditText etxt_enter_password = (EditText) dialogEnterPin
						.findViewById(R.id.edt_pin_password);
				etxt_enter_password.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
							// Perform action on key press
							submitBtn.performClick();
							return true;
						}
						return false;
					}
				});
				final TextView txt_pin_password = (TextView) dialogEnterPin
						.findViewById(R.id.txt_pin_password);

				if (getPreferenceUtils(MainpageActivity.this).getUserType()
						.equalsIgnoreCase("C")) {
					etxt_enter_password.setHint(Constants.pin);
					txt_pin_password.setText(Constants.employeePin);
				} else {

					etxt_enter_password.setHint(Constants.pin);
					txt_pin_password.setText(Constants.clientPin);

				}

				cancelBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							if (dialogEnterPin.getCurrentFocus() != null) {
								((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(dialogEnterPin.getCurrentFocus().getWindowToken(), 0);
							} else {
								((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(cancelBtn.getWindowToken(), 0);
							}
							dialogEnterPin.dismiss();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});

				submitBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String clientPin = etxt_enter_password.getText()
								.toString().trim();

						if (clientPin.equals("")) {
							etxt_enter_password.setError("Please fill this field");

						} else {
							// Offline: keep the time spent so it can be sent later
							if (!NetworkCheck.isOnline(MainpageActivity.this)) {
								// Saves the employee id and the elapsed-time text currently on
								// screen in the "timeleft" preferences.
								SharedPreferences timeLeft = getSharedPreferences(
										"timeleft", MODE_PRIVATE);
								SharedPreferences.Editor editor = timeLeft.edit();
								editor.putString("newemp_id_for_co", emp_id_for_co);
								editor.putString("timespend",
										getTimeLeftTextView(MainpageActivity.this).getText().toString());
								editor.commit();
							}
							if (NetworkCheck.isOnline(MainpageActivity.this)) {
								if (NetworkCheck.isOnline(MainpageActivity.this)) {
									new EMP_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
									new CLIENT_CICO_DETAILS_Repository(Constants.view, MainpageActivity.this, MainpageActivity.this).execute();
								}
								// The clock-in timer is stopped only when online. Offline, it
								// keeps counting after the saved snapshot.
								CountDownTimer timer = clockInTimer;
								if (timer != null) {
									timer.cancel();
								}
							}

							((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
									.hideSoftInputFromWindow(dialogEnterPin.getCurrentFocus()
											.getWindowToken(), 0);
							dialogEnterPin.dismiss();
							// Started after dismiss. The first argument 1 and the raw pin go to
							// the location task.
							new performBackgroundTaskClientLocationForThread(1, clientPin).execute();
						}
					}
				});

				dialogEnterPin.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				dialogEnterPin.show();

			}
		});

	}

	/**
	 * Static accessors like these expose instance fields and private methods to code outside the
	 * class.
	 */
	public static CommonUtils getCommonUtils(MainpageActivity activity) {
		return activity.mUtils;
	}

	public static void runSignalRestoredAlert(final MainpageActivity activity) {
		activity.showAlertWhenSignalRestored();
	}

	public static void runSendRoamingEmployeeLocation(final MainpageActivity activity) {
		activity.sendRoamingEmployeeLocation();
	}

	public static void runLogOut(final MainpageActivity activity) {
		activity.logOut();
	}

	/**
	 * Stops both timers before marking the logout, then sends a location record of type 3 and
	 * clears the clock-in status code.
	 */
	private void logOut() {

		stopRoamingTimer();
		stopStationaryTimer();
		mPrefs.setLogoutStatus(true);
		mPrefs.putString(Constants.loginState, "");
		new PerformBackgroundTaskLocationSend().execute(3);
		clearClockinStatusCode();

	}

	public static int getNetFlag(MainpageActivity activity) {
		return activity.netFlag;
	}

	public static boolean isClockedIn(MainpageActivity activity) {
		return activity.isClockIn;
	}

	public static LocationUtilClient getLocationClient(
			MainpageActivity activity) {
		return activity.mLocationClient;
	}

	public static int getDistanceInMeter(MainpageActivity activity) {
		return activity.distanceInMeter;
	}

	public static void clearSession(MainpageActivity activity) {
		activity.dismissModelDialogOutOfRange();
	}

	public static void runClockOutChangeUI(MainpageActivity activity) {
		activity.clockOutChangeUI();

	}

	public static void runDatabaseInitialize(MainpageActivity activity) {
		activity.databaseInitializeIfNotExists();

	}

	public static boolean getIsValid(MainpageActivity activity) {
		return activity.isValid;
	}

	public static WSHandlerClientLocation getWsLocation(MainpageActivity activity) {
		return activity.wsLocation;
	}



	/**
	 * Offline, the progress dialog is dismissed first. Both paths then start clock-in or clock-out
	 * according to clockinPressed.
	 */
	private void performCiCo() {
		try {
			if (!NetworkCheck.isOnline(MainpageActivity.this)) {
				mUtils.ProgressDialogDismiss();
				if (clockinPressed) {

					new performBackgroundTaskClockin().execute();
				} else {

					new performBackgroundTaskClockout(false).execute();
				}

			} else {

				if (clockinPressed) {
					new performBackgroundTaskClockin().execute();
				} else {
					new performBackgroundTaskClockout(false).execute();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Warns that the user is moving too far from the client and offers the roaming option.
	 */
	private void getOutOfRangeNotification() {
		PushNotification pushNotification = new PushNotification(
				MainpageActivity.this,
				MainpageActivity.class,
				R.drawable.notification,
				getResources().getColor(R.color.greentheme),
				Constants.appName,
				Constants.you_are_leaving_to_far_away_from_the_client_you_will_be_autoclocked_out_or_please_press_Roaming_to_go_to_roaming_profile_You_will_be_asked_to_reclockin_when_you_get_back_to_the_client_if_you_do_not_respond,
				Constants.stationaryAlert, Constants.stationaryAlert,
				Constants.notifiesWhenAwayfromClient);
		pushNotification.show();
	}


	/**
	 * Returns the current highest seq_no in emp_loc_details, not the next free one. Over an empty
	 * table, max() still gives one row, whose NULL value is read through getInt.
	 */
	private int getSequenceNumber() {
		databaseInitializeIfNotExists();


		Cursor cursorCD = DataBaseHandler

				.select("select max(seq_no) from emp_loc_details");
		int seqno = 0;
		if (cursorCD != null && cursorCD.getCount() != 0) {

			if (cursorCD.moveToFirst()) {
				seqno = cursorCD.getInt(0);

			}

		}
		cursorCD.close();
		return seqno;

	}

	public static void runClockinBtnClick(final MainpageActivity activity) {
		activity.clockinBtnClick();
	}




	/**
	 * Returns milliseconds from clock-in to now, never negative. A null date, or a clock-in later
	 * than the current time, gives 0. For example, 09:01:05 minus 09:00:00 gives 65000, and the
	 * reverse order gives 0.
	 */
	private long getTimeDifference(Date dateCurrent, Date dateClockin) {
		long diff = 0;
		if (dateCurrent != null && dateClockin != null) {
			diff = dateCurrent.getTime() - dateClockin.getTime();
			String dateDiff = diff + "";
			// A negative long is the only value whose decimal text holds a minus sign, so this
			// clamps negative differences to 0.
			if (dateDiff.contains("-")) {
				diff = 0;
			}
		}
		return diff;
	}

	// Doubles single quotes so a value can be embedded in an SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}


	private void insertIntoEMP_LOGIN_DETAILS(String employeeId,
											 int loginStatus) {

		databaseInitializeIfNotExists();


		// The numeric status is written inside quotes, like the id.
		DataBaseHandler.execute("insert into " + "EMP_LOGIN_DETAILS"
				+ " (EMPLOYEE_ID,LOGIN_STATUS) values ('" + escapeSql(employeeId)
				+ "','" + loginStatus + "')");

	}

	private void insertIntoEMP_REMEMBER__PWD_DETAILS() {

		databaseInitializeIfNotExists();

		// The user name is stored in lower case. The password is stored exactly as held in
		// preferences.
		DataBaseHandler.execute("insert into " + "EMP_REMEMBER__PWD_DETAILS"
				+ " (EMPLOYEE_ID,EMP_USER_NAME,EMP_PASSWORD) values ('"
				+ escapeSql(mPrefs.getUserId()) + "','"
				+ escapeSql(mPrefs.getUserNameToDB().toLowerCase()) + "','"
				+ escapeSql(mPrefs.getUserpassword()) + "')");
	}

	/**
	 * True when at least one remembered-password row exists for the current user id.
	 */
	private boolean isEmployeeDataExists() {
		boolean check = false;

		databaseInitializeIfNotExists();

		Cursor cursorAcc = DataBaseHandler
				.select("select * from EMP_REMEMBER__PWD_DETAILS where employee_id='"
						+ escapeSql(mPrefs.getUserId()) + "'");
		if (cursorAcc != null && cursorAcc.getCount() != 0) {
			if (cursorAcc.moveToFirst()) {
				check = true;

			}
		}
		cursorAcc.close();
		return check;

	}

	/**
	 * Compares the stored password with the one in preferences, case-sensitively. Returns false
	 * when no row exists. The value read is also left in storedPassword.
	 */
	private boolean isUserPasswordSame() {
		boolean check = false;
		String userPassword = mPrefs.getUserpassword();

		databaseInitializeIfNotExists();


		Cursor cursorAcc = DataBaseHandler
				.select("select EMP_PASSWORD from EMP_REMEMBER__PWD_DETAILS where employee_id='"
						+ escapeSql(mPrefs.getUserId()) + "'");
		if (cursorAcc != null && cursorAcc.getCount() != 0) {
			if (cursorAcc.moveToFirst()) {
				if (cursorAcc.moveToFirst()) {

					storedPassword = cursorAcc.getString(cursorAcc
							.getColumnIndex("EMP_PASSWORD"));
					if (storedPassword.equals(userPassword)) {
						check = true;
					}

				}
			}
		}
		cursorAcc.close();

		return check;

	}

	/**
	 * Below API 19, this activity finishes before AboutActivity starts.
	 */
	private void history() {
		Intent myIntent = new Intent(MainpageActivity.this, AboutActivity.class);
		if (android.os.Build.VERSION.SDK_INT < 19)
			finish();
		startActivity(myIntent);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);


	}

	/**
	 * Must run before anything uses mUtils, mPrefs, the location client or the dialogs, because
	 * all of them are created here. Three dialogs share the single-button layout.
	 */
	private void initialize() {

		mUtils = new CommonUtils(MainpageActivity.this);

		questionContainer = (FrameLayout) findViewById(R.id.fl_quest_base);

		mLytClockinBtn = (ImageView) findViewById(R.id.ClockinLayout_Button);
		mLytClockoutBtn = (ImageView) findViewById(R.id.ClockoutLayout_Button);
		mTxtClockin = (TextView) findViewById(R.id.clocked_in);
		mClockinDetails = (RelativeLayout) findViewById(R.id.ll_clock_in_details);

		mTxtTimeLeft = (TextView) findViewById(R.id.time_left_days);

		mLytHistory = (LinearLayout) findViewById(R.id.lyt_history);
		mLytShowMap = (LinearLayout) findViewById(R.id.lyt_show_map);
		mLytLogout = (LinearLayout) findViewById(R.id.lyt_myclient);
		wsLocation = new WSHandlerClientLocation(this);
		mPrefs = new SharedPreferenceUtils(this);

		mLocationClient = new LocationUtilClient(MainpageActivity.this);
		modelDialogOutOfRange = new Dialog(MainpageActivity.this);
		modelDialogOutOfRange.requestWindowFeature(Window.FEATURE_NO_TITLE);
		modelDialogOutOfRange
				.setContentView(R.layout.alert_dialog_multiple_btn);
		modelDialogOutOfRange.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		modelDialogOutOfRange.setCanceledOnTouchOutside(false);
		
		surveyQuestions = new ArrayList<SurveyQuestion>();
		ihsQuestions = new ArrayList<IhsQuestion>();
		List myQuestions = new ArrayList();



		alertSpannedDialog = new Dialog(MainpageActivity.this);
		alertSpannedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertSpannedDialog.setContentView(R.layout.alert_dialog_singlebtn);
		alertSpannedDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		alertSpannedDialog.setCanceledOnTouchOutside(false);

		
		clockInAlertDialog = new Dialog(MainpageActivity.this);
		clockInAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		clockInAlertDialog.setContentView(R.layout.alert_dialog_singlebtn);
		clockInAlertDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		clockInAlertDialog.setCanceledOnTouchOutside(false);

		progressDialog = new Dialog(MainpageActivity.this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(R.layout.alert_dialog_singlebtn);
		progressDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.setCanceledOnTouchOutside(false);

	}

	/**
	 * Works out the seconds spent since clock-in, using server time in WSHandlerTimeLeft.timeZone
	 * against WSHandlerTimeLeft.clockInTime. Both must match "yyyy-MM-dd HH:mm:ss". When offline,
	 * elapsedSeconds keeps its old value.
	 */
	private void initializeSpendTime() {
		if (NetworkCheck.isOnline(MainpageActivity.this)) {

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d = null, d1 = null;
			final Calendar cal = Calendar.getInstance();
			try {
				d = df.parse(getTime(WSHandlerTimeLeft.timeZone, df));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			cal.setTime(d);

			{
				try {
						d1 = df.parse(WSHandlerTimeLeft.clockInTime);

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// Integer division drops the leftover milliseconds, so 65900 ms becomes 65 seconds.
			elapsedSeconds = getTimeDifference(cal.getTime(), d1) / 1000;
		}
	}



}
