/*
 * Builds and shows a two-button dialog when run. It holds the message, both button labels, the
 * option code and the owning MainpageActivity, and passes itself to ButtonOneClickListener and
 * ButtonTwoClickListener, which read those fields back when a button is pressed.
 */
package com.sylavel.CICO.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sylavel.CICO.R;

public class MultiButtonDialogRunnable implements Runnable {
    public final String message;
    public final String buttonOneText;
    public final String buttonTwoText;
    /**
     * In the shown code, only ButtonOneClickListener reads this; it passes it to
     * MainpageActivity.triggerDelayTimeDialog.
     */
    public final int option;
    public final MainpageActivity activity;

    public MultiButtonDialogRunnable(MainpageActivity activity, String message, String buttonOneText, String buttonTwoText, int option) {
        this.activity = activity;
        this.message = message;
        this.buttonOneText = buttonOneText;
        this.buttonTwoText = buttonTwoText;
        this.option = option;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(MainpageActivity.getContext(activity));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_multiple_btn);
        // Clears the default window background so only the layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close the dialog; each button's listener dismisses it before
        // doing its work.
        dialog.setCanceledOnTouchOutside(false);

        Button dialogButtonOne = dialog.findViewById(R.id.dialog_btn_one);
        Button dialogButtonTwo = dialog.findViewById(R.id.dialog_btn_two);
        TextView txtContent = dialog.findViewById(R.id.txt_message);

        txtContent.setText(message);

        dialogButtonOne.setText(buttonOneText);
        dialogButtonTwo.setText(buttonTwoText);

        // Each listener gets this runnable and the dialog, so it can close the dialog and reach
        // activity and option.
        dialogButtonTwo.setOnClickListener(new ButtonTwoClickListener(this, dialog));
        dialogButtonOne.setOnClickListener(new ButtonOneClickListener(this, dialog));
        dialog.show();
    }
}
