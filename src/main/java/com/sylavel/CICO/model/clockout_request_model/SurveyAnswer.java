/*
 * Gson-mapped element of the survey_answers array in ClockOutRequestModel, carrying a question id,
 * an answer and a minutes total as Strings.
 */
package com.sylavel.CICO.model.clockout_request_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyAnswer {

@SerializedName("question_id")
@Expose
public String questionId;

public String getNotes_dmh() {
return notes_dmh;
}

public void setNotes_dmh(String notes_dmh) {
this.notes_dmh = notes_dmh;
}

public String notes_dmh;
@SerializedName("answer ")
@Expose
public String answer;
@SerializedName("total_minutes")
@Expose
public String totalMinutes;


public String getQuestionId() {
return questionId;
}

public void setQuestionId(String questionId) {
this.questionId = questionId;
}

public String getAnswer() {
return answer;
}

public void setAnswer(String answer) {
this.answer = answer;
}

public String getTotalMinutes() {
return totalMinutes;
}

public void setTotalMinutes(String totalMinutes) {
this.totalMinutes = totalMinutes;
}

}
