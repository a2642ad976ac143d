/*
 * Backs a list of IhsQuestion rows in which the user checks one radio button and submits from the
 * last row. Rows recycle their views through an IHSquestionHolder kept in the view tag.
 * selectedPositions holds the single checked index, and each radio click rebinds the list so only
 * that row stays checked. The submit button fills the shared ihsAnswer with the chosen question's
 * id and survey flag, sets the static is_from_dmh flag, and passes the answer and index to
 * MainpageActivity.ihsSubmitClick.
 */
package com.sylavel.CICO.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sylavel.CICO.R;
import com.sylavel.CICO.activities.MainpageActivity;
import com.sylavel.CICO.model.clockout_request_model.IhsAnswer;
import com.sylavel.CICO.model.location_submit_response_model.IhsQuestion;
import com.sylavel.CICO.util.CommonUtils;
import com.sylavel.sframe.NetworkCheck;

import java.util.List;

public class IHSquestionAdapter extends BaseAdapter {
    public Context context;
    public List<IhsQuestion> data;
    public int layoutResourceId;
    public CommonUtils mUtils;
    /**
     * Index of the checked row. At -1 nothing is chosen, and submit passes ihsAnswer on without
     * setting its fields.
     */
    public int selectedPositions = -1;
    /**
     * One instance is reused for every submit, so a later submit overwrites the fields an earlier
     * one set.
     */
    public IhsAnswer ihsAnswer;
    /**
     * Static, so it is shared by every adapter instance. It is true only after a submit with index
     * 14.
     */
    public static boolean is_from_dmh = false;

    /**
     * The context must be a MainpageActivity, because the submit handler casts it back to one.
     */
    public IHSquestionAdapter(MainpageActivity context, int resource, List<IhsQuestion> objects, CommonUtils mUtils) {
        this.layoutResourceId = resource;
        this.context = context;
        data = objects;
        this.mUtils = mUtils;
        ihsAnswer = new IhsAnswer();

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows take their question straight from data in getView, not through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // holder
        IHSquestionHolder holder;

        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {

            holder = new IHSquestionHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder.questionNumber = convertView.findViewById(R.id.tv_qno);
            holder.questionText = convertView.findViewById(R.id.tv_qstn);
            holder.yesRadio = convertView.findViewById(R.id.rb_yes);
            holder.submitLayout = convertView.findViewById(R.id.fl_submit);
            holder.submitButton = convertView.findViewById(R.id.btn_submit);
            holder.paddingLayout = convertView.findViewById(R.id.ll_padding);
            convertView.setTag(holder);
        } else {

            holder = (IHSquestionHolder) convertView.getTag();
        }

        IhsQuestion item = data.get(position);

        // Padding shows only on the first row. It is set to GONE on every other row, because a
        // recycled first-row view would otherwise keep it.
        if (position == 0) {
            holder.paddingLayout.setVisibility(View.VISIBLE);
        } else {
            holder.paddingLayout.setVisibility(View.GONE);
        }
        // Numbers are 1-based, e.g. position 0 shows "1. ".
        holder.questionNumber.setText((position +1) + ". ");
        holder.questionText.setText(item.getQuestion());

        // The submit area shows only under the last question, e.g. position 4 in a list of 5.
        if (position == data.size() - 1) {
            holder.submitLayout.setVisibility(View.VISIBLE);
        } else {
            holder.submitLayout.setVisibility(View.GONE);
        }
        // The checked state is set on every bind, because a recycled view may still carry another
        // row's check.
        if (position == selectedPositions) {
            holder.yesRadio.setChecked(true);
        } else {
            holder.yesRadio.setChecked(false);
        }

        // The listener captures this row's position; notifyDataSetChanged rebinds all rows, so the
        // previous choice becomes unchecked.
        holder.yesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPositions = position;
                notifyDataSetChanged();
            }
        });
        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkCheck.isOnline(context)) {
                    if (selectedPositions == 14)
                        is_from_dmh = true;
                    else
                        is_from_dmh = false;

                    if (selectedPositions != -1) {
                        ihsAnswer.setQuestionId(data.get(selectedPositions).getId());
                        // The flag is "1" only when the survey list exists and is empty; a null or
                        // non-empty list gives "0".
                        if (data.get(selectedPositions).getSurveyQuestions() != null && data.get(selectedPositions).getSurveyQuestions().isEmpty())
                            ihsAnswer.setNoIhsSurveyqns("1");
                        else
                            ihsAnswer.setNoIhsSurveyqns("0");
                    }

                    ((MainpageActivity) context).ihsSubmitClick(ihsAnswer, selectedPositions);

                }else{
                    // Both sides of the network check run the same steps.
                    if (selectedPositions == 14)
                        is_from_dmh = true;
                    else
                        is_from_dmh = false;

                    if (selectedPositions != -1) {
                        ihsAnswer.setQuestionId(data.get(selectedPositions).getId());
                        if (data.get(selectedPositions).getSurveyQuestions() != null && data.get(selectedPositions).getSurveyQuestions().isEmpty())
                            ihsAnswer.setNoIhsSurveyqns("1");
                        else
                            ihsAnswer.setNoIhsSurveyqns("0");
                    }

                    ((MainpageActivity) context).ihsSubmitClick(ihsAnswer, selectedPositions);

                }
            }

        });


        return convertView;
    }


    public static class IHSquestionHolder {
        public TextView questionNumber;
        public TextView questionText;
        public RadioButton yesRadio;
        public FrameLayout submitLayout;
        public Button submitButton;
        public LinearLayout paddingLayout;

    }


}
