/*
 * Defines a Room entity that stores one survey-questions blob per employee id, together with the
 * client pin, user type and an int sync flag.
 */
package com.sylavel.CICO.model.databaseModel;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class SurveyQustionsModel {
    @ColumnInfo(name = "CLIENT_PIN")
    public String CLIENT_PIN;

    /**
     * The annotations span two lines but all apply to EMPLOYEE_ID, which is the non-null primary
     * key, so a second insert for the same employee hits the existing row.
     */
    @PrimaryKey @NonNull
    public  @ColumnInfo(name = "EMPLOYEE_ID")
    String EMPLOYEE_ID;

    @ColumnInfo(name = "USER_TYPE")
    public String USER_TYPE;

    /**
     * Questions are stored as raw bytes, and the getter returns the stored array itself.
     */
    @ColumnInfo(name = "SURVEY_QUESTIONS", typeAffinity = ColumnInfo.BLOB)
    public byte [] SURVEY_QUESTIONS;

    /**
     * This sync column has no trailing underscore, unlike the sync columns in the other two
     * entities, so queries must use each name exactly.
     */
    @ColumnInfo(name = "IS_ALREADY_SYNCED")
    public int IS_ALREADY_SYNCED;

    public String getCLIENT_PIN() {
        return CLIENT_PIN;
    }

    public void setCLIENT_PIN(String CLIENT_PIN) {
        this.CLIENT_PIN = CLIENT_PIN;
    }

    @NonNull
    public String getEMPLOYEE_ID() {
        return EMPLOYEE_ID;
    }

    public void setEMPLOYEE_ID(@NonNull String EMPLOYEE_ID) {
        this.EMPLOYEE_ID = EMPLOYEE_ID;
    }

    public String getUSER_TYPE() {
        return USER_TYPE;
    }

    public void setUSER_TYPE(String USER_TYPE) {
        this.USER_TYPE = USER_TYPE;
    }

    public byte[] getSURVEY_QUESTIONS() {
        return SURVEY_QUESTIONS;
    }

    public void setSURVEY_QUESTIONS(byte[] SURVEY_QUESTIONS) {
        this.SURVEY_QUESTIONS = SURVEY_QUESTIONS;
    }

    public int getIS_ALREADY_SYNCED() {
        return IS_ALREADY_SYNCED;
    }

    public void setIS_ALREADY_SYNCED(int IS_ALREADY_SYNCED) {
        this.IS_ALREADY_SYNCED = IS_ALREADY_SYNCED;
    }
}
