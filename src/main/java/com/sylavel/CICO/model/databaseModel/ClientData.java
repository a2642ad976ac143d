/*
 * Holds one client's data as a Serializable object with no Room annotations, so it is carried
 * between components in memory rather than stored as a table row. Most values, flags included, are
 * strings, alongside two lists of question objects and two answer strings. The question lists and
 * answer strings start as null and are set through the setters. Java serialization of an instance
 * succeeds only if the list implementations and the SurveyQuestion and IhsQuestion elements are
 * themselves serializable.
 */
package com.sylavel.CICO.model.databaseModel;

import com.sylavel.CICO.model.location_submit_response_model.IhsQuestion;
import com.sylavel.CICO.model.location_submit_response_model.SurveyQuestion;

import java.io.Serializable;
import java.util.List;

public class ClientData implements Serializable {

    /**
     * pin, client_pin and emp_pin are three separate fields; nothing here keeps them consistent
     * with one another.
     */
    public String pin;
    public String client_pin;
    public String id;
    /**
     * The yes/no values from isActive to is_ihs are strings, so an unset value is null rather than
     * false.
     */
    public String isActive;
    public String is_cds;
    public String is_clocked_in;
    public String is_ihs;
    public String location;
    public String comments;
    public String emp_pin;
    public String timezone;

    /**
     * The fields below are a second group; cdsEnabled, surveyEnabled and ihsEnabled are
     * independent of is_cds and is_ihs, and no code here links them.
     */
    public String askTransportationMin;
    /**
     * Location and distance values are strings, so any distance check has to parse them first.
     */
    public String locLatitude;
    public String locLongitude;
    public String cdsEnabled;
    public String surveyEnabled;
    public String ihsEnabled;
    public String clockinDistance;
    public String istransLimitReached;
    /**
     * Both lists stay null until set, so callers must null-check before iterating; the explicit
     * null matches the Java default.
     */
    public List<SurveyQuestion> surveyQuestions = null;
    public List<IhsQuestion> ihsQuestions = null;
    /**
     * The answer strings are separate from the question lists, and nothing here keeps them in
     * step.
     */
    public String survey_ans=null;
    public String ihs_ans=null;

    public String getAskTransportationMin() {
        return askTransportationMin;
    }

    public String getIhs_ans() {
        return ihs_ans;
    }

    public void setIhs_ans(String ihs_ans) {
        this.ihs_ans = ihs_ans;
    }

    public void setAskTransportationMin(String askTransportationMin) {
        this.askTransportationMin = askTransportationMin;
    }

    public String getCdsEnabled() {
        return cdsEnabled;
    }

    public void setCdsEnabled(String cdsEnabled) {
        this.cdsEnabled = cdsEnabled;
    }

    public String getClient_pin() {
        return client_pin;
    }

    public void setClient_pin(String client_pin) {
        this.client_pin = client_pin;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIs_cds() {
        return is_cds;
    }

    public void setIs_cds(String is_cds) {
        this.is_cds = is_cds;
    }

    public String getIs_clocked_in() {
        return is_clocked_in;
    }

    public void setIs_clocked_in(String is_clocked_in) {
        this.is_clocked_in = is_clocked_in;
    }

    public String getIs_ihs() {
        return is_ihs;
    }

    public void setIs_ihs(String is_ihs) {
        this.is_ihs = is_ihs;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getEmp_pin() {
        return emp_pin;
    }

    public void setEmp_pin(String emp_pin) {
        this.emp_pin = emp_pin;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getLocLatitude() {
        return locLatitude;
    }

    public void setLocLatitude(String locLatitude) {
        this.locLatitude = locLatitude;
    }

    public String getLocLongitude() {
        return locLongitude;
    }

    public void setLocLongitude(String locLongitude) {
        this.locLongitude = locLongitude;
    }

    public String getSurveyEnabled() {
        return surveyEnabled;
    }

    public void setSurveyEnabled(String surveyEnabled) {
        this.surveyEnabled = surveyEnabled;
    }

    public String getIhsEnabled() {
        return ihsEnabled;
    }

    public void setIhsEnabled(String ihsEnabled) {
        this.ihsEnabled = ihsEnabled;
    }

    public String getClockinDistance() {
        return clockinDistance;
    }

    public void setClockinDistance(String clockinDistance) {
        this.clockinDistance = clockinDistance;
    }

    public String getIstransLimitReached() {
        return istransLimitReached;
    }

    public void setIstransLimitReached(String istransLimitReached) {
        this.istransLimitReached = istransLimitReached;
    }

    public String getSurvey_ans() {
        return survey_ans;
    }

    public void setSurvey_ans(String survey_ans) {
        this.survey_ans = survey_ans;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's list.
     */
    public List<SurveyQuestion> getSurveyQuestions() {
        return surveyQuestions;
    }

    public void setSurveyQuestions(List<SurveyQuestion> surveyQuestions) {
        this.surveyQuestions = surveyQuestions;
    }

    public List<IhsQuestion> getIhsQuestions() {
        return ihsQuestions;
    }

    public void setIhsQuestions(List<IhsQuestion> ihsQuestions) {
        this.ihsQuestions = ihsQuestions;
    }

}
