/*
 * Runs the sign-in screen. On creation it first checks for an earlier session: a stored login
 * state of "1" plus a stored expiry date that is still in the future sends the user straight to
 * MainpageActivity. Otherwise it wires the username, password, remember-password toggle, about-us
 * link and buttons. Two AsyncTasks do the network work. One fetches an about-us URL and a version
 * string and caches them in the activity's own preferences, which LoadPreferences then shows. The
 * other authenticates the entered credentials and, on success, saves them with the login state,
 * expiry date and user type. netFlag carries a status code from each task's background half to its
 * UI half.
 */
package com.sylavel.CICO.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sylavel.CICO.R;
import com.sylavel.CICO.WSHandlerForVersion;
import com.sylavel.CICO.WSHandlerLogin;
import com.sylavel.CICO.util.CommonUtils;
import com.sylavel.CICO.util.Constants;
import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.sframe.DataBaseHandler;
import com.sylavel.sframe.NetworkCheck;
import com.sylavel.sframe.WebServiceResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LoginActivity extends Activity {

	/**
	 * Database file name passed to DataBaseHandler.getInstance, always paired with the integer
	 * parsed from R.string.database_version.
	 */
	public static final String DATABASE_NAME = "CICOandroid.db";

	/**
	 * Handle to the "expiry_date_sp" preferences file. It holds the expiry date and user type
	 * written after a successful login and read by the auto-login check in onCreate.
	 */
	public SharedPreferences expiryDatePrefs;


	public CommonUtils mUtils;
	public EditText mEdtUsername, mEdtPassword;
	public TextView mTextVersion, mTextAboutus;

	public Button mBtnSubmit, mBtnExit;
	/**
	 * userName and passWord are copied from the fields just before the authorize task starts,
	 * because its background thread reads them. savedPassword is filled only by
	 * hasRememberedPassword.
	 */
	public String userName, passWord, savedPassword = "";
	public boolean isValid;
	/**
	 * Status code set by the background tasks and read in onPostExecute: 0 means reachable, 1
	 * means server unreachable, 2 means no internet, and 3 means authenticateLogin threw.
	 */
	public int netFlag = 0;
	public SharedPreferenceUtils mPrefs;

	/**
	 * aboutUs and versionNumber are filled by the version task; versionName is filled only from
	 * the cache in LoadPreferences.
	 */
	public String versionNumber = "", aboutUs = "", versionName;

	public WebServiceResponseHandler wsHandler;

	public static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

	/**
	 * True only while the password field holds a value auto-filled from the remembered-password
	 * table. It selects the message shown when the server answers is_active "0".
	 */
	public boolean isPasswordTakenFromDb = false;
	public Button rememberPasswordButton;
	public LinearLayout rememberPasswordLayout;
	/**
	 * As read by the version task, index 0 is the about-us URL and index 1 is the version number;
	 * setVersionDetails replaces the whole list.
	 */
	public ArrayList<String> versionDetails;

	/**
	 * getCurrentFocus can return no view when nothing has focus; the try absorbs the resulting
	 * exception, so hiding the keyboard is best effort.
	 */
	private void HideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			try {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the same activity-private store that SavePreferences writes, so the keys
	 * "VersionNumber" and "AboutusUrl" must match. With no cache the label reads "Version: "
	 * followed by an empty string.
	 */
	private void LoadPreferences() {

		SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
		versionName = settings.getString("VersionNumber", "");
		aboutUs = settings.getString("AboutusUrl", "");
		mTextAboutus.setVisibility(View.VISIBLE);
		mTextVersion.setText("Version: " + versionName);

	}

	/**
	 * commit writes synchronously; its callers run it from the version task's background thread.
	 */
	private void SavePreferences(String key, String value) {

		SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);

		editor.commit();
	}

	/**
	 * Opens the database helper; a version resource that is not an integer makes Integer.parseInt
	 * throw.
	 */
	private void databaseInitializeIfNotExists() {
		String db_version = null;
		db_version = getResources().getString(R.string.database_version);
		DataBaseHandler.getInstance(LoginActivity.this, DATABASE_NAME,
				Integer.parseInt(db_version));
	}

	/**
	 * Opens the cached about-us URL with ACTION_VIEW; any exception from startActivity, such as no
	 * app handling the URL, is ignored.
	 */
	private void onAboutusClick(View view) {

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aboutUs));
		try {
			startActivity(intent);
		} catch (Exception e) {
		}

	}

	/**
	 * Back shows the same exit confirmation as the exit button.
	 */
	@Override
	public void onBackPressed() {
		mUtils.showAlertExitSafely();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginpage);

		mPrefs = new SharedPreferenceUtils(LoginActivity.this);
		// Auto-login: loginState becomes "1" only after a successful authorization. "yyyy-MM-dd"
		// parses to local midnight at the start of that day, so the account counts as expired from
		// the first moment of the expiry day, because curdate.before(date) is then false.
		if (mPrefs.getString(Constants.loginState).equals("1")) {
			try {
				String dateFormat = "yyyy-MM-dd";

				expiryDatePrefs= getSharedPreferences("expiry_date_sp", MODE_PRIVATE);

				String expélioryDate = expiryDatePrefs.getString(Constants.expirydate, null);


				// With no stored expiry, this restarts the login screen, marks the user as logged
				// out and clears loginState, so the new instance skips this branch.
				if (expélioryDate == null || TextUtils.isEmpty(expélioryDate)) {

					Intent i = new Intent(LoginActivity.this,
							LoginActivity.class);
					startActivity(i);
					mPrefs.setLogoutStatus(true);
					mPrefs.putString(Constants.loginState, "");
					LoginActivity.this.finish();

				} else {

					SimpleDateFormat format = new SimpleDateFormat(dateFormat);
					java.util.Date date = format.parse(expélioryDate);
					java.util.Date curdate = new Date();
					// A future expiry opens the main page and closes this screen. A past one only
					// shows a toast, and setup below continues so the user can sign in again.
					if (curdate.before(date)) {

						Intent i = new Intent(LoginActivity.this,
								MainpageActivity.class);
						startActivity(i);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						LoginActivity.this.finish();

					} else {
						Toast.makeText(LoginActivity.this, getResources().getString(R.string.accountExpired),
								Toast.LENGTH_SHORT).show();

					}
				}

			} catch (ParseException e) {
				// A stored date not in yyyy-MM-dd form lands here, and the login form is set up as
				// usual.
				e.printStackTrace();
			}
		}

		versionDetails = new ArrayList<String>();

		mUtils = new CommonUtils(LoginActivity.this);

		mBtnSubmit = (Button) findViewById(R.id.btn_signin);
		mBtnExit = (Button) findViewById(R.id.btn_exit);
		mEdtUsername = (EditText) findViewById(R.id.editText1);
		mEdtPassword = (EditText) findViewById(R.id.editText2);
		mTextAboutus = (TextView) findViewById(R.id.AboutUs_click);
		mTextVersion = (TextView) findViewById(R.id.Version_code);
		mTextAboutus.setVisibility(View.INVISIBLE);

		rememberPasswordButton = (Button) findViewById(R.id.btn_login_remember_pwd);
		// The toggle's state lives in its tag string, "checked" or "notchecked". The click
		// listener and the successful-login branch both read it, and it starts as "checked".
		rememberPasswordButton.setBackgroundResource(R.drawable.checked);
		rememberPasswordButton.setTag("checked");

		rememberPasswordLayout = (LinearLayout) findViewById(R.id.ll_cb_layout);


		DataBaseHandler.getInstance(LoginActivity.this, DATABASE_NAME,
				Integer.parseInt(getResources().getString(R.string.database_version)));

		String employeeId = mPrefs.getEmployeeId();
		// Prefills both fields from saved preferences, which hold the trimmed values stored after
		// the last successful login.
		mEdtUsername.setText(mPrefs.getUsername());
		mEdtPassword.setText(mPrefs.getUserpassword());
		if (employeeId != null) {
			databaseInitializeIfNotExists();
		}

		// Online, the version task fetches fresh values and its onPostExecute calls
		// LoadPreferences; offline, the cached values are shown at once. Either path makes the
		// about-us link visible.
		if (NetworkCheck.isOnline(LoginActivity.this)) {

			new performBackgroundTaskGetVersionNumber().execute();
		} else
			LoadPreferences();

		rememberPasswordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Flips tag and icon together and persists the new choice immediately, so a later
				// login reads the same state.
				if (v.getTag().equals("notchecked")) {
					v.setTag("checked");
					rememberPasswordButton
							.setBackgroundResource(R.drawable.checked);

					getPrefs(LoginActivity.this).setRememberPasswordChecked(true);
				} else if (v.getTag().equals("checked")) {

					v.setTag("notchecked");
					rememberPasswordButton
							.setBackgroundResource(R.drawable.checked_not);

					getPrefs(LoginActivity.this).setRememberPasswordChecked(false);
				}
			}
		});

		mEdtUsername
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// When the username field loses focus, the flag is reset first so a typed
						// password is never treated as remembered. It is set again only if a saved
						// password exists for the typed name; focus can then move to the remember
						// layout instead of the password field.
						if (!hasFocus) {

							isPasswordTakenFromDb = false;
							if (hasRememberedPassword()) {
								mEdtPassword.setText(savedPassword);
								isPasswordTakenFromDb = true;
								((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
										mEdtPassword.getWindowToken(), 0);

								rememberPasswordLayout.setFocusable(true);
								rememberPasswordLayout
										.setFocusableInTouchMode(true);
							}
						}
					}
				});

		mTextAboutus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				onAboutusClick(v);
			}
		});

		mEdtUsername.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				// Any edit clears the error marker so a stale error does not outlive the text it
				// was about.
				mEdtUsername.setError(null);
			}
		});

		mEdtPassword.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				mEdtPassword.setError(null);
			}
		});

		mBtnExit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				mUtils.showAlertExitSafely();
			}
		});

		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Both coarse and fine location must be granted; if either is missing, only fine
				// is requested. For example, coarse granted and fine denied still brings up the
				// request dialog, and the result is handled in onRequestPermissionsResult.
				if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(getApplicationContext(),
						Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) {

					// Whitespace-only input counts as empty and the field is cleared. The
					// untrimmed text is what gets sent for authorization.
					if (mEdtUsername.getText().toString().trim().equals("")) {
						mEdtUsername.setText("");
						mUtils.showAlertSingleBtn("Please fill username");
						mEdtUsername.requestFocus();
					} else if (mEdtPassword.getText().toString().trim()
							.equals("")) {
						mEdtPassword.setText("");
						mUtils.showAlertSingleBtn("Please fill password");
						mEdtPassword.requestFocus();
					} else {
						userName = mEdtUsername.getText().toString();
						passWord = mEdtPassword.getText().toString();

						// GPS must be on as well; otherwise a settings alert is shown and no
						// request is made.
						if (mUtils.isGpsAvailable()) {

							HideSoftKeyboard();
							// Every branch of performBackgroundTaskAuthorize.onPostExecute,
							// including its catch, dismisses this dialog.
							mUtils.ProgressDialogStart("Loading",
									"Authenticating..", false);

							new performBackgroundTaskAuthorize().execute();
						} else {
							mUtils.showAlertGpsSettings();
						}
					}
				} else {
					// Request fine location permission
					ActivityCompat.requestPermissions(LoginActivity.this,
							new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
							MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
				}
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Only the first grant result is checked, which matches the single fine-location
			// permission requested. A grant repeats the same validation and start-up as the
			// sign-in click.
			case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {

				// Received permission result for fine location permission.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (mEdtUsername.getText().toString().trim().equals("")) {
						mEdtUsername.setText("");
						mUtils.showAlertSingleBtn("Please fill username");
						mEdtUsername.requestFocus();
					} else if (mEdtPassword.getText().toString().trim()
							.equals("")) {
						mEdtPassword.setText("");
						mUtils.showAlertSingleBtn("Please fill password");
						mEdtPassword.requestFocus();
					} else {
						userName = mEdtUsername.getText().toString();
						passWord = mEdtPassword.getText().toString();

						if (mUtils.isGpsAvailable()) {

							HideSoftKeyboard();
							mUtils.ProgressDialogStart("Loading",
									"Authenticating..", false);

							new performBackgroundTaskAuthorize().execute();
						} else {
							mUtils.showAlertGpsSettings();
						}
					}

				} else {
					// On denial nothing is sent; the user can tap sign-in again to get the request
					// again.
					Toast.makeText(LoginActivity.this, "Enable location access to use the app", Toast.LENGTH_SHORT).show();
				}
			}

		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Fetches the about-us URL and version string, caches non-empty values, then refreshes the
	 * labels on the UI thread.
	 */
	public class performBackgroundTaskGetVersionNumber
			extends
			AsyncTask<Void, Void, Void> {

		private performBackgroundTaskGetVersionNumber() {
		}

		@Override
		public Void doInBackground(Void... params) {

			// Sets the endpoint on the shared WebServiceResponseHandler before the handler is
			// stored in wsHandler and WSHandlerForVersion is created.
			WebServiceResponseHandler.setInstance("https://api.example/webservice/app/index.php?r=v5_1/site/quote&ws=1");

			setWsHandler(LoginActivity.this, WebServiceResponseHandler.getInstance());
			WSHandlerForVersion wsHandlerForVersion = new WSHandlerForVersion(
					LoginActivity.this);
			if (NetworkCheck.isOnline(LoginActivity.this)) {

				boolean response = NetworkCheck
						.checkServerConnectivity("https://api.example/webservice/app/index.php?r=v5_1/site/quote&ws=1");

				if (response) {

					// The list is replaced by the handler's result; a non-empty list must hold at
					// least two entries, or get(1) throws.
					setVersionDetails(LoginActivity.this, wsHandlerForVersion.getVersionNumber());
					if (!versionDetails.isEmpty()) {

						aboutUs = versionDetails.get(0);
						versionNumber = versionDetails.get(1);

					}
					// Only non-empty values overwrite the cache, so a fetch that returns nothing
					// keeps the previously cached URL and version.
					if (!aboutUs.equals("") && aboutUs != null) {
						savePreferenceValue(LoginActivity.this, "AboutusUrl",
								aboutUs);

					}
					if (!versionNumber.equals("") && versionNumber != null)
						savePreferenceValue(LoginActivity.this, "VersionNumber",
								versionNumber);

				} else {
					// Server not reachable
					netFlag = 1;

				}
			} else {
				// Unable to get Internet connection
				netFlag = 2;
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {

			try {

				// All three branches reload the labels from the cache. Codes 1 and 2 are also
				// reset to 0 so they do not carry into the next task. This runs on the UI thread,
				// where LoadPreferences may touch views.
				if (netFlag == 2) {

					reloadPreferences(LoginActivity.this);
					netFlag = 0;
				} else if (netFlag == 1) {
					reloadPreferences(LoginActivity.this);
					netFlag = 0;
				} else {
					reloadPreferences(LoginActivity.this);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the entered credentials and turns the outcome into navigation, stored session data or
	 * an alert.
	 */
	public class performBackgroundTaskAuthorize extends
			AsyncTask<Void, Void, Void> {

		private performBackgroundTaskAuthorize() {
		}

		@Override
		public Void doInBackground(Void... arg0) {

			WebServiceResponseHandler.setInstance("https://api.example/webservice/app/index.php?r=v5_1/site/quote&ws=1");

			WSHandlerLogin wsHandlerForLogin = new WSHandlerLogin(LoginActivity.this);

			// Reset so a code left by the version task or an earlier attempt does not decide this
			// result.
			netFlag = 0;

			if (NetworkCheck.isOnline(LoginActivity.this)) {

				boolean response = NetworkCheck
						.checkServerConnectivity("https://api.example/webservice/app/index.php?r=v5_1/site/quote&ws=1");

				if (response) {

					try {

						isValid = wsHandlerForLogin.authenticateLogin(LoginActivity.this, userName,
								passWord, "from_login");

					} catch (Exception e) {
						e.printStackTrace();
						// Code 3 is checked before isValid in onPostExecute, so a thrown exception
						// always shows "Login failed".
						netFlag = 3;

					}
				} else {
					// Server not reachable
					netFlag = 1;

				}
			} else {
				// Unable to get Internet connection
				netFlag = 2;
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {

			try {

				// Order matters: the network and exception codes come first, then isValid, and
				// only then the server's is_active status.
				if (netFlag == 2) {

					mUtils.ProgressDialogDismiss();

					mUtils.showAlertSingleBtn("Please check your internet connection");

				} else if (netFlag == 1) {
					mUtils.ProgressDialogDismiss();

					mUtils.showAlertSingleBtn("Server not responding. Please try again.");

				} else if (netFlag == 3) {
					mEdtUsername.setText("");
					mEdtPassword.setText("");

					mUtils.ProgressDialogDismiss();

					mUtils.showAlertSingleBtn("Login failed please try again.");

				} else if (isValid) {

					mUtils.ProgressDialogDismiss();

					// The trimmed field values are what get stored and later used to prefill the
					// form.
					String userPassword = mEdtPassword.getText().toString().trim();

					String username = mEdtUsername.getText().toString().trim();

					getPrefs(LoginActivity.this).setUserpassword(userPassword);

					getPrefs(LoginActivity.this).setUserNameToDB(username);

					// This value makes the next onCreate try to skip the login screen.
					getPrefs(LoginActivity.this).putString(Constants.loginState, "1");
					if (rememberPasswordButton.getTag().equals("checked")) {
						getPrefs(LoginActivity.this).setRememberPasswordChecked(true);
					} else {
						getPrefs(LoginActivity.this).setRememberPasswordChecked(false);

					}


					expiryDatePrefs= getSharedPreferences("expiry_date_sp", MODE_PRIVATE);


					// Expiry date and user type come from static fields on WSHandlerLogin. commit
					// is synchronous, so the reread just below sees the new values.
					SharedPreferences.Editor edd=expiryDatePrefs.edit();

					edd.putString(Constants.expirydate,WSHandlerLogin.expiry_date);

					edd.putString(Constants.usertype,WSHandlerLogin.usertype);

					edd.commit();


					expiryDatePrefs= getSharedPreferences("expiry_date_sp", MODE_PRIVATE);

					String dateFormat = "yyyy-MM-dd";
					String expélioryDate = expiryDatePrefs.getString(Constants.expirydate, null);

					// Repeats the expiry rule from onCreate, now with the freshly stored date.
					if (expélioryDate == null || TextUtils.isEmpty(expélioryDate)) {

						Intent i = new Intent(LoginActivity.this,
								LoginActivity.class);
						startActivity(i);
						mPrefs.setLogoutStatus(true);
						mPrefs.putString(Constants.loginState, "");
						LoginActivity.this.finish();

					} else {

						SimpleDateFormat format = new SimpleDateFormat(
								dateFormat);
						java.util.Date date = format.parse(expélioryDate);

						java.util.Date curdate = new Date();
						if (curdate.before(date)) {

							Intent i = new Intent(LoginActivity.this,
									MainpageActivity.class);
							startActivity(i);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							LoginActivity.this.finish();

						} else {
							// An expired date is only logged; the dialog is already dismissed and
							// the user stays on this screen.
							Log.v("timeout", curdate + "    " + WSHandlerLogin.expiry_date);


						}
					}

				} else {

					mUtils.ProgressDialogDismiss();

					// "0" means the credentials were rejected. If the password was auto-filled
					// from the remembered table, only the password is cleared and a
					// changed-password message is shown. "2" and "3" show expiry messages, and any
					// other value shows nothing more.
					if (WSHandlerLogin.is_active.equalsIgnoreCase("0")) {
						if(isPasswordTakenFromDb){
							mEdtPassword.setText("");
							mEdtPassword.requestFocus();
							mUtils.showAlertSingleBtn("Your password might be modified. Please contact administrator");
							isPasswordTakenFromDb = false;
						} else{
							mEdtUsername.setText("");
							mEdtPassword.setText("");
							mEdtUsername.requestFocus();
							mUtils.showAlertSingleBtn("Incorrect username or password");
						}
					} else if (WSHandlerLogin.is_active.equalsIgnoreCase("2")) {
						mEdtUsername.setText("");
						mEdtPassword.setText("");
						mEdtUsername.requestFocus();
						mUtils.showAlertSingleBtn("Your account has been expired. Please contact administrator.");
					} else if (WSHandlerLogin.is_active.equalsIgnoreCase("3")) {
						mEdtUsername.setText("");
						mEdtPassword.setText("");
						mEdtUsername.requestFocus();
						mUtils.showAlertSingleBtn("Your account has been expired.");
					}

				}
			} catch (Exception e) {
				// Any exception here, such as an unparsable expiry date, clears both fields. It
				// also unchecks the remember toggle's icon and tag without changing the stored
				// remember-password setting.
				mEdtUsername.setText("");
				mEdtPassword.setText("");

				mUtils.ProgressDialogDismiss();

				mUtils.showAlertSingleBtn("Login failed please try again.");

				if (rememberPasswordButton.getTag().equals("checked")) {
					rememberPasswordButton
							.setBackgroundResource(R.drawable.checked_not);
					rememberPasswordButton.setTag("notchecked");
				}

			}
		}
	}

	/*
	 * Checks if a password for the entered user name is saved in the DB;
	 * if so, it is stored in savedPassword.
	 */

	public boolean hasRememberedPassword() {
		// Looks up the lower-cased username, doubling single quotes so a name such as O'Neil
		// becomes 'o''neil' inside the SQL literal. The first row's EMP_PASSWORD goes into
		// savedPassword.
		boolean hasPassword = false;
		String userName = mEdtUsername.getText().toString();
		databaseInitializeIfNotExists();

		final Cursor c = DataBaseHandler
				.select("select EMP_PASSWORD from EMP_REMEMBER__PWD_DETAILS where EMP_USER_NAME='"
						+ userName.toLowerCase().replace("'", "''")
						+ "'");

		if (c != null && c.getCount() != 0 && c.moveToFirst()) {
			savedPassword = c
					.getString(c
							.getColumnIndex("EMP_PASSWORD"));
			hasPassword = true;
		}
		c.close();

		return hasPassword;
	}

	/*
	 * Setters and getter section
	 */
	public static WebServiceResponseHandler setWsHandler(LoginActivity obj,
														 WebServiceResponseHandler wsHandler) {
		// Each static setter from here on assigns a field of the given activity and returns the
		// new value; each getter returns the field as it is.
		obj.wsHandler = wsHandler;
		return obj.wsHandler;
	}

	public static ArrayList setVersionDetails(LoginActivity obj,
											  ArrayList versionDetails) {
		obj.versionDetails = versionDetails;
		return obj.versionDetails;
	}

	public static ArrayList getVersionDetails(LoginActivity obj) {
		return obj.versionDetails;
	}

	public static int setNetFlag(LoginActivity obj, int netFlag) {
		obj.netFlag = netFlag;
		return obj.netFlag;
	}

	public static int getNetFlag(LoginActivity obj) {
		return obj.netFlag;
	}

	public static String setAboutUs(LoginActivity obj, String aboutUs) {

		obj.aboutUs = aboutUs;
		return obj.aboutUs;
	}

	public static String getAboutUs(LoginActivity obj) {
		return obj.aboutUs;
	}

	public static String setVersionNumber(LoginActivity obj,
										  String versionNumber) {

		obj.versionNumber = versionNumber;
		return obj.versionNumber;
	}

	public static String getVersionNumber(LoginActivity obj) {
		return obj.versionNumber;
	}

	public static String setUserName(LoginActivity obj, String userName) {

		obj.userName = userName;
		return obj.userName;
	}

	public static String getUserName(LoginActivity obj) {
		return obj.userName;
	}

	public static String setPassWord(LoginActivity obj, String passWord) {

		obj.passWord = passWord;
		return obj.passWord;
	}

	public static String getPassWord(LoginActivity obj) {
		return obj.passWord;
	}

	public static boolean setValid(LoginActivity obj, boolean isValid) {

		obj.isValid = isValid;
		return obj.isValid;
	}

	public static boolean getIsValid(LoginActivity obj) {
		return obj.isValid;
	}

	public static boolean setPasswordTakenFromDb(LoginActivity obj,
												 boolean isTakenFromDb) {
		obj.isPasswordTakenFromDb = isTakenFromDb;
		return obj.isPasswordTakenFromDb;
	}

	public static boolean isPasswordTakenFromDb(LoginActivity obj) {
		return obj.isPasswordTakenFromDb;
	}

	public static SharedPreferenceUtils getPrefs(LoginActivity obj) {
        // Returns the SharedPreferenceUtils created in onCreate, so it is usable only after
        // onCreate has run.
        return obj.mPrefs;

    }

	public static EditText getEdtUsername(LoginActivity obj) {
		return obj.mEdtUsername;
	}

	public static EditText getEdtPassword(LoginActivity obj) {
		return obj.mEdtPassword;
	}

	public static CommonUtils getUtils(LoginActivity obj) {
		return obj.mUtils;
	}

	public static void savePreferenceValue(LoginActivity obj, String key,

										   String value) {
		// Gives the version task access to the private SavePreferences.
		obj.SavePreferences(key, value);
	}

	public static void reloadPreferences(LoginActivity obj) {
		// Must be called on the UI thread, because LoadPreferences updates views.
		obj.LoadPreferences();
	}

	public static void hideKeyboard(LoginActivity obj) {
		// Gives static callers access to the private keyboard-hiding helper.
		obj.HideSoftKeyboard();
	}

	public static void openAboutUs(LoginActivity obj, View V) {
		// Gives static callers access to the private about-us handler.
		obj.onAboutusClick(V);
	}

}
