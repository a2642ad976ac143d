/*
 * Handles the first button of the two-button dialog built by MultiButtonDialogRunnable. It closes
 * the dialog, then has MainpageActivity open the delay-time dialog for the runnable's activity and
 * option.
 */
package com.sylavel.CICO.activities;

import android.app.Dialog;
import android.view.View;

public class ButtonOneClickListener implements View.OnClickListener {
    public final MultiButtonDialogRunnable dialogRunnable;
    public final Dialog dialog;

    public ButtonOneClickListener(MultiButtonDialogRunnable dialogRunnable, Dialog dialog) {
        this.dialogRunnable = dialogRunnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Check option
        MainpageActivity.triggerDelayTimeDialog(dialogRunnable.activity, dialogRunnable.option);
    }
}
