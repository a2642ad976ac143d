/*
 * Shows the About screen with bottom navigation to home, map and logout, and buttons to share the
 * app through Google+, Twitter or a Facebook share button. Location updates arrive through the
 * EventBus in onReceive and are stored in shared preferences. On logout,
 * PerformBackgroundTaskLocationSend stores that location as a final EMP_LOC_DETAILS row, uploads
 * every unsynced row for the employee and reports the outcome through netFlag. After a successful
 * upload it clears local data and opens the login screen. Google+ sharing is a small state
 * machine: mSharing is set on tap, survives recreation and is consumed by onConnected or
 * onConnectionFailed.
 */
package com.sylavel.CICO.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.plus.PlusShare;
import com.sylavel.CICO.R;
import com.sylavel.CICO.TwitterShare;
import com.sylavel.CICO.WSHandlerClientLocation;
import com.sylavel.CICO.util.CommonUtils;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.LocationFinder.LocationChangeEvent;
import com.sylavel.LocationFinder.LocationUtilClient;
import com.sylavel.LocationFinder.listener.LocationTrackingStatus;
import com.sylavel.location.event.EventBus;
import com.sylavel.location.event.EventBusListener;
import com.sylavel.sframe.DataBaseHandler;
import com.sylavel.sframe.NetworkCheck;
import com.sylavel.sframe.WebServiceResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens for location messages from the EventBus, for GoogleApiClient connection results used by
 * Google+ sharing, and for cancellation of the Play services error dialog.
 */
public class AboutActivity extends FragmentActivity implements EventBusListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		DialogInterface.OnCancelListener {
	/**
	 * True while a Google+ share waits for the client to connect; saved under STATE_SHARING so it
	 * survives activity recreation.
	 */
	public boolean mSharing;
	public static final String DATABASE_NAME = "CICOandroid.db";
	public SharedPreferenceUtils mPrefs;
	public CommonUtils mUtils;
	public WSHandlerClientLocation wsLocation;
	public LocationUtilClient mLocationClient;
	/**
	 * Last SEQ_NO given out by saveToEmp_Loc_Details, one more than the table maximum at insert
	 * time.
	 */
	public int sequenceNumber = 0;
	public static final int REQUEST_CODE_SIGN_IN = 1;
	public static final int REQUEST_CODE_INTERACTIVE_POST = 2;
	public static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 3;
	public static final String STATE_SHARING = "state_sharing";
	public LinearLayout mLytHome, mLytAbout, mLytMap, mLytLogout;
	/**
	 * Shares the value 1 with REQUEST_CODE_SIGN_IN, but permission results arrive in
	 * onRequestPermissionsResult, a separate callback.
	 */
	public static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
	/**
	 * Dialog id handled by onCreateDialog.
	 */
	public static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;
	public Dialog multiButtonDialog, singleButtonDialog, secondSingleButtonDialog;
	public LocationChangeEvent locationChangeEvent = LocationChangeEvent.getInstance();
	/**
	 * Static, so the timers belong to the class rather than to one activity instance; the stop
	 * methods cancel them and set them to null.
	 */
	public static Timer mTimerRoaming, mTimerStationary;
	public TimerTask doRoamingAsynchronousTask, doStationaryAsynchronousTask;
	/**
	 * Written once per row by the upload loop in doInBackground, which runs on a background
	 * thread.
	 */
	public String latitude, longitude, employeeId, userType, clockStatus,
			currentTime, isAlreadySynced;
	public boolean isValid;
	public static final String LABEL_VIEW_ITEM = "VIEW_ITEM";
	public GoogleApiClient mPlusClient;
	public String shareText = "Clock In Clock Out helps businesses track the locations and hours of workers, confirming they are actually where they claim to be.";
	/**
	 * Outcome of the last upload run, written in doInBackground and read in onPostExecute: 0 no
	 * failure detected, 1 server unreachable, 2 device offline, 3 exception while reading or
	 * sending rows.
	 */
	public int netFlag = 0;

	/**
	 * Opens the local database with the version parsed from a string resource; every database
	 * access in this class calls it first. parseInt throws if that resource is not a number.
	 */
	private void databaseInitializeIfNotExists() {
		DataBaseHandler.getInstance(this, DATABASE_NAME, Integer.parseInt(getResources().getString(R.string.database_version)));
	}

	/**
	 * Builds the Google+ post: a VIEW_ITEM call-to-action whose URL and deep link id get
	 * "/?view=true" appended, plus the plain link and id as the post content and the same text as
	 * shareText.
	 */
	private Intent getInteractivePostIntent() {
		Uri callToActionUrl = Uri
				.parse(getString(R.string.plus_example_deep_link_url) + "/?view=true");
		String callToActionDeepLinkId = getString(R.string.plus_example_deep_link_id) + "/?view=true";
		PlusShare.Builder builder = new PlusShare.Builder(this);
		builder.addCallToAction(LABEL_VIEW_ITEM, callToActionUrl,
				callToActionDeepLinkId);
		builder.setContentUrl(Uri.parse(getString(R.string.plus_example_deep_link_url)));
		builder.setContentDeepLinkId(getString(R.string.plus_example_deep_link_id), null, null, null);

		builder.setText("Clock In Clock Out helps businesses track the locations and hours of workers, confirming they are actually where they claim to be.");
		return builder.getIntent();
	}

	/**
	 * Returns the highest SEQ_NO, or 0 when no row can be read, so the first saved record gets 1.
	 * For example, rows 1 to 4 give 4, and the next record gets 5.
	 */
	private int getSequenceNumber() {
		databaseInitializeIfNotExists();
		int i = 0;
		Cursor cursor = DataBaseHandler.select("select max(seq_no) from emp_loc_details");
		if (null != cursor && cursor.getCount() != 0 && cursor.moveToFirst()) {
			i = cursor.getInt(0);
		}
		cursor.close();
		return i;

	}

	/**
	 * Must run after setContentView because it looks up views. The GoogleApiClient is only built
	 * here; it connects when the user taps Google+.
	 */
	private void initialize() {
		mLytHome = (LinearLayout) findViewById(R.id.lyt_home);
		mLytAbout = (LinearLayout) findViewById(R.id.lyt_history);
		mLytMap = (LinearLayout) findViewById(R.id.lyt_show_map);
		mLytLogout = (LinearLayout) findViewById(R.id.lyt_myclient);

		// Initializes WSHandlerClientLocation instance
		wsLocation = new WSHandlerClientLocation(this);
		mPrefs = new SharedPreferenceUtils(this);
		mLocationClient = new LocationUtilClient(this);
		mUtils = new CommonUtils(this);
		mPlusClient = new GoogleApiClient.Builder(this)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		initialize();

		// Restores a pending Google+ share so that a connection completing after recreation still
		// opens the post screen.
		mSharing = savedInstanceState != null
				&& savedInstanceState.getBoolean(STATE_SHARING, false);

		final RelativeLayout row_details = (RelativeLayout) findViewById(R.id.ll_clock_in_details);

		multiButtonDialog = new Dialog(this);
		multiButtonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		multiButtonDialog.setContentView(R.layout.alert_dialog_multiple_btn);
		multiButtonDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		multiButtonDialog.setCanceledOnTouchOutside(false);

		singleButtonDialog = new Dialog(this);
		singleButtonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		singleButtonDialog.setContentView(R.layout.alert_dialog_singlebtn);
		singleButtonDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		singleButtonDialog.setCanceledOnTouchOutside(false);

		secondSingleButtonDialog = new Dialog(this);
		secondSingleButtonDialog
				.requestWindowFeature(Window.FEATURE_NO_TITLE);
		secondSingleButtonDialog.setContentView(R.layout.alert_dialog_singlebtn);
		secondSingleButtonDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		secondSingleButtonDialog.setCanceledOnTouchOutside(false);

		// REORDER_TO_FRONT brings an existing MainpageActivity instance forward instead of
		// stacking a new one, and finish removes this screen.
		mLytHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				Intent intent = new Intent(AboutActivity.this,
						MainpageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();

			}
		});

		mLytAbout.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {

			}
		});

		mLytMap.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				showMap();												
			}
		});

		// Stops the stationary timer before asking for confirmation; the roaming timer is stopped
		// only when the user confirms.
		mLytLogout.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				stopStationaryTimer();
				logout();
			}
			});
		// The share button serves as a proxy: the Facebook image sets its content and clicks it
		// from code.
		final ShareButton shareButton = (ShareButton)findViewById(R.id.share_btn_fb);
		ImageView ivFacebook = (ImageView) findViewById(R.id.iv_facebook);
		ImageView ivGplus = (ImageView) findViewById(R.id.iv_gplus);
		ImageView ivTwitter = (ImageView) findViewById(R.id.iv_twitter);

		// When the client is not connected, the tap only records the intent to share and starts a
		// connection; onConnected then opens the post. isConnecting stops a second connect while
		// one is pending.
		ivGplus.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				if (!mPlusClient.isConnected()) {
					mSharing = true;
					if (!mPlusClient.isConnecting()) {
						mPlusClient.connect();
					}
				}
				else {
					startActivityForResult(getInteractivePostIntent(),
							REQUEST_CODE_INTERACTIVE_POST);
				}
			}
		});
		ivTwitter.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				Intent twitter = new Intent(AboutActivity.this,TwitterShare.class);
				startActivity(twitter);
			}
		});
		ivFacebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				// Image and link come from static fields of SharedPreferenceUtils, and the quote
				// from shareText.
				ShareLinkContent content = new ShareLinkContent.Builder()
						.setContentTitle("Clock In Clock Out")
						.setImageUrl(Uri.parse(SharedPreferenceUtils.shareImageUrl))
						.setContentUrl(Uri.parse(SharedPreferenceUtils.shareLink))
						.setQuote(shareText)
						.build();
				shareButton.setShareContent(content);
				shareButton.performClick();
			}
		});
	}

	/**
	 * Inserts one location row with IS_ALREADY_SYNCED '0' so the next upload picks it up. The time
	 * is formatted in the device's default zone, for example "2024-01-31 14:05:09". SEQ_NO is max
	 * plus one, so 4 existing rows give 5.
	 */
	private void saveToEmp_Loc_Details(final String EMP_ID, final String LATITUDE,
			final String LONGITUDE, final String CLOCK_STATUS,
			final String USER_TYPE) {
		databaseInitializeIfNotExists();
		final String CURRENT_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		sequenceNumber = getSequenceNumber() + 1;

		DataBaseHandler.execute("INSERT INTO " + "EMP_LOC_DETAILS" + "("
				+ "SEQ_NO" + ", " + "EMPLOYEE_ID" + ", " + "LATTITUDE" + ", "
				+ "LONGITUDE" + ", " + "USER_TYPE" + ", " + "CLOCK_STATUS"
				+ ", " + "CURENT_TIME" + ", " + "IS_ALREADY_SYNCED"
				+ ") VALUES" + "('" + sequenceNumber + "','" + EMP_ID + "','"
				+ LATITUDE + "'," + "'" + LONGITUDE + "','" + USER_TYPE + "','"
				+ CLOCK_STATUS + "','" + CURRENT_TIME + "','0');");
	}

	/**
	 * A latitude of "0.0" counts as no fix: it is only logged, and the availability flag is left
	 * as it was. Otherwise the fix is marked available and stored through the location client. It
	 * is then read back, parsed and copied into mPrefs, where showMap and the upload read it.
	 */
	@Override
	public void onReceive(final Message msg) {
		if (!locationChangeEvent.getLatitude().equals("0.0")) {
			LocationTrackingStatus.setLocationAvailable(true);
			mLocationClient.saveLocationSharedPref(locationChangeEvent
					.getLatitude(), locationChangeEvent.getLongitude());
			final String[] presLat = mLocationClient.getLocationSharedPref();
			final double myLat = Double.parseDouble(presLat[0]);
			final double myLng = Double.parseDouble(presLat[1]);
			mPrefs.setMyLocation(myLat, myLng);
		} else {
			Log.v(AboutActivity.class.getSimpleName(),
					"[MainpageActivity] Latitude : "
							+ locationChangeEvent.getLatitude());
		}
	}

	private void logout() {
		String message = "Do you want to logout?";
		showAlertLogout(message);
	}

	/**
	 * Cancels the timer and logs how many cancelled tasks purge removed. It then cancels the task
	 * and logs whether that prevented a run. Both references are nulled, so repeat calls do
	 * nothing.
	 */
	private void stopStationaryTimer() {
		if (mTimerStationary != null) {
			mTimerStationary.cancel();
			Log.i("##timerStationary","Number of cancelled tasks purged: "
							+ mTimerStationary.purge());
			mTimerStationary = null;
		}
		if (doStationaryAsynchronousTask != null) {
			Log.i("doStationaryAsyncTask", "Tracking cancellation status: "
					+ doStationaryAsynchronousTask.cancel());
			doStationaryAsynchronousTask = null;
		}
	}

	/**
	 * Registers for location messages and starts location updates each time the screen returns to
	 * the foreground; unregistering happens in onDestroy.
	 */
	@Override
	public void onResume() {
		super.onResume();
		EventBus.getInstance().register(this);
		MainpageActivity.startLocation(AboutActivity.this);

	}

	@Override
	public void onDestroy() {
		EventBus.getInstance().unRegister(this);
		super.onDestroy();
	}

	/**
	 * Builds a new dialog on the UI thread, so it can be called from any thread.
	 */
	public void showAlertLogout(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {

				final Dialog dialog = new Dialog(AboutActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.alert_dialog_multiple_btn);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setCanceledOnTouchOutside(false);

				final TextView text = (TextView) dialog.findViewById(R.id.txt_message);
				text.setText(message);

				final Button dialogButtonYes = (Button) dialog
						.findViewById(R.id.dialog_btn_one);
				dialogButtonYes.setText("Logout");
				final Button dialogButtonNo = (Button) dialog
						.findViewById(R.id.dialog_btn_two);
				dialogButtonNo.setText("Cancel");

				dialogButtonYes.setOnClickListener(new View.OnClickListener() {
					public void onClick(final View v) {
						dialog.dismiss();
						stopRoamingTimer();
						// Must come before execute: onPreExecute runs synchronously inside execute
						// and reads this flag to decide whether to show the progress dialog.
						// onPostExecute reads the flag again.
						mPrefs.setLogoutStatus(true);
						mPrefs.putString(Constants.loginState,"");
						// The argument 3 becomes CLOCK_STATUS of the final location row saved in
						// doInBackground.
						new PerformBackgroundTaskLocationSend().execute(3);
						mPrefs.setClockinStatusCode(-1);
					}
				});

				dialogButtonNo.setOnClickListener(new View.OnClickListener() {
					public void onClick(final View v) {
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});
	}

	/* Stores the current location with the given clock status, sends unsynced location records to the server and completes the logout. */
	public class PerformBackgroundTaskLocationSend extends AsyncTask<Integer, Void, Void> {
		/**
		 * Created only when logout status is set; each branch of onPostExecute checks for null
		 * before dismissing it.
		 */
		public ProgressDialog progressDialog = null;

		private PerformBackgroundTaskLocationSend() {
		}

		/**
		 * Acts only while logout status is still true. For netFlag 1, 2 or 3 it shows a toast and
		 * leaves the flag set, so the user stays here and can retry. Only netFlag 0 clears the
		 * flag, cleans local data and opens login.
		 */
		@Override
		public void onPostExecute(final Void unused) {
			try {
				if (netFlag == 2) {
					if (mPrefs
							.getLogoutStatus()) {
						mUtils
								.showToast(
										"Please check your internet connection");
						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				} else if (netFlag == 1) {
					if (mPrefs
							.getLogoutStatus()) {
						mUtils.showToast(
								"Server not responding. Please try again.");
						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				} else if (netFlag == 3) {
					if (mPrefs.getLogoutStatus()) {
						mUtils.showToast(
								"Your location is currently unavailable !");
						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				} else {
					// Reached with netFlag 0, which includes runs where some rows were rejected by
					// the server; those rows stay unsynced.
					if (mPrefs.getLogoutStatus()) {
						mPrefs
								.setLogoutStatus(false);
						// After a clock-out, the employee's sent location rows and login rows are
						// deleted. Otherwise only LOGIN_STATUS is set to '0'. Unsent location rows
						// are kept.
						if (mPrefs
								.getClockoutStatus()) {
							databaseInitializeIfNotExists();
							DataBaseHandler
									.execute("DELETE FROM EMP_LOC_DETAILS WHERE EMPLOYEE_ID='"
											+ mPrefs.getEmployeeId() + "' AND IS_ALREADY_SYNCED='1'");
							DataBaseHandler
									.execute("DELETE from EMP_LOGIN_DETAILS where EMPLOYEE_ID='"
											+ mPrefs
											.getEmployeeId() + "'");
						} else {
							DataBaseHandler
									.execute("UPDATE EMP_LOGIN_DETAILS set LOGIN_STATUS='0' where EMPLOYEE_ID='"
											+ mPrefs
											.getEmployeeId() + "'");
						}

						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// NEW_TASK with CLEAR_TASK makes the login screen the root of a fresh
						// task, so Back cannot return here. NO_HISTORY drops the login screen from
						// the stack once the user leaves it.
						final Intent myIntent = new Intent(AboutActivity.this,
								LoginActivity.class);

						myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						finish();
						finish();
						startActivity(myIntent);
					}

				}
			} catch (final Exception e) {
				e.printStackTrace();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			if (mPrefs.getLogoutStatus()) {
				progressDialog = new ProgressDialog(AboutActivity.this);
				progressDialog.setMessage("Logging out..");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

		}

		/**
		 * Resets netFlag so a previous run's result does not leak into this one.
		 */
		@Override
		public Void doInBackground(final Integer... params) {
			netFlag = 0;
			WebServiceResponseHandler.setInstance("https://www.timetracker.example/webservice/app/index.php?r=v5_1/location/list&ws=1");
			WebServiceResponseHandler.getInstance();
			// Store the last known location as a new record
			String[] presLat;
			presLat = mLocationClient.getLocationSharedPref();
			final double myLat = Double.parseDouble(presLat[0]);
			final double myLng = Double.parseDouble(presLat[1]);
			saveToEmp_Loc_Details(mPrefs
							.getEmployeeId(), String.valueOf(myLat),
					String.valueOf(myLng), String.valueOf(params[0]),
					mPrefs.getUserType());
			try {

				// Checks the device connection first (flag 2), then the server (flag 1). Only when
				// both pass are rows read and sent.
				if (NetworkCheck.isOnline(AboutActivity.this)) {
					final String server = "https://www.timetracker.example/webservice/app/index.php?r=v5_1/site/quote&ws=1";
					boolean connectivity;
					connectivity = NetworkCheck
							.checkServerConnectivity(server);
					if (connectivity) {
						try {
							databaseInitializeIfNotExists();
							Cursor cur = DataBaseHandler
									.select("SELECT SEQ_NO,EMPLOYEE_ID, LATTITUDE, LONGITUDE, USER_TYPE, CLOCK_STATUS, CURENT_TIME, IS_ALREADY_SYNCED from EMP_LOC_DETAILS where EMPLOYEE_ID='"
											+ mPrefs
											.getEmployeeId()
											+ "' and IS_ALREADY_SYNCED='0'");

							// Only rows of the current employee with IS_ALREADY_SYNCED '0' are
							// sent, oldest first or in whatever order the query returns.
							if (null != cur && cur.getCount() != 0
									&& cur.moveToFirst()) {
								do {
									employeeId = cur
											.getString(cur.getColumnIndex("EMPLOYEE_ID"));
									latitude = cur.getString(cur
											.getColumnIndex("LATTITUDE"));
									longitude = cur.getString(cur
											.getColumnIndex("LONGITUDE"));
									userType = cur.getString(cur
											.getColumnIndex("USER_TYPE"));
									clockStatus = cur.getString(cur
											.getColumnIndex("CLOCK_STATUS"));
									currentTime = cur.getString(cur
											.getColumnIndex("CURENT_TIME"));
									isAlreadySynced = cur.getString(cur
											.getColumnIndex("IS_ALREADY_SYNCED"));
									String sequence = cur.getString(cur.getColumnIndex
											("SEQ_NO"));
									// Employee id and user type are taken from preferences rather
									// than the row; the query has already restricted rows to this
									// employee.
									isValid = wsLocation
											.sendEmployeeLocation(
													mPrefs.
															getEmployeeId(),
													latitude,
													longitude, clockStatus,
													mPrefs.
															getUserType(),
													currentTime);

									// Only rows the server accepted are marked '1', by employee
									// and SEQ_NO. Rejected rows stay '0' and are resent on the
									// next run.
									if (isValid) {
										databaseInitializeIfNotExists();
										DataBaseHandler
												.execute("UPDATE EMP_LOC_DETAILS set IS_ALREADY_SYNCED='1' where EMPLOYEE_ID='"
														+ mPrefs.getEmployeeId()
														+ "' AND SEQ_NO='"
														+ sequence + "'");
									}

								} while (cur.moveToNext());
							}
							cur.close();
						} catch (final Exception e) {
							// Rows marked before the exception stay marked; the rest remain
							// unsynced.
							netFlag = 3;
							e.printStackTrace();
						}
					} else {
						netFlag = 1;
					}

				} else {
					netFlag = 2;
				}

			} catch (final Exception e) {
				e.printStackTrace();
			}

			return null;
		}

	}

	/**
	 * Both coarse and fine permissions must be granted. If either is missing, only fine location
	 * is requested, and onRequestPermissionsResult retries this method after a grant. With
	 * permission, the map opens only when onReceive has seen a real fix.
	 */
	public void showMap() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (ContextCompat.checkSelfPermission(
						AboutActivity.this.getApplicationContext(),
						android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat
								.checkSelfPermission(
										AboutActivity.this.getApplicationContext(),
										android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

					if (LocationTrackingStatus.isAvailable()) {
						finish();
						final Intent intent = new Intent(AboutActivity.this,
								MapPageActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
					} else {
						mUtils
								.showAlertSingleBtn(
										"Your location is currently unavailable !");
					}
				} else {
					ActivityCompat
							.requestPermissions(
									AboutActivity.this,
									new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION },
									MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
				}
			}
		});
	}

	/**
	 * A grant registers for location messages, starts updates and calls showMap again. A denial or
	 * cancelled request only shows a toast.
	 */
	@Override
	public void onRequestPermissionsResult(final int requestCode,
			final String permissions[], final int[] grantResults) {
		switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				EventBus.getInstance().register(this);
				MainpageActivity.startLocation(AboutActivity.this);
				showMap();
			} else {
				Toast.makeText(this, "Enable location access to use the app",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		}
	}

	/**
	 * Same as stopStationaryTimer but for the roaming timer and task; called only when logout is
	 * confirmed.
	 */
	public void stopRoamingTimer() {
		if (mTimerRoaming != null) {
			mTimerRoaming.cancel();
			Log.i("##timerRoaming",
					"Number of cancelled tasks purged: "
							+ mTimerRoaming.purge());
			mTimerRoaming = null;
		}
		if (doRoamingAsynchronousTask != null) {
			Log.i("doRoamingAsyncTask", "Tracking cancellation status: "
					+ doRoamingAsynchronousTask.cancel());
			doRoamingAsynchronousTask = null;
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_SHARING, mSharing);
	}

	/**
	 * Returns null when Play services is available, so no dialog is shown. A recoverable error
	 * returns the Play services dialog, and any other error returns a generic message. Both route
	 * cancellation to onCancel.
	 */
	@Override
	public Dialog onCreateDialog(final int id) {
		switch (id) {
		case DIALOG_GET_GOOGLE_PLAY_SERVICES:
			int available = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(this);
			if (available == ConnectionResult.SUCCESS) {
				return null;
			}
			if (GooglePlayServicesUtil.isUserRecoverableError(available)) {
				return GooglePlayServicesUtil.getErrorDialog(available,
						this, REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES,
						this);
			}
			return new AlertDialog.Builder(this)
					.setMessage(R.string.plus_generic_error).setCancelable(true)
					.setOnCancelListener(this).create();

		default:
			return super.onCreateDialog(id);
		}
	}


	/**
	 * Connections not started by a share tap do nothing. The flag is cleared before launching, so
	 * a later reconnect does not open the post screen again.
	 */
	@Override
	public void onConnected(final Bundle connectionHint) {
		if (!mSharing) {
			return;
		}
		mSharing = false;
		startActivityForResult(getInteractivePostIntent(),
				REQUEST_CODE_INTERACTIVE_POST);
	}


	@Override
	public void onCancel(final DialogInterface dialog) {
		Log.e("ShareActivity", "Unable to sign the user in.");
	}

	/**
	 * Below KitKat the home screen is brought forward explicitly before finishing; on KitKat and
	 * later the activity just finishes.
	 */
	@Override
	public void onBackPressed() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			final Intent intent = new Intent(this, MainpageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onConnectionSuspended(final int cause) {

	}

	/**
	 * Only a pending share triggers resolution, such as sign-in. mSharing stays true, so a later
	 * successful connection still opens the post. If the resolution intent cannot be sent, it
	 * simply tries to connect again.
	 */
	@Override
	public void onConnectionFailed(final ConnectionResult connectionResult) {
		if (!mSharing) {
			return;
		}
		try {
			connectionResult.startResolutionForResult(this,
					REQUEST_CODE_SIGN_IN);
		} catch (final IntentSender.SendIntentException e) {
			mPlusClient.connect();
		}
	}

}
