package com.sylavel.CICO.activities;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import androidx.fragment.app.FragmentActivity;
import com.sylavel.CICO.util.Constants;
import com.sylavel.location.event.EventBusListener;

public class MainpageActivity extends FragmentActivity implements
		EventBusListener {

	public Dialog dialog;
	public int clockoutStatus = 0;
	public String pendingMessage = "", statusMessage = "";

	/**
	 * Background process to perform clockout actions.
	 * 
	 */
	public class performBackgroundTaskClockout extends
			AsyncTask<Void, Void, Void> {
		public ProgressDialog progressDialog;
		public boolean isAutoClockOut = false;
		public boolean isPending = false;

		/**
		 * Creates the clockout task.
		 */
		public performBackgroundTaskClockout(boolean isAutoClockOut) {

			this.isAutoClockOut = isAutoClockOut;
		}

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		/**
		 * After background process executed based on response UI will update.
		 */
		@Override
		public void onPostExecute(Void result) {
			try {
				// Net flags 2 and 1 only close the progress dialog. Any other value falls through
				// to the clocked-in check below, so no alert is shown for those two flags.
				if (getNetFlag(MainpageActivity.this) == 2) {
					progressDialog.dismiss();

				} else if (getNetFlag(MainpageActivity.this) == 1) {
					progressDialog.dismiss();
				} else {

					// Not being clocked in after the task is treated as a completed clock-out.
					// Still being clocked in means it did not take effect, and an error alert is
					// shown instead.
					if (!isClockedIn(MainpageActivity.this)) {

						clearSession(MainpageActivity.this);
						dismissDialogSingleBtn();

						runClockOutChangeUI(MainpageActivity.this);
						progressDialog.dismiss();
						// The far-away auto clock-out alert appears only when isPending is true. A
						// plain successful clock-out shows no alert.
						if (isPending) {
							showAlertLogout(
									Constants.since_you_have_been_moved_far_away_from_client_place_you_was_auto_clocked_out_successfully,
									2);
						}
					} else {

						// This default stays for every status code without a branch below, not
						// only 7.
						String msg = "Network error. Please try after sometime.";

						// Status code 7 keeps the network error message
						if (getPreferenceUtils(MainpageActivity.this).getUserType()
								.equalsIgnoreCase("E")
								|| getPreferenceUtils(MainpageActivity.this).getUserType()
										.equalsIgnoreCase("S")) {
							// For user types E and S, matched ignoring case, the texts for codes 0
							// and 3 are swapped compared with other user types. Code 5 also words
							// the client line differently.
							if (getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 0) {
								msg = "Your account PIN is invalid. Please contact administrator";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 3) {
								msg = "PIN you have entered is invalid !";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 4) {
								msg = "Your account is currently not active. Please contact administrator.";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 5) {
								msg = "Your Client is currently not active. Please contact administrator.";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 6) {
								msg = "Unauthorized action !";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 8) {
								msg = "Timezone of selected Client is different.";
							}
							else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 9) {
								msg = "This consumer or client has reached their service limit at this time. Please try again in two to three days or contact your supervisor.";
							}
						} else {
							if (getPreferenceUtils(MainpageActivity.this).getClockinStatusCode() == 0) {
								msg = "PIN you have entered is invalid !";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 3) {
								msg = "Your account PIN is invalid. Please contact administrator";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 4) {
								msg = "Your account is currently not active. Please contact administrator.";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 5) {
								msg = "This Client is currently not active. Please contact administrator.";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 6) {
								msg = "Unauthorized action !";
							} else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 8) {
								msg = "Timezone of selected Client is different.";
							}
							else if (getPreferenceUtils(MainpageActivity.this)
									.getClockinStatusCode() == 9) {
								msg = "This consumer or client has reached their service limit at this time. Please try again in two to three days or contact your supervisor.";
							}
						}

						getCommonUtils(MainpageActivity.this).showAlertSingleBtn(msg);
						// Every branch of onPostExecute dismisses the dialog itself, because the
						// user cannot cancel it.
						progressDialog.dismiss();

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();

			try {
				progressDialog = new ProgressDialog(
						MainpageActivity.this);
				progressDialog.setMessage("Clocking Out..");
				// Not cancellable, so it stays on screen until onPostExecute dismisses it.
				progressDialog.setCancelable(false);
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}

			} catch (Exception e) {
			}
		}
	}

}
