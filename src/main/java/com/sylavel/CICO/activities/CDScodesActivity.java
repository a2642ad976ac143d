/*
 * On submit, codes and minutes must be non-empty and the device online. ValidateCodes then runs
 * two server calls off the main thread. If the codes pass, it starts MainpageActivity with extras
 * describing the answer and finishes this screen. Any failure, including an unreadable response,
 * is shown to the user as invalid codes.
 */
package com.sylavel.CICO.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sylavel.CICO.R;
import com.sylavel.CICO.WSHandlerClientLocation;
import com.sylavel.CICO.util.SharedPreferenceUtils;
import com.sylavel.sframe.NetworkCheck;
import com.sylavel.sframe.WebServiceResponseHandler;

import org.json.JSONArray;

/**
 * Asks for the client's CDS codes, the minutes and the notes at clock-out. The codes are checked
 * with the server; valid ones go back to MainpageActivity, which sends them with the clock-out.
 */
public class CDScodesActivity extends Activity {

	public EditText edtCodes, edtMinutes, edtNotes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cds_codes);
		edtCodes = (EditText) findViewById(R.id.edt_cds_codes);
		edtMinutes = (EditText) findViewById(R.id.edt_cds_minutes);
		edtNotes = (EditText) findViewById(R.id.edt_cds_notes);
		Button btnSubmit = (Button) findViewById(R.id.btn_cds_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Notes may be empty; only codes and minutes are required, and both are trimmed
				// before this check and before sending.
				if (TextUtils.isEmpty(edtCodes.getText().toString().trim())
						|| TextUtils.isEmpty(edtMinutes.getText().toString().trim())) {
					Toast.makeText(CDScodesActivity.this, "Please fill this field", Toast.LENGTH_SHORT).show();
				} else if (!NetworkCheck.isOnline(CDScodesActivity.this)) {
					Toast.makeText(CDScodesActivity.this, "Network not Available", Toast.LENGTH_SHORT).show();
				} else {
					new ValidateCodes(edtCodes.getText().toString().trim(), edtMinutes.getText().toString().trim(),
							edtNotes.getText().toString()).execute();
				}
			}
		});
	}

	/**
	 * Checks the codes (IsValidCDSCodes) and the minutes against the client's limit
	 * (IsTransLimitReached), then returns to MainpageActivity.
	 */
	public class ValidateCodes extends AsyncTask<Void, Void, Boolean> {
		public String codes, minutes, notes;
		/**
		 * Defaults to "0", so a return before the second call leaves the limit flag off.
		 */
		public String timeLimit = "0";

		public ValidateCodes(String codes, String minutes, String notes) {
			this.codes = codes;
			this.minutes = minutes;
			this.notes = notes;
		}

		@Override
		public Boolean doInBackground(Void... params) {
			// Points the shared web-service handler at the endpoint used by both calls below, so
			// it must come before them.
			WebServiceResponseHandler.setInstance("https://www.timesheet.example/webservice/cico/index.php?r=v5_1/clockin/status&ws=1");
			WSHandlerClientLocation wsHandler = new WSHandlerClientLocation(CDScodesActivity.this);
			try {
				// Each reply is parsed as a JSON array and only the first object's status is read;
				// a status other than "1", for example [{"status":"0"}], returns false before the
				// transport check runs.
				String valid = new JSONArray(wsHandler.cdsValidate(codes, CDScodesActivity.this))
						.getJSONObject(0).getString("status");
				if (!valid.equals("1")) {
					return false;
				}
				String clientPin = new SharedPreferenceUtils(CDScodesActivity.this).getClientPin();
				// Kept as text; onPostExecute turns anything but "1" into "0".
				timeLimit = new JSONArray(wsHandler.checkTransportTime(clientPin, minutes))
						.getJSONObject(0).getString("status");
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		public void onPostExecute(Boolean valid) {
			// valid is false both for rejected codes and for any exception, so the user sees the
			// same message for either.
			if (!valid) {
				Toast.makeText(CDScodesActivity.this, "Invalid CDS codes", Toast.LENGTH_SHORT).show();
				return;
			}
			// The extras carry codes, minutes, the limit flag and notes to MainpageActivity;
			// finish removes this screen from the back stack.
			Intent mainpage = new Intent(CDScodesActivity.this, MainpageActivity.class);
			mainpage.putExtra("fromCDS", "1");
			mainpage.putExtra("cdsanswer", codes);
			mainpage.putExtra("cdstime", minutes);
			mainpage.putExtra("cdstimelimit", timeLimit.equals("1") ? "1" : "0");
			mainpage.putExtra("dmh_notes", notes);
			startActivity(mainpage);
			finish();
		}
	}
}
