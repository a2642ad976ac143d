/*
 * Defines a Room entity that keeps a clock-in/clock-out record for an employee pin: client pin,
 * coordinates and times for both events, time zone, two flag strings, user fields, survey and
 * service answers, comments and an int sync flag. Every value except the two int columns is held
 * as text, so parsing and validation happen wherever the values are read. The primary key is
 * employee_pin, so the table holds at most one row per employee pin. The accessors only read or
 * assign the public fields, with no checks, conversion or defaults.
 */
package com.sylavel.CICO.model.databaseModel;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * With no tableName given, Room names the table after the class, so raw queries must use
 * CLIENT_CICO_DETAILS.
 */
@Entity
public class CLIENT_CICO_DETAILS {

    @PrimaryKey  @ColumnInfo(name = "employee_pin")
    @NonNull
    public String employee_pin;

    @ColumnInfo(name = "client_pin") public String client_pin;
    /**
     * Coordinates are plain strings, so "12.5" and "12.50" are different stored values and nothing
     * here checks they are numeric.
     */
    @ColumnInfo(name = "clockin_latitude") public String clockin_latitude;
    @ColumnInfo(name = "clockin_longitude") public String clockin_longitude;
    @ColumnInfo(name = "clockout_latitude") public String clockout_latitude;
    @ColumnInfo(name = "clockout_longitude") public String clockout_longitude;
    @ColumnInfo(name = "clockin_time") public String clockin_time;
    @ColumnInfo(name = "clockout_time") public String clockout_time;
    @ColumnInfo(name = "time_zone") public String time_zone;
    /**
     * is_ihs and is_cds are free-form strings rather than booleans, so the stored text has to
     * match exactly what readers compare against.
     */
    @ColumnInfo(name = "is_ihs") public String is_ihs;
    @ColumnInfo(name = "is_cds") public String is_cds;
    @ColumnInfo(name = "logged_user") public String logged_user;
    @ColumnInfo(name = "logged_user_type")  public String logged_user_type;
    @ColumnInfo(name = "survey_answers") public String survey_answers;
    @ColumnInfo(name = "ihs_services") public String ihs_services;
    @ColumnInfo(name = "comments") public String comments;
    /**
     * id is an ordinary column and not the key, so nothing makes it unique, and a new object holds
     * 0 until setId is called.
     */
    @ColumnInfo(name = "id") public int id;
    /**
     * The column name keeps its trailing underscore, and queries must spell it that way; a new
     * object starts at 0 like any int field.
     */
    @ColumnInfo(name = "IS_ALREADY_SYNCED_") public int IS_ALREADY_SYNCED_;

    /**
     * Each getter/setter pair passes the matching public field straight through, so writing the
     * field directly has the same effect.
     */
    public String getClient_pin() {
        return client_pin;
    }

    public void setClient_pin(String client_pin) {
        this.client_pin = client_pin;
    }

    public String getClockin_latitude() {
        return clockin_latitude;
    }

    public void setClockin_latitude(String clockin_latitude) {
        this.clockin_latitude = clockin_latitude;
    }

    public String getClockin_longitude() {
        return clockin_longitude;
    }

    public void setClockin_longitude(String clockin_longitude) {
        this.clockin_longitude = clockin_longitude;
    }

    public String getClockout_latitude() {
        return clockout_latitude;
    }

    public void setClockout_latitude(String clockout_latitude) {
        this.clockout_latitude = clockout_latitude;
    }

    public String getClockout_longitude() {
        return clockout_longitude;
    }

    public void setClockout_longitude(String clockout_longitude) {
        this.clockout_longitude = clockout_longitude;
    }

    public String getClockin_time() {
        return clockin_time;
    }

    public void setClockin_time(String clockin_time) {
        this.clockin_time = clockin_time;
    }

    public String getClockout_time() {
        return clockout_time;
    }

    public void setClockout_time(String clockout_time) {
        this.clockout_time = clockout_time;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public String getIs_ihs() {
        return is_ihs;
    }

    public void setIs_ihs(String is_ihs) {
        this.is_ihs = is_ihs;
    }

    public String getIs_cds() {
        return is_cds;
    }

    public void setIs_cds(String is_cds) {
        this.is_cds = is_cds;
    }

    public String getLogged_user() {
        return logged_user;
    }

    public void setLogged_user(String logged_user) {
        this.logged_user = logged_user;
    }

    public String getLogged_user_type() {
        return logged_user_type;
    }

    public void setLogged_user_type(String logged_user_type) {
        this.logged_user_type = logged_user_type;
    }

    public String getSurvey_answers() {
        return survey_answers;
    }

    public void setSurvey_answers(String survey_answers) {
        this.survey_answers = survey_answers;
    }

    public String getIhs_services() {
        return ihs_services;
    }

    public void setIhs_services(String ihs_services) {
        this.ihs_services = ihs_services;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getIS_ALREADY_SYNCED_() {
        return IS_ALREADY_SYNCED_;
    }

    public void setIS_ALREADY_SYNCED_(int IS_ALREADY_SYNCED_) {
        this.IS_ALREADY_SYNCED_ = IS_ALREADY_SYNCED_;
    }

    /**
     * Room's update and delete match rows by primary key, so changing the pin on a loaded object
     * points the next update at a different row.
     */
    public String getEmployee_pin() {
        return employee_pin;
    }

    public void setEmployee_pin(String employee_pin) {
        this.employee_pin = employee_pin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
