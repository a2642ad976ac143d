/*
 * Activity that only shows a fixed layout and inflates an options menu from resources; returning
 * true lets the menu appear.
 */
package com.sylavel.CICO;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class LocationLogs extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_view_test);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_text_view_test, menu);
		return true;
	}

}
