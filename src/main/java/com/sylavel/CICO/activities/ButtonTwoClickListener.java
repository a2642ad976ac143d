/*
 * Handles the second dialog button. It dismisses the dialog, clears the activity's
 * clock-in-pressed flag, then branches on NetworkCheck.isOnline. When that returns false, it
 * starts the activity's client-location background task with mode 1 and the stored client pin.
 * Otherwise it runs the employee and client repository tasks and shows a single-button alert.
 */
package com.sylavel.CICO.activities;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.sylavel.CICO.repository.CLIENT_CICO_DETAILS_Repository;
import com.sylavel.CICO.repository.EMP_CICO_DETAILS_Repository;
import com.sylavel.CICO.util.Constants;
import com.sylavel.sframe.NetworkCheck;

public class ButtonTwoClickListener implements View.OnClickListener {
    public final MultiButtonDialogRunnable dialogRunnable;
    public final Dialog dialog;

    public ButtonTwoClickListener(MultiButtonDialogRunnable dialogRunnable, Dialog dialog) {
        this.dialogRunnable = dialogRunnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The flag is reset before the branch, so it ends up false whichever path runs.
        MainpageActivity.setClockinPressed(dialogRunnable.activity, false);

        if (!NetworkCheck.isOnline(dialogRunnable.activity)) {
            //Calling method to manage the events
            Log.e("clientpindayta", "" + MainpageActivity.getPreferenceUtils(dialogRunnable.activity).getClientPin());
            // The inner task is created on the runnable's activity instance, since it is an inner
            // class of MainpageActivity.
            dialogRunnable.activity.new
                    performBackgroundTaskClientLocationForThread(1, MainpageActivity.getPreferenceUtils(dialogRunnable.activity).getClientPin()).
                    execute();
        } else {
            //Initialiing Repository class
            new EMP_CICO_DETAILS_Repository(Constants.view, dialogRunnable.activity, dialogRunnable.activity).execute();
            new CLIENT_CICO_DETAILS_Repository(Constants.view, dialogRunnable.activity, dialogRunnable.activity).execute();
            // The alert is shown as soon as both execute() calls return.
            dialogRunnable.activity.showAlertSingleBtn(Constants.please_answer_the_tasks_within_5_minutes_otherwise_you_will_get_autoclockout);
        }
    }
}
