/*
 * Decides at startup whether to show an update prompt or go straight to the main screen, using
 * values that RemoteConfigHandler saved to shared preferences. Constructing it runs checkVersion
 * at once, which compares the installed versionCode and SDK level with those stored values and
 * either forwards to the main activity or calls check. check turns the stored priority into a
 * dialog or navigation and records it under UPDATE_APP. The dialog's buttons and cancel listener
 * set the skip flag, open the Play Store, start the main activity or end the process. The context
 * must be an Activity, since it is cast and later finished.
 */
package com.sylavel.CICO.util.CheckIsUpdateAvailable;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sylavel.CICO.R;

import java.lang.reflect.Field;

public class UpdateChecker {

    public Context context;
    public Class mainActivity;
    public Activity activity;
    public String appTitle;
    /**
     * Filled by checkVersion; versionNumber stays 0 if the package lookup fails.
     */
    public int versionNumber,osVersion;
    public String versionName,device;
    /**
     * Preference key that ends up holding the last handled priority, or "0" when no update
     * applies.
     */
    public String UPDATE_APP = "update_app";

    public UpdateChecker(Context context, Class mainActivity) {
        this.activity = (Activity) context;
        this.appTitle = context.getResources().getString(R.string.app_name);
        this.context = context;
        this.mainActivity = mainActivity;
        // The check starts during construction, so creating the object already shows a dialog or
        // leaves this activity.
        checkVersion();
    }

    /**
     * Priority "1" (force) and "2" (recommended) always prompt; "3" (skippable) prompts only while
     * the stored skip flag equals "", which checkVersion resets when no update applies; any other
     * value, such as the default "0", goes to the main activity.
     */
    private void check() {
        String errorMessage;
        errorMessage = "New version of " + appTitle + " is available. Please update.";
        if (SharedPreferencesHandler.getString(context,"priority").equals(Constants.priorityForce)||SharedPreferencesHandler.getString(context,"priority").equals(Constants.priorityRecommended)) {
            showDialog(context,appTitle, errorMessage, "new version", SharedPreferencesHandler.getString(context,"priority"));
        }else if (SharedPreferencesHandler.getString(context,"priority").equals(Constants.prioritySkippable)){
            if (SharedPreferencesHandler.getString(context,Constants.skipUpdateKey).equals("")){
                showDialog(context,appTitle, errorMessage, "new version", SharedPreferencesHandler.getString(context,"priority"));
            }else {
                startMainActivity();
            }
        }else {
            startMainActivity();
        }
        // Runs right after the dialog is shown, not after the user answers it, because show does
        // not block.
        SharedPreferencesHandler.putString(context,UPDATE_APP,SharedPreferencesHandler.getString(context,"priority"));
    }

    /**
     * The stored version and OS bounds are strings, so each is parsed here; a missing value (null)
     * or non-numeric text lands in the catch, and the app simply opens the main activity.
     */
    private void checkVersion(){
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionNumber = pi.versionCode;
            versionName = pi.versionName;
            osVersion = android.os.Build.VERSION.SDK_INT;
            device = getDeviceName();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // Prompts only if the store version is strictly greater than the installed one; with
            // the default "0" this is false and both flags are cleared.
            if (versionNumber < Integer.parseInt(SharedPreferencesHandler.getString(context,"current_version_in_play_store"))){
                if (SharedPreferencesHandler.getBoolean(context,"os_specific")){
                    // Both bounds are exclusive: with above "20" and below "30", SDK 29 is
                    // prompted, but SDK 20 and SDK 30 are not.
                    if (osVersion>Integer.parseInt(SharedPreferencesHandler.getString(context,"os_version_above"))&&osVersion<Integer.parseInt(SharedPreferencesHandler.getString(context,"os_version_below"))){
                        check();
                    }else {
                        // An SDK outside the range counts as no update, so UPDATE_APP is reset and
                        // the skip flag is cleared, letting a later skippable release prompt
                        // again.
                        SharedPreferencesHandler.putString(context,UPDATE_APP,"0");
                        SharedPreferencesHandler.putString(context,Constants.skipUpdateKey,"");
                        startMainActivity();
                    }
                }else {
                    check();
                }
            }else {
                SharedPreferencesHandler.putString(context,UPDATE_APP,"0");
                SharedPreferencesHandler.putString(context,Constants.skipUpdateKey,"");
                startMainActivity();
            }
        }catch (NullPointerException | NumberFormatException e){
            startMainActivity();
            e.printStackTrace();
        }
    }

    /**
     * Finishing the current activity after starting the target keeps it off the back stack.
     */
    private void startMainActivity() {
        Intent intent = new Intent(context,mainActivity);
        context.startActivity(intent);
        this.activity.finish();
    }

    /**
     * Force gets only an Update button; recommended and skippable also get Cancel.
     */
    private void showDialog(final Context context, String title, String msg, String btn, final String priority) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(msg)
                .setCancelable(false)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Skippable stores the skip and continues, recommended just continues, and
                    // force opens the store (or shows a toast when offline) and then ends the
                    // process with System.exit(0).
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (priority.equals(Constants.prioritySkippable)){
                            SharedPreferencesHandler.putString(context,Constants.skipUpdateKey,"1");

                            launchMainActivity(UpdateChecker.this);
                        }
                        if (priority.equals(Constants.priorityRecommended)){
                            launchMainActivity(UpdateChecker.this);
                        }
                        dialog.dismiss();
                        if (priority.equals(Constants.priorityForce)) {
                            if (hasNetworkConnection(context)) {
                                final String appPackageName = context.getPackageName();
                                try {
                                    // The market: URI needs a store app; if none handles it,
                                    // ActivityNotFoundException sends the user to the web page
                                    // instead.
                                    getActivity(UpdateChecker.this).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException ig) {
                                    getActivity(UpdateChecker.this).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                } catch (SecurityException se){
                                    se.printStackTrace();
                                }
                            } else {
                                showToastMessage(context,Constants.noInternetMessage);
                            }
                            System.exit(0);
                        }
                    }
                })
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    // For skippable, the skip flag is set so the prompt is not repeated; force and
                    // recommended end the process after opening the store, while skippable leaves
                    // it running.
                    public void onClick(DialogInterface dialog, int id) {
                        if (priority.equals(Constants.prioritySkippable)){
                            SharedPreferencesHandler.putString(context,Constants.skipUpdateKey,"1");
                        }
                        dialog.dismiss();
                        final String appPackageName = context.getPackageName();
                        if (hasNetworkConnection(context)) {
                            try {
                                getActivity(UpdateChecker.this).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException ig) {
                                getActivity(UpdateChecker.this).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                            }catch (SecurityException se){
                                se.printStackTrace();
                            }
                        } else {
                            showToastMessage(context,Constants.noInternetMessage);
                        }
                        if (priority.equals(Constants.priorityForce) || priority.equals(Constants.priorityRecommended)) {
                            System.exit(0);
                        }
                    }
                });
        if (priority.equals(Constants.priorityRecommended) || priority.equals(Constants.prioritySkippable)) {
            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (priority.equals(Constants.prioritySkippable)){
                        SharedPreferencesHandler.putString(context,Constants.skipUpdateKey,"1");
                        launchMainActivity(UpdateChecker.this);
                    }
                    if (priority.equals(Constants.priorityRecommended)){
                        launchMainActivity(UpdateChecker.this);
                    }
                    dialog.dismiss();
                }
            });
        }
        // The dialog is created non-cancelable and made cancelable after show, so the back key now
        // cancels it and runs the cancel listener above.
        Dialog dl = dialogBuilder.create();
        dl.show();
        dl.setCancelable(true);
    }

    public static void showToast(Context context, String message) {
        // TextUtils.isEmpty covers null as well as "", so neither shows a toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static bridges like this let the anonymous listeners above reach instance members through
     * UpdateChecker.this.
     */
    public static void launchMainActivity(UpdateChecker updateChecker) {
        updateChecker.startMainActivity();
    }

    private String getOsVersion() {
        StringBuilder strBuild = new StringBuilder();
        strBuild.append("android : ").append(Build.VERSION.RELEASE);

        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                strBuild.append(" : ").append(fieldName).append(" : ");
                strBuild.append("sdk=").append(fieldValue);
            }
        }

        return strBuild.toString();
    }

    /**
     * Combines Build.MANUFACTURER and Build.MODEL: "maker" with "X1" gives "Maker_X1", while
     * "maker" with "maker X1" gives "Maker X1"; the prefix test is case-sensitive.
     */
    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + "_" + model;
        }
    }

    /**
     * Only the first character is upper-cased; null or empty input returns "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static boolean hasNetworkConnection(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which is checked before
     * isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    public static void showToastMessage(Context context, String message) {
        showToast(context, message);
    }

    public static Activity getActivity(UpdateChecker updateChecker) {
        return updateChecker.activity;
    }

}
