package com.sylavel.CICO.adapters;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavel.CICO.R;
import com.sylavel.CICO.model.clockout_request_model.SurveyAnswer;
import com.sylavel.CICO.model.location_submit_response_model.SurveyQuestion;
import com.sylavel.CICO.util.Constants;

/**
 * Click handler for the Yes button of one row. It holds that row's question, answer object and
 * position.
 */
public class SurveyQuestionAdapter$1 implements android.view.View.OnClickListener {
        public final SurveyQuestionAdapter this$0;
        public final SurveyQuestion val$question;
        public final SurveyAnswer val$answer;
        public final int val$position;

        public SurveyQuestionAdapter$1(SurveyQuestionAdapter adapter, SurveyQuestion question, SurveyAnswer answer, int position)
        {
          this.this$0 = adapter;
          this.val$question = question;
          this.val$answer = answer;
          this.val$position = position;
        }

        @Override
        public void onClick(View v)
        {
          // Transport questions ask for the time in a dialog first, and the answer is stored by
          // the dialog's submit handler.
          if (val$question.getIsTransport().equals("1")) {
            final Dialog dialog = new Dialog(SurveyQuestionAdapter.contextOf(this$0));
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.alert_transport_min);
            // With cancel and outside-touch dismissal off, the dialog closes only through its
            // submit button after a non-empty entry.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCanceledOnTouchOutside(false);

            Button btn_clokin_submit = (Button)dialog.findViewById(R.id.Btn_clokin_submit);
            final EditText edit_trans_hh = (EditText)dialog.findViewById(R.id.edit_trans_hh);
            final EditText edit_trans_mm = (EditText)dialog.findViewById(R.id.edit_trans_mm);
            edit_trans_hh.setOnKeyListener(new View.OnKeyListener()
            {
              @Override
              public boolean onKey(View v, int keyCode, KeyEvent event) {
                // After two hour digits, focus moves to the minutes field. Returning false lets
                // the key still reach the text box.
                if (edit_trans_hh.getText().length() == 2) {
                  edit_trans_mm.requestFocus();
                }
                return false;
              }
            });
            TextView txt_pin_password = (TextView)dialog.findViewById(R.id.txt_pin_password);
            txt_pin_password.setText(Constants.pleaseEnterTranspotationTimeInHHmmFormat);

            btn_clokin_submit.setOnClickListener(new SurveyQuestionAdapter$1$2(this, edit_trans_hh, edit_trans_mm, dialog));
            dialog.getWindow().setSoftInputMode(5);
            dialog.show();
          } else {
            // Other questions store Yes at once with zero minutes.
            SurveyQuestionAdapter.updateTotalMinutes(this$0, "0");
            val$answer.setAnswer("1");
            val$answer.setQuestionId(((SurveyQuestion)SurveyQuestionAdapter.dataOf(this$0).get(val$position)).getId());
            val$answer.setTotalMinutes(SurveyQuestionAdapter.totalMinutesOf(this$0));
            SurveyQuestionAdapter.surveyAnswerListOf(this$0).set(val$position, val$answer);
          }
        }
}
