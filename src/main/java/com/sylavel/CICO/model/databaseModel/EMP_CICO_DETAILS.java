/*
 * Defines a Room entity for an employee's clock-in/clock-out session: client pin, employee id,
 * times, clock-out flag, coordinates, time zone, user type, time values, a sync flag and survey
 * answers stored as bytes. The key is the clock-in time string, so two sessions whose clock-in
 * text is equal collide even for different employees. Times, durations and coordinates are plain
 * strings; nothing in this class computes or checks them.
 */
package com.sylavel.CICO.model.databaseModel;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class EMP_CICO_DETAILS {

    /**
     * CLIENT_PIN is an int here but a String in the other entities, so values passed between them
     * need converting.
     */
    @ColumnInfo(name = "CLIENT_PIN")
    public int CLIENT_PIN;

    /**
     * The clock-in time is the primary key, so it must be non-null and unique, and its exact text
     * format decides which rows count as equal.
     */
    @PrimaryKey  @ColumnInfo(name = "CLOCKIN_TIME")
    @NonNull
    public String CLOCKIN_TIME;

    @ColumnInfo(name = "EMPLOYEE_ID")
    public String EMPLOYEE_ID;

    @ColumnInfo(name = "CLOCKOUT_TIME")
    public String CLOCKOUT_TIME;

    /**
     * This is an int flag, so a new object reads 0 until set.
     */
    @ColumnInfo(name = "IS_CLOCKED_OUT")
    public int IS_CLOCKED_OUT;

    /**
     * TIME_LEFT and TIME_SPENT are stored text; this class never derives them from the clock-in
     * and clock-out times.
     */
    @ColumnInfo(name = "TIME_LEFT")
    public String TIME_LEFT;
    @ColumnInfo(name = "CI_LATITUDE")
    public String CI_LATITUDE;
    /**
     * This line declares two columns: CI_LONGITUDE, and IS_ALREADY_SYNCED_ with its trailing
     * underscore.
     */
    @ColumnInfo(name = "CI_LONGITUDE")
    public String CI_LONGITUDE;  @ColumnInfo(name = "IS_ALREADY_SYNCED_")
    public int IS_ALREADY_SYNCED_;
    @ColumnInfo(name = "TIMEZONE")
    public String TIMEZONE;
    @ColumnInfo(name = "USER_TYPE")
    public String USER_TYPE;
    @ColumnInfo(name = "TIME_SPENT")
    public String TIME_SPENT;
    @ColumnInfo(name = "CO_LONGITUDE")
    public String CO_LONGITUDE;
    @ColumnInfo(name = "CO_LATITUDE")
    public String CO_LATITUDE;
    /**
     * Survey answers are kept as an opaque BLOB, and the accessors share the array reference
     * rather than copying it.
     */
    @ColumnInfo(name = "SURVEY_ANSWERS", typeAffinity = ColumnInfo.BLOB)
    public byte[] SURVEY_ANSWERS;

    public int getCLIENT_PIN() {
        return CLIENT_PIN;
    }

    public void setCLIENT_PIN(int CLIENT_PIN) {
        this.CLIENT_PIN = CLIENT_PIN;
    }

    @NonNull
    public String getCLOCKIN_TIME() {
        return CLOCKIN_TIME;
    }

    public void setCLOCKIN_TIME(@NonNull String CLOCKIN_TIME) {
        this.CLOCKIN_TIME = CLOCKIN_TIME;
    }

    @NonNull
    public String getEMPLOYEE_ID() {
        return EMPLOYEE_ID;
    }

    public void setEMPLOYEE_ID(String EMPLOYEE_ID) {
        this.EMPLOYEE_ID = EMPLOYEE_ID;
    }

    public int getIS_CLOCKED_OUT() {
        return IS_CLOCKED_OUT;
    }

    public void setIS_CLOCKED_OUT(int IS_CLOCKED_OUT) {
        this.IS_CLOCKED_OUT = IS_CLOCKED_OUT;
    }

    public String getTIME_LEFT() {
        return TIME_LEFT;
    }

    public void setTIME_LEFT(String TIME_LEFT) {
        this.TIME_LEFT = TIME_LEFT;
    }

    public String getCI_LATITUDE() {
        return CI_LATITUDE;
    }

    public void setCI_LATITUDE(String CI_LATITUDE) {
        this.CI_LATITUDE = CI_LATITUDE;
    }

    public String getCI_LONGITUDE() {
        return CI_LONGITUDE;
    }

    public void setCI_LONGITUDE(String CI_LONGITUDE) {
        this.CI_LONGITUDE = CI_LONGITUDE;
    }

    public int getIS_ALREADY_SYNCED_() {
        return IS_ALREADY_SYNCED_;
    }

    public void setIS_ALREADY_SYNCED_(int IS_ALREADY_SYNCED_) {
        this.IS_ALREADY_SYNCED_ = IS_ALREADY_SYNCED_;
    }

    public String getTIMEZONE() {
        return TIMEZONE;
    }

    public void setTIMEZONE(String TIMEZONE) {
        this.TIMEZONE = TIMEZONE;
    }

    public String getUSER_TYPE() {
        return USER_TYPE;
    }

    public void setUSER_TYPE(String USER_TYPE) {
        this.USER_TYPE = USER_TYPE;
    }

    public String getTIME_SPENT() {
        return TIME_SPENT;
    }

    public void setTIME_SPENT(String TIME_SPENT) {
        this.TIME_SPENT = TIME_SPENT;
    }

    public String getCLOCKOUT_TIME() {
        return CLOCKOUT_TIME;
    }

    public void setCLOCKOUT_TIME(String CLOCKOUT_TIME) {
        this.CLOCKOUT_TIME = CLOCKOUT_TIME;
    }

    public String getCO_LONGITUDE() {
        return CO_LONGITUDE;
    }

    public void setCO_LONGITUDE(String CO_LONGITUDE) {
        this.CO_LONGITUDE = CO_LONGITUDE;
    }

    public String getCO_LATITUDE() {
        return CO_LATITUDE;
    }

    public void setCO_LATITUDE(String CO_LATITUDE) {
        this.CO_LATITUDE = CO_LATITUDE;
    }

    public byte[] getSURVEY_ANSWERS() {
        return SURVEY_ANSWERS;
    }

    public void setSURVEY_ANSWERS(byte[] SURVEY_ANSWERS) {
        this.SURVEY_ANSWERS = SURVEY_ANSWERS;
    }
}
