/*
 * Shows modal dialogs with a single OK button. Tapping outside does not dismiss them, and one
 * variant also finishes the given activity when OK is pressed.
 */
package com.sylavel.sframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ShowAlert {
	public static void showAlertMessage(Context mContext ,String title,String message)
	{
		AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);    
		dialog.setButton("OK", new DialogInterface.OnClickListener(){
			@Override
	        public void onClick(DialogInterface dialog, int which) {
	        }
	     });
		dialog.show();
	}
	
	/**
	 * Takes an Activity rather than any Context because the OK handler calls finish on it.
	 */
	public static void showAlertMessageAndFinish(final Activity activity ,String title,String message)
	{
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);    
		dialog.setButton("OK", new DialogInterface.OnClickListener(){
			@Override
	        public void onClick(DialogInterface dialog, int which) {
				activity.finish();
	        }
	     });
		dialog.show();
	}
}
