package com.sylavel.CICO.adapters;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.sylavel.CICO.activities.MainpageActivity;
import com.sylavel.CICO.model.location_submit_response_model.SurveyQuestion;
import com.sylavel.CICO.util.Constants;

/**
 * Submit handler of the transport time dialog. It turns the hour and minute fields into total
 * minutes and records a Yes answer.
 */
public class SurveyQuestionAdapter$1$2 implements android.view.View.OnClickListener {
        public final SurveyQuestionAdapter$1 this$1;
        public final EditText val$edit_trans_hh;
        public final EditText val$edit_trans_mm;
        public final Dialog val$dialog;

        public SurveyQuestionAdapter$1$2(SurveyQuestionAdapter$1 paramOuter, EditText paramEditText1, EditText paramEditText2, Dialog paramDialog)
        {
          this.this$1 = paramOuter;
          this.val$edit_trans_hh = paramEditText1;
          this.val$edit_trans_mm = paramEditText2;
          this.val$dialog = paramDialog;
        }

        @Override
        public void onClick(View paramView){
          String hh = this.val$edit_trans_hh.getText().toString();
          String mm = this.val$edit_trans_mm.getText().toString();

          // With both fields empty only a toast is shown and the dialog stays open. The Yes answer
          // below is still written with the current totalMinutes.
          if ((hh.equals("")) && (mm.equals(""))) {
            Toast.makeText(SurveyQuestionAdapter.contextOf(this.this$1.this$0), Constants.pleaseEnterYourTransportationTime, 0)
                    .show();
          } else {
            InputMethodManager imm = (InputMethodManager)SurveyQuestionAdapter.contextOf(this.this$1.this$0).getSystemService("input_method");
            imm.toggleSoftInput(3, 0);
            // One empty field counts as zero. For example, "" and "45" give 45, and "2" and "15"
            // give 135. Non-numeric text makes parseInt throw.
            if (hh.equals(""))
              hh = "00";
            if (mm.equals(""))
              mm = "00";
            int totalMinutesInt = Integer.parseInt(hh) * 60 + Integer.parseInt(mm);
                    SurveyQuestionAdapter.updateTotalMinutes(this.this$1.this$0, "" + totalMinutesInt);
            this.val$dialog.dismiss();
            ((MainpageActivity)SurveyQuestionAdapter.contextOf(this.this$1.this$0)).checkTransportationTime(SurveyQuestionAdapter.totalMinutesOf(this.this$1.this$0));
          }
          // This runs in both branches, so the answer always records "1" with whatever
          // totalMinutes holds.
          this.this$1.val$answer.setAnswer("1");
          this.this$1.val$answer.setQuestionId(((SurveyQuestion)SurveyQuestionAdapter.dataOf(this.this$1.this$0).get(this.this$1.val$position))
                  .getId());
          this.this$1.val$answer.setTotalMinutes(SurveyQuestionAdapter.totalMinutesOf(this.this$1.this$0));
          SurveyQuestionAdapter.surveyAnswerListOf(this.this$1.this$0).set(this.this$1.val$position, this.this$1.val$answer);
        }
}
