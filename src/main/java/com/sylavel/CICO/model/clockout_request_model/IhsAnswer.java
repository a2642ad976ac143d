/*
 * Gson-mapped element of the ihs_services array in ClockOutRequestModel, holding a question id, a
 * value under no_ihs_surveyqns and comments, all as Strings that stay null until set.
 */
package com.sylavel.CICO.model.clockout_request_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IhsAnswer {

@SerializedName("no_ihs_surveyqns")
@Expose
public String noIhsSurveyqns;
@SerializedName("comments")
@Expose
public String comments;

@SerializedName("question_id")
@Expose
public String questionId;
public String getNoIhsSurveyqns() {
return noIhsSurveyqns;
}

public void setNoIhsSurveyqns(String noIhsSurveyqns) {
this.noIhsSurveyqns = noIhsSurveyqns;
}

public String getComments() {
return comments;
}

public void setComments(String comments) {
this.comments = comments;
}

public String getQuestionId() {
return questionId;
}

public void setQuestionId(String questionId) {
this.questionId = questionId;
}

}
