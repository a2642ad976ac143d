/*
 * Gives one Activity a set of UI helpers: a shared progress dialog, custom alert dialogs, toasts
 * and a GPS check. Every dialog and toast method posts its work through runOnUiThread, so callers
 * may invoke them from background threads while views are still touched only on the main thread.
 * The progress dialog is the only shared state. ProgressDialogStart creates it,
 * ProgressDialogSetmessage changes its text and ProgressDialogDismiss closes it, so start must
 * come before the other two. The alert dialogs use one of two layouts, hide the title bar, draw on
 * a transparent window background and ignore touches outside them.
 */
package com.sylavel.CICO.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavel.CICO.R;
import com.sylavel.CICO.activities.MainpageActivity;

public class CommonUtils {
    /**
     * Replaced on every ProgressDialogStart. An earlier dialog that is still showing can no longer
     * be reached from here, so dismiss it before starting another.
     */
    public ProgressDialog progressdialog;
    public Context mContext;
    public Activity mActivity;

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException. Afterwards both fields point to the same object.
     */
    public CommonUtils(Context mContext) {
        this.mContext = mContext;
        mActivity = (Activity)mContext;
    }


    /**
     * The null check covers a dismiss that comes before any start. The isShowing check skips a
     * dialog the user has already closed when it was cancelable.
     */
    public void ProgressDialogDismiss() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressdialog != null&&progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
            }
        });
    }

    /**
     * Relies on ProgressDialogStart having already created the dialog; the new message is applied
     * only while that dialog is still showing.
     */
    public void ProgressDialogSetmessage(final String message) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressdialog.isShowing())
                    progressdialog.setMessage(message);
            }
        });
    }

    /**
     * Creation is posted to the UI thread, so progressdialog is set when this Runnable runs, not
     * when this method returns. Later calls posted from the same thread run after it, in order.
     */
    public void ProgressDialogStart(final String title, final String message, final boolean isCancelable) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressdialog = new ProgressDialog(mContext);
                progressdialog.setTitle(title);
                progressdialog.setMessage(message);
                progressdialog.setCancelable(isCancelable);
                progressdialog.show();
            }
        });
    }


    /**
     * Checks only the "gps" provider in the secure settings, so location from other providers does
     * not count as available.
     */
    public Boolean isGpsAvailable() {
        return Settings.Secure.isLocationProviderEnabled(mContext.getContentResolver(), "gps");
    }

    /**
     * Single-button alert whose button is labeled Constants.ok and only closes the dialog.
     */
    public void showAlertSingleBtn(final String message) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_dialog_singlebtn);
                // Removes the default dialog window background so that only the layout's own views
                // are drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Touches outside the dialog do not close it. The back key still can, since
                // setCancelable is left at its default.
                dialog.setCanceledOnTouchOutside(false);
                final TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);
                final Button Btn_dismiss = (Button) dialog.findViewById(R.id.Btn_dismiss);
                Btn_dismiss.setText(Constants.ok);
                txt_message.setText(message);

                Btn_dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Same dialog as showAlertSingleBtn, but it shows styled Spanned text and leaves the button
     * with whatever text its layout sets.
     */
    public void showAlertSpanned(final Spanned message) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_dialog_singlebtn);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                final TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);
                final Button Btn_dismiss = (Button) dialog.findViewById(R.id.Btn_dismiss);
                txt_message.setText(message);

                Btn_dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Shows a toast built from the custom_toast layout. streched picks LENGTH_LONG over
     * LENGTH_SHORT, and isShowIcon decides whether the icon is shown.
     */
    public void showTOAST(final String message, final boolean streched, final boolean isShowIcon) {
        mActivity.runOnUiThread(new Runnable() {


            @Override
            public void run() {


                LayoutInflater inflater = mActivity.getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) mActivity.findViewById(R.id.toast_custom));

                TextView text = (TextView) layout.findViewById(R.id.tvtoast);
                ImageView imgView = (ImageView) layout.findViewById(R.id.toast_imgView);

                // check for the type of toast and show icon if true or keep it hide
                if (isShowIcon) {
                    imgView.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so the hidden icon takes no space and the text
                    // stands alone.
                    imgView.setVisibility(View.GONE);
                }

                // set message to the user
                text.setText(message);
                // The text color is fixed here in code, so it overrides any color set in the
                // layout.
                text.setTextColor(Color.rgb(0, 132, 219));


                Toast toast = new Toast(mContext);
                // Places the toast at the vertical center of the screen with no x or y offset.
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                if (streched) {
                    toast.setDuration(Toast.LENGTH_LONG);
                } else {
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                toast.setView(layout);

                toast.show();

            }
        });

    }


    /**
     * OK dismisses the dialog and then finishes the activity; Cancel only dismisses it, and the
     * activity stays open.
     */
    public void showAlertTwoBtnFinish(final String message) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_dialog_multiple_btn);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                final TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);
                final Button dialog_btn_lft = (Button) dialog.findViewById(R.id.dialog_btn_one);
                final Button dialog_btn_rt = (Button) dialog.findViewById(R.id.dialog_btn_two);
                dialog_btn_lft.setText(Constants.ok);
                dialog_btn_rt.setText(Constants.cancel);

                txt_message.setText(message);

                dialog_btn_lft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        mActivity.finish();


                    }
                });
                dialog_btn_rt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();


                    }
                });
                dialog.show();
            }
        });


    }

    /**
     * Fixed quit prompt with the text from Constants. OK finishes the current activity only, and
     * Cancel just closes the dialog.
     */
    public void showAlertExitSafely() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_dialog_multiple_btn);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                final TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);
                final Button dialog_btn_lft = (Button) dialog.findViewById(R.id.dialog_btn_one);
                final Button dialog_btn_rt = (Button) dialog.findViewById(R.id.dialog_btn_two);
                dialog_btn_lft.setText(Constants.ok);
                dialog_btn_rt.setText(Constants.cancel);

                txt_message.setText(Constants.doYouWantToQuitApplication);

                dialog_btn_lft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        mActivity.finish();


                    }
                });
                dialog_btn_rt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();


                    }
                });
                dialog.show();
            }
        });


    }

    /**
     * OK opens the system location settings screen. Nothing here checks GPS again afterwards, so
     * callers that need the new state must call isGpsAvailable when the user returns.
     */
    public void showAlertGpsSettings() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_dialog_multiple_btn);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                final TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);
                final Button dialog_btn_one = (Button) dialog.findViewById(R.id.dialog_btn_one);
                dialog_btn_one.setText(Constants.ok);
                final Button dialog_btn_two = (Button) dialog.findViewById(R.id.dialog_btn_two);
                dialog_btn_two.setText(Constants.cancel);

                txt_message.setText(Constants.yourGPSTurnedOffPleaseOn);

                dialog_btn_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Started from the activity, so the settings screen opens on top of it and
                        // pressing back returns to it.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mActivity.startActivity(intent);

                    }
                });

                dialog_btn_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Confirmation dialog showing the given message, with a button labeled Constants.logout;
     * Cancel only dismisses it.
     */
    public void showAlertLogout(final String message) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_dialog_multiple_btn);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                final TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);
                final Button dialog_btn_one = (Button) dialog.findViewById(R.id.dialog_btn_one);
                dialog_btn_one.setText(Constants.logout);
                final Button dialog_btn_two = (Button) dialog.findViewById(R.id.dialog_btn_two);
                dialog_btn_two.setText(Constants.cancel);

                txt_message.setText(message);

                dialog_btn_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        new MainpageActivity().stopRoamingTimer();


                    }
                });

                dialog_btn_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }



    /**
     * Plain system toast that is always LENGTH_LONG and uses none of showTOAST's custom layout or
     * icon.
     */
    public void showToast(final String message){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity,message,Toast.LENGTH_LONG).show();
            }
        });
    }
}
