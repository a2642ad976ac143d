/*
 * A Gson-mapped model: the JSON keys id, question and survey_questions fill the three public
 * fields, with plain accessors around them. Java serialization of this object succeeds only if
 * every SurveyQuestion in the list is serializable too.
 */
package com.sylavel.CICO.model.location_submit_response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An IHS question with the survey questions asked under it. Serializable, because it is stored
 * inside the Java-serialized ClientData maps.
 */
public class IhsQuestion implements Serializable {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("question")
    @Expose
    public String question;
    /**
     * Stays null when the JSON lacks survey_questions, so callers must handle null rather than
     * expect an empty list.
     */
    @SerializedName("survey_questions")
    @Expose
    public List<SurveyQuestion> surveyQuestions = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<SurveyQuestion> getSurveyQuestions() {
        return surveyQuestions;
    }

    public void setSurveyQuestions(List<SurveyQuestion> surveyQuestions) {
        this.surveyQuestions = surveyQuestions;
    }

}
