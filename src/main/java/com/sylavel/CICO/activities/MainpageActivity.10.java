package com.sylavel.CICO.activities;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import androidx.fragment.app.FragmentActivity;
import com.sylavel.CICO.util.Constants;
import com.sylavel.location.event.EventBusListener;
import java.util.Timer;

public class MainpageActivity extends FragmentActivity implements EventBusListener {

	public String inputText;
	public Dialog dialog;
	public String message = "";

	/**
	 * Shows a non-cancelable "Authenticating.." dialog, then turns the stored net flag, user type
	 * and clock-in status code into one alert and, on success, into clock-in state.
	 */
	public class performBackgroundTaskClockin extends AsyncTask<Void, Void, Void> {

		public ProgressDialog progressDialog;

		@Override
		public void onPostExecute(Void result) {
			try {

				// A net flag of 2 only dismisses the dialog; handling still continues into the
				// clock-in checks below.
				if (MainpageActivity.getNetFlag(MainpageActivity.this) == 2) {
					progressDialog.dismiss();
				}

				// A net flag of 1 dismisses the dialog and ends handling with no alert.
				if (MainpageActivity.getNetFlag(MainpageActivity.this) == 1) {
					progressDialog.dismiss();
				}

				else if (MainpageActivity.isClockedIn(MainpageActivity.this)) {

					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}

					// The current client PIN is recorded as the last clocked-in PIN before any
					// alert is shown.
					MainpageActivity.getPreferenceUtils(MainpageActivity.this)
							.setLastClockedInClientPin(MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClientPin());

					// User types other than E and S only get an alert here; no roaming timer,
					// remaining-time task or clock-in state is touched.
					if (!MainpageActivity.getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("E")
							&& !MainpageActivity.getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {

						if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinAlready()) {
							progressDialog.dismiss();
							MainpageActivity.getCommonUtils(MainpageActivity.this).showAlertSingleBtn("You are already clocked in.");
							// Cleared after reporting, so the "already clocked in" alert shows
							// once per occurrence.
							MainpageActivity.getPreferenceUtils(MainpageActivity.this).setClockinAlready(false);
						} else {
							progressDialog.dismiss();
							MainpageActivity.this.showAlertSingleBtn("You are successfully clocked in.");
						}
					} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinAlready()) {
						progressDialog.dismiss();
						new performBackgroundTimeRemaining().execute(new Void[0]);
						MainpageActivity.applyClockinState(MainpageActivity.this, true);
						MainpageActivity.getCommonUtils(MainpageActivity.this).showAlertSingleBtn("You are already clocked in.");
						MainpageActivity.getPreferenceUtils(MainpageActivity.this).setClockinAlready(false);
					} else {
						progressDialog.dismiss();
						// Status code 10 swaps the success text for the moved-out message, but
						// clock-in state is still applied below.
						if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 10) {
							MainpageActivity.this.showAlertSingleBtn(Constants.movedout_msg);
						} else {
							MainpageActivity.this.showAlertSingleBtn("You are successfully clocked in.");
						}

						if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("E")
								|| MainpageActivity.getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {

							// restart the roaming location timer
							if (MainpageActivity.getTimerRoaming() != null) {
								// The old timer is cancelled before it is replaced, so two
								// roaming-location schedules never run at once.
								MainpageActivity.getTimerRoaming().cancel();
								MainpageActivity.setTimerRoaming((Timer) null);
							}
							MainpageActivity.setTimerRoaming(new Timer());
							MainpageActivity.runSendRoamingEmployeeLocation(MainpageActivity.this);
						}
						MainpageActivity.applyClockinState(MainpageActivity.this, true);
						new performBackgroundTimeRemaining().execute(new Void[0]);
					}

					progressDialog.dismiss();
				} else {
					boolean isEmployee = MainpageActivity.getPreferenceUtils(MainpageActivity.this).getUserType()
							.equalsIgnoreCase("E");
					// status code 6 keeps this default message
					String statusMessage = "Unauthorized clockin !";
					// For users who are neither E nor S, code 0 means an invalid PIN and any
					// unlisted code falls back to the network error text.
					if (!isEmployee
							&& !MainpageActivity.getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {
						if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 0) {
							statusMessage = "PIN you have entered is invalid !";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 3) {
							statusMessage = "Your account PIN is invalid. Please contact administrator";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 4) {
							statusMessage = "Your account is currently not active. Please contact administrator.";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 5) {
							statusMessage = "This Client is currently not active. Please contact administrator.";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 6) {
							statusMessage = statusMessage;
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 7) {
							statusMessage = "An Employee is already clocked in at this client's location.";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 9) {
							statusMessage = "This consumer or client has reached their service limit at this time. Please try again in two to three days or contact your supervisor.";
						} else {
							statusMessage = "Network error. Please try after sometime.";
						}
					} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() != 0) {
						if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 3) {
							statusMessage = "PIN you have entered is invalid !";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 4) {
							statusMessage = "Your account is currently not active. Please contact administrator.";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 5) {
							statusMessage = "Your Client is currently not active. Please contact administrator.";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 6) {
							statusMessage = statusMessage;
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 7) {
							statusMessage = "An Employee is already clocked in at this client's location.";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 9) {
							statusMessage = "This consumer or client has reached their service limit at this time. Please try again in two to three days or contact your supervisor.";
						} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getDonotAllowRoaming().equalsIgnoreCase("1")
								&& !MainpageActivity.isClockedIn(MainpageActivity.this)) {
							statusMessage = " You are too far from the client to be able to clockin";
						} else {
							statusMessage = "Network error. Please try after sometime.";
						}
					} else if (MainpageActivity.getPreferenceUtils(MainpageActivity.this).getUserType().equalsIgnoreCase("S")) {
						statusMessage = "PIN you have entered is invalid !";
					} else {
						statusMessage = "Your account PIN is invalid. Please contact administrator";
					}
					MainpageActivity.getCommonUtils(MainpageActivity.this).showAlertSingleBtn(statusMessage);
				}
				// Final guard for every branch, including the failure path, which shows its alert
				// without dismissing first.
				if (progressDialog != null) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			} catch (Exception e) {
				// Any exception is only logged; the remaining steps of this method are skipped.
				e.printStackTrace();
			}

		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = new ProgressDialog(MainpageActivity.this);
				progressDialog.setMessage("Authenticating..");
				// The user cannot dismiss the dialog while authenticating; only onPostExecute
				// closes it.
				progressDialog.setCancelable(false);
				progressDialog.show();
			} catch (Exception e) {

			}

		}
	}

}
