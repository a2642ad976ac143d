/*
 * Shows a list of survey questions, one row per question, and keeps an answer for each row in a
 * list that stays index-aligned with the questions. The constructor fills that list with defaults;
 * getView binds each row, restores its saved answer and attaches click and text listeners that
 * replace the answer at that row's position. Yes on a transport question opens a dialog that turns
 * an hours-and-minutes entry into total minutes and reports it to the hosting activity. The submit
 * button, shown on the last row only, hands the whole answer list, plus notes text for survey type
 * 14, to MainpageActivity.
 */
package com.sylavel.CICO.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavel.CICO.R;
import com.sylavel.CICO.activities.MainpageActivity;
import com.sylavel.CICO.model.clockout_request_model.SurveyAnswer;
import com.sylavel.CICO.model.location_submit_response_model.SurveyQuestion;
import com.sylavel.CICO.util.CommonUtils;
import com.sylavel.CICO.util.Constants;
import com.sylavel.sframe.NetworkCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Survey question list adapter.
 */

public class SurveyQuestionAdapter extends BaseAdapter {
    /**
     * Stored as a plain Context but cast back to MainpageActivity wherever the activity's
     * callbacks are needed; the constructor accepts only a MainpageActivity.
     */
    public Context context;
    /**
     * Question list; index i here pairs with index i of surveyAnswerList, and getCount follows its
     * size.
     */
    public List<SurveyQuestion> data = null;
    /**
     * One answer per question, in the same order and of the same size as data, built in the
     * constructor and updated in place with set as rows are answered.
     */
    public List<SurveyAnswer> surveyAnswerList;
    /**
     * Row layout; getView looks up every holder view id in it, so each of those ids must exist in
     * this layout.
     */
    public int layoutResourceId;
    /**
     * Shared by all rows: the most recently computed travel minutes, reset to "0" by any
     * non-transport answer and copied into the next answer saved.
     */
    public String totalMinutes = "0";
    public int surveyType;

    /**
     * Prefills every answer so a submission has one entry per question even if some are untouched:
     * yes/no questions start as "2" (No), free-text ones as an empty string, all with "0" minutes.
     * The commonUtils argument is not stored. data and each question's yes/no flag must be
     * non-null, since size and equals are called on them.
     */
    public SurveyQuestionAdapter(MainpageActivity context, int layoutResourceId,
                                 List<SurveyQuestion> data, CommonUtils commonUtils,
                                 int surveyType) {
        super();
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.surveyType = surveyType;
        surveyAnswerList = new ArrayList<SurveyAnswer>();
        for (int i = 0; i < data.size(); i++) {
            SurveyAnswer surveyAnswer = new SurveyAnswer();
            if (data.get(i).getIsYesornoQn().equals("1")) {
                surveyAnswer.setAnswer("2");
            } else {
                surveyAnswer.setAnswer("");
            }
            surveyAnswer.setQuestionId(data.get(i).getId());
            surveyAnswer.setTotalMinutes("0");
            surveyAnswerList.add(surveyAnswer);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final SurveyQuestionHolder holder;

        if (row == null) {
            holder = new SurveyQuestionHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.tv_qno = (TextView) row.findViewById(R.id.tv_qno);
            holder.tv_qstn = (TextView) row.findViewById(R.id.tv_qstn);

            holder.rb_yes = (RadioButton) row.findViewById(R.id.rb_yes);
            holder.rb_no = (RadioButton) row.findViewById(R.id.rb_no);
            holder.notesdata = (EditText) row.findViewById(R.id.notesdata);
            holder.notesfl = (FrameLayout) row.findViewById(R.id.notesfl);

            holder.et_ans = (EditText) row.findViewById(R.id.et_ans);

            holder.rg_btn = (RadioGroup) row.findViewById(R.id.rg_btn);
            holder.fl_submit = (FrameLayout) row.findViewById(R.id.fl_submit);
            holder.btn_submit = (Button) row.findViewById(R.id.btn_submit);
            holder.ll_padding = (LinearLayout) row.findViewById(R.id.ll_padding);


            row.setTag(holder);
        } else {
            holder = (SurveyQuestionHolder) row.getTag();
        }
        // A recycled row's text box still carries the watcher of the question it showed before.
        holder.et_ans.removeTextChangedListener(holder.answerWatcher);

        // Clears this static flag on the other adapter each time any row is bound.
        IHSquestionAdapter.is_from_dmh = false;

        // The notes box shows only on the last row of survey type 14, matching the submit check
        // that sends notes text only in that case.
        if (surveyType == 14 && position == surveyAnswerList.size()-1) {
            holder.notesfl.setVisibility(View.VISIBLE);
        }else{
            holder.notesfl.setVisibility(View.GONE);
        }

        final SurveyQuestion objects = data.get(position);

        final SurveyAnswer answer = new SurveyAnswer();

        // Numbering is 1-based: position 0 shows "1. ".
        holder.tv_qno.setText((position + 1) + ". ");
        holder.tv_qstn.setText(objects.getQuestion());

        if (objects.getIsYesornoQn().equals("1")) {
            holder.rg_btn.setVisibility(View.VISIBLE);
            holder.et_ans.setVisibility(View.GONE);
        } else {
            holder.rg_btn.setVisibility(View.GONE);
            holder.et_ans.setVisibility(View.VISIBLE);
        }

        // Only the first row shows the padding layout; it is reset on every bind because a
        // recycled row may have shown it.
        if (position == 0) {
            holder.ll_padding.setVisibility(View.VISIBLE);
        } else {
            holder.ll_padding.setVisibility(View.GONE);
        }


        // Restore the saved state on rebind. For a yes/no question "1" checks Yes and "2" checks No;
        // a free-text answer, "1" and "2" included, is put back into the visible text box. Checking
        // one button in the shared RadioGroup clears the other.
        if (holder.et_ans.getVisibility() != View.VISIBLE && surveyAnswerList.get(position).getAnswer().equals("1")) {
            holder.rb_yes.setChecked(true);
        } else if (holder.et_ans.getVisibility() != View.VISIBLE && surveyAnswerList.get(position).getAnswer().equals("2")) {
            holder.rb_no.setChecked(true);
        } else {
            if(holder.et_ans.getVisibility() == View.VISIBLE){
                holder.et_ans.setText(surveyAnswerList.get(position).getAnswer());
            }
        }

        // Submit appears on the last row only; with 5 questions that is position 4.
        if (position == data.size() - 1) {
            holder.fl_submit.setVisibility(View.VISIBLE);
        } else {
            holder.fl_submit.setVisibility(View.GONE);
        }

        // Yes: the click handler for this row's question, answer object and position.
        holder.rb_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Transport questions need a travel time before Yes is recorded; other questions
                // record Yes immediately with zero minutes.
                if (objects.getIsTransport().equals("1")) {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.alert_transport_min);
                    // Neither the back key nor a touch outside closes the dialog, so it is closed
                    // only through its submit handler.
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);

                    Button btn_clokin_submit = (Button)dialog.findViewById(R.id.Btn_clokin_submit);
                    final EditText edit_trans_hh = (EditText)dialog.findViewById(R.id.edit_trans_hh);
                    final EditText edit_trans_mm = (EditText)dialog.findViewById(R.id.edit_trans_mm);
                    edit_trans_hh.setOnKeyListener(new View.OnKeyListener()
                    {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // After two hour digits the focus moves to the minutes field;
                            // returning false lets the key event still reach the text field.
                            if (edit_trans_hh.getText().length() == 2) {
                                edit_trans_mm.requestFocus();
                            }
                            return false;
                        }
                    });
                    TextView txt_pin_password = (TextView)dialog.findViewById(R.id.txt_pin_password);
                    txt_pin_password.setText(Constants.pleaseEnterTranspotationTimeInHHmmFormat);

                    // Submit: turns the hour and minute fields into total minutes and records a Yes
                    // answer.
                    btn_clokin_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String hh = edit_trans_hh.getText().toString();
                            String mm = edit_trans_mm.getText().toString();

                            // With both fields empty, only a toast is shown and the dialog stays
                            // open.
                            if ((hh.equals("")) && (mm.equals(""))) {
                                Toast.makeText(context, Constants.pleaseEnterYourTransportationTime,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                InputMethodManager imm = (InputMethodManager)context
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.toggleSoftInput(
                                        InputMethodManager.SHOW_FORCED | InputMethodManager.SHOW_IMPLICIT, 0);
                                // An empty field counts as zero: hh "" and mm "45" give 0*60+45 =
                                // 45, while hh "1" and mm "30" give 90.
                                if (hh.equals(""))
                                    hh = "00";
                                if (mm.equals(""))
                                    mm = "00";
                                int totalMinutesInt = Integer.parseInt(hh) * 60 + Integer.parseInt(mm);
                                totalMinutes = "" + totalMinutesInt;
                                // The total is kept in the shared totalMinutes field, the dialog
                                // closes, and the activity then receives the value as a string.
                                dialog.dismiss();
                                ((MainpageActivity)context).checkTransportationTime(totalMinutes);
                            }
                            answer.setAnswer("1");
                            answer.setQuestionId(data.get(position).getId());
                            answer.setTotalMinutes(totalMinutes);
                            // Stored at this row's position, replacing the default or any earlier
                            // answer.
                            surveyAnswerList.set(position, answer);
                        }
                    });
                    // Requests that the keyboard show as soon as the dialog window gets focus,
                    // since both of its inputs are text fields.
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    dialog.show();
                } else {
                    // Resetting the shared field keeps a transport time from an earlier row out of
                    // this answer.
                    totalMinutes = "0";
                    answer.setAnswer("1");
                    answer.setQuestionId(data.get(position).getId());
                    answer.setTotalMinutes(totalMinutes);
                    surveyAnswerList.set(position, answer);
                }
            }
        });
        holder.rb_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No always stores "2" with zero minutes, the same value the constructor uses as
                // the default for yes/no questions.
                totalMinutes = "0";
                answer.setAnswer("2");
                answer.setQuestionId(data.get(position).getId());
                answer.setTotalMinutes(totalMinutes);
                surveyAnswerList.set(position, answer);
            }
        });
        // Only free-text rows get a watcher; it is kept in the holder so the next bind of this
        // recycled row can remove it.
        if(holder.et_ans.getVisibility() == View.VISIBLE){
            holder.answerWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    // Each keystroke saves the trimmed text, so "  abc " is stored as "abc" while
                    // the box itself keeps the untrimmed text.
                    totalMinutes = "0";
                    String editext = holder.et_ans.getText().toString().trim();
                    answer.setAnswer(editext);
                    answer.setQuestionId(data.get(position).getId());
                    answer.setTotalMinutes(totalMinutes);
                    surveyAnswerList.set(position, answer);

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.et_ans.addTextChangedListener(holder.answerWatcher);
        }

        // Whether or not NetworkCheck reports the device online, the activity receives the full
        // answer list, plus the notes text only when the notes box is shown (survey type 14, last
        // row), otherwise an empty string.
        holder.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkCheck.isOnline(context)) {
                    if(surveyType == 14 && position == surveyAnswerList.size()-1 ){
                        ((MainpageActivity) context).surveySubmitClick(surveyAnswerList,holder.notesdata.getText().toString());
                    } else {
                        ((MainpageActivity) context).surveySubmitClick(surveyAnswerList, "");
                    }
                } else {
                    if(surveyType == 14 && position == surveyAnswerList.size()-1){
                        ((MainpageActivity) context).surveySubmitClick(surveyAnswerList, holder.notesdata.getText().toString());
                    } else {
                        ((MainpageActivity) context).surveySubmitClick(surveyAnswerList, "");
                    }
                }
            }
        });

        return row;
    }

    /**
     * Caches a row's child views and its current text watcher so getView avoids repeated
     * findViewById calls; the private constructor limits creation to the adapter.
     */
    public static class SurveyQuestionHolder {
        public TextView tv_qno;
        public TextView tv_qstn;
        public RadioButton rb_yes;
        public RadioButton rb_no;
        public EditText et_ans;
        public EditText notesdata;
        public RadioGroup rg_btn;
        public FrameLayout fl_submit;
        public Button btn_submit;
        public LinearLayout ll_padding;
        public FrameLayout notesfl;
        public TextWatcher answerWatcher;

        private SurveyQuestionHolder() {}
    }
}
