/*
 * Maps a JSON object onto public fields through Gson, using the key given in each @SerializedName,
 * and holds the result for callers. Every scalar value, including coordinates, flags and the
 * distance, is kept as text, and only the two question lists carry nested objects. The getters and
 * setters read and write the same public fields, so direct field access and accessor calls share
 * one state. When Gson is built to require @Expose, each field here is still read and written
 * because every one carries it.
 */
package com.sylavel.CICO.model.location_submit_response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationSubmitResponseModel {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("mobile")
    @Expose
    public String mobile;
    /**
     * Latitude and longitude stay as the raw strings from the JSON, so any distance or map use
     * must parse them first and handle a null or non-numeric value.
     */
    @SerializedName("loc_latitude")
    @Expose
    public String locLatitude;
    @SerializedName("loc_longitude")
    @Expose
    public String locLongitude;
    @SerializedName("first_name")
    @Expose
    public String firstName;
    @SerializedName("last_name")
    @Expose
    public String lastName;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("location")
    @Expose
    public String location;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("state")
    @Expose
    public String state;
    @SerializedName("pin")
    @Expose
    public String pin;
    @SerializedName("zipcode")
    @Expose
    public String zipcode;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * The enable flags are strings, not booleans, so callers compare text; a key missing from the
     * JSON leaves the field null rather than false.
     */
    @SerializedName("is_active")
    @Expose
    public String isActive;
    @SerializedName("ihs_enabled")
    @Expose
    public String ihsEnabled;
    @SerializedName("survey_enabled")
    @Expose
    public String surveyEnabled;
    @SerializedName("cds_enabled")
    @Expose
    public String cdsEnabled;
    /**
     * Held as text like the other scalars, so a numeric comparison needs a parse that can fail on
     * null or malformed input.
     */
    @SerializedName("clockin_distance")
    @Expose
    public String clockinDistance;
    @SerializedName("ask_transportation_min")
    @Expose
    public String askTransportationMin;
    /**
     * Starts as null and stays null when the JSON has no such key, so code that iterates it must
     * check for null before looping.
     */
    @SerializedName("ihs_questions")
    @Expose
    public List<IhsQuestion> ihsQuestions = null;
    /**
     * Same null default as the list above; an empty JSON array gives an empty list instead, and
     * callers must handle both cases.
     */
    @SerializedName("survey_questions")
    @Expose
    public List<SurveyQuestion> surveyQuestions = null;

    /**
     * The id accessors sit apart from the rest but read and write the same public field as direct
     * access.
     */
    public String getId() {
        return id;
    }

    /**
     * The CDS and survey flag accessors pass through the raw string, so a caller that treats the
     * flag as on or off needs its own comparison.
     */
    public String getCdsEnabled() {
        return cdsEnabled;
    }

    public void setCdsEnabled(String cdsEnabled) {
        this.cdsEnabled = cdsEnabled;
    }

    public String getSurveyEnabled() {
        return surveyEnabled;
    }

    public void setSurveyEnabled(String surveyEnabled) {
        this.surveyEnabled = surveyEnabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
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

    public String getAskTransportationMin() {
        return askTransportationMin;
    }

    public void setAskTransportationMin(String askTransportationMin) {
        this.askTransportationMin = askTransportationMin;
    }

    /**
     * Returns the live list reference, not a copy, so changes through it alter this object.
     */
    public List<IhsQuestion> getIhsQuestions() {
        return ihsQuestions;
    }

    public void setIhsQuestions(List<IhsQuestion> ihsQuestions) {
        this.ihsQuestions = ihsQuestions;
    }

    public List<SurveyQuestion> getSurveyQuestions() {
        return surveyQuestions;
    }

    public void setSurveyQuestions(List<SurveyQuestion> surveyQuestions) {
        this.surveyQuestions = surveyQuestions;
    }

}
