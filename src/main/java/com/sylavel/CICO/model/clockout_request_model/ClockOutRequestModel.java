/*
 * Gson-mapped request body in which each field carries @SerializedName giving its JSON key. Java
 * names can change freely, but the annotated key strings must match what the receiving side
 * expects. Every scalar value, including coordinates, miles, time and the is_ prefixed flags, is a
 * String, so formatting is up to whoever sets them. Each field is marked @Expose, so it is kept
 * even by a Gson that excludes unexposed fields. The two lists nest IhsAnswer and SurveyAnswer
 * objects and are written as JSON arrays.
 */
package com.sylavel.CICO.model.clockout_request_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClockOutRequestModel {

/**
 * Fields are public, so callers can assign them directly instead of using the setters; Gson uses
 * the same fields either way.
 */
@SerializedName("clockout_from")
@Expose
public String clockoutFrom;
@SerializedName("current_time")
@Expose
public String currentTime;
/**
 * Miles are a String, so any numeric format is passed through unchanged.
 */
@SerializedName("clockout_miles")
@Expose
public String clockoutMiles;
@SerializedName("employee_pin")
@Expose
public String employeePin;
/**
 * Latitude and longitude are Strings; no range or number check happens here.
 */
@SerializedName("latitude")
@Expose
public String latitude;
@SerializedName("longitude")
@Expose
public String longitude;
@SerializedName("logged_user")
@Expose
public String loggedUser;
@SerializedName("logged_user_type")
@Expose
public String loggedUserType;
@SerializedName("client_pin")
@Expose
public String clientPin;
@SerializedName("is_cds")
@Expose
public String isCds;
@SerializedName("is_transLimitReached")
@Expose
public String isTransLimitReached;
@SerializedName("is_ihs")
@Expose
public String isIhs;
@SerializedName("loc_status")
@Expose
public String locStatus;
/**
 * The Java name differs from the JSON key: ihsAnswers is written under ihs_services. It defaults
 * to null, and Gson omits null fields by default, so an unset list is left out of the JSON rather
 * than sent as an empty array.
 */
@SerializedName("ihs_services")
@Expose
public List<IhsAnswer> ihsAnswers = null;
/**
 * Starts as null like ihsAnswers, so setSurveyAnswers must receive an empty list if an empty array
 * should be sent.
 */
@SerializedName("survey_answers")
@Expose
public List<SurveyAnswer> surveyAnswers = null;

public String getClockoutFrom() {
return clockoutFrom;
}

public void setClockoutFrom(String clockoutFrom) {
this.clockoutFrom = clockoutFrom;
}

public String getCurrentTime() {
return currentTime;
}

public void setCurrentTime(String currentTime) {
this.currentTime = currentTime;
}

public String getClockoutMiles() {
return clockoutMiles;
}

public void setClockoutMiles(String clockoutMiles) {
this.clockoutMiles = clockoutMiles;
}

public String getEmployeePin() {
return employeePin;
}

public void setEmployeePin(String employeePin) {
this.employeePin = employeePin;
}

public String getLatitude() {
return latitude;
}

public void setLatitude(String latitude) {
this.latitude = latitude;
}

public String getLongitude() {
return longitude;
}

public void setLongitude(String longitude) {
this.longitude = longitude;
}

public String getLoggedUser() {
return loggedUser;
}

public void setLoggedUser(String loggedUser) {
this.loggedUser = loggedUser;
}

public String getLoggedUserType() {
return loggedUserType;
}

public void setLoggedUserType(String loggedUserType) {
this.loggedUserType = loggedUserType;
}

public String getClientPin() {
return clientPin;
}

public void setClientPin(String clientPin) {
this.clientPin = clientPin;
}

public String getIsCds() {
return isCds;
}

public void setIsCds(String isCds) {
this.isCds = isCds;
}

public String getIsTransLimitReached() {
return isTransLimitReached;
}

public void setIsTransLimitReached(String isTransLimitReached) {
this.isTransLimitReached = isTransLimitReached;
}

public String getIsIhs() {
return isIhs;
}

public void setIsIhs(String isIhs) {
this.isIhs = isIhs;
}

public String getLocStatus() {
return locStatus;
}

public void setLocStatus(String locStatus) {
this.locStatus = locStatus;
}

/**
 * Returns the held list itself, so changes made through it alter the request.
 */
public List<IhsAnswer> getIhsAnswers() {
return ihsAnswers;
}

public void setIhsAnswers(List<IhsAnswer> ihsAnswers) {
this.ihsAnswers = ihsAnswers;
}

public List<SurveyAnswer> getSurveyAnswers() {
return surveyAnswers;
}

public void setSurveyAnswers(List<SurveyAnswer> surveyAnswers) {
this.surveyAnswers = surveyAnswers;
}

}
