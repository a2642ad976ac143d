/*
 * Declares the Room data-access contract for the employee clock-in/clock-out table. Most updates
 * choose rows by matching CLOCKIN_TIME with LIKE, so the clock-in time string acts as the row key.
 * The sync flag is set per clock-in time and rows are purged by flag value. Survey answers are
 * stored as a byte array.
 */
package com.sylavel.CICO.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sylavel.CICO.model.databaseModel.EMP_CICO_DETAILS;

import java.util.List;

@Dao
public interface EMP_CICO_DETAILS_Dao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEmployee(EMP_CICO_DETAILS employee_id);

    @Query("SELECT * FROM EMP_CICO_DETAILS")
    List<EMP_CICO_DETAILS> getAllData();


    /**
     * The argument is a LIKE pattern, so % or _ inside it widen the match; a plain time string
     * matches only that text, ignoring ASCII case.
     */
    @Query("SELECT * FROM EMP_CICO_DETAILS WHERE CLOCKIN_TIME LIKE :clockin_time ")
    List<EMP_CICO_DETAILS> getAllDatadytime(String clockin_time);


    @Query("SELECT * FROM EMP_CICO_DETAILS WHERE EMPLOYEE_ID LIKE :EMPLOYEE_ID ")
    List<EMP_CICO_DETAILS> getDataOfParticularEmployee(String EMPLOYEE_ID);

    @Query("UPDATE  EMP_CICO_DETAILS SET IS_ALREADY_SYNCED_=:sync WHERE  CLOCKIN_TIME LIKE :clockin_time ")
    void updatesync_nodata(String clockin_time, int sync);


    /**
     * @param co_time       Clockout Time
     * @param client_pin    Client Pin
     * @param latitude_save Latitude Saved
     * @param longitude_save
     *                      Longitude Saved
     * @param time_spent    Time Spent
     * @param clockin_time  Clock in time
     */
    @Query("UPDATE  EMP_CICO_DETAILS SET CLOCKOUT_TIME=:co_time , CLIENT_PIN=:client_pin  , CO_LATITUDE=:latitude_save , CO_LONGITUDE=:longitude_save , TIME_SPENT=:time_spent WHERE  CLOCKIN_TIME LIKE :clockin_time ")
    void updateEmployee(String co_time, String client_pin, String latitude_save, String longitude_save, String time_spent, String clockin_time);


    @Query("DELETE FROM EMP_CICO_DETAILS WHERE  IS_ALREADY_SYNCED_ LIKE :sync ")
    void delete_synced(int sync);

    @Query("UPDATE  EMP_CICO_DETAILS SET IS_ALREADY_SYNCED_=:sync WHERE  CLOCKIN_TIME LIKE :clockin_time ")
    void updatesync(String clockin_time, int sync);

    /**
     * Same SQL as updatesync and updatesync_nodata: each sets the flag on rows whose CLOCKIN_TIME
     * matches.
     */
    @Query("UPDATE  EMP_CICO_DETAILS SET IS_ALREADY_SYNCED_=:sync WHERE  CLOCKIN_TIME LIKE :clockin_time ")
    void updatesync_CO(String clockin_time, int sync);


    /**
     * The byte array is bound as a blob, replacing any earlier answers on every matching row.
     */
    @Query("UPDATE  EMP_CICO_DETAILS SET SURVEY_ANSWERS=:SURVEY_ANSWERS WHERE  CLOCKIN_TIME LIKE :clockin_time ")
    void update_surveyans(byte[] SURVEY_ANSWERS, String clockin_time);

    /**
     * Unlike update_surveyans, this matches the CLOCKOUT_TIME column, although its parameter is
     * named clockin_time.
     */
    @Query("UPDATE  EMP_CICO_DETAILS SET SURVEY_ANSWERS=:SURVEY_ANSWERS WHERE  CLOCKOUT_TIME LIKE :clockin_time ")
    void update_surveyans_co(byte[] SURVEY_ANSWERS, String clockin_time);

    /**
     * Parameter order differs from the SET order, but Room binds by name, so latitude still goes
     * to CO_LATITUDE.
     */
    @Query("UPDATE  EMP_CICO_DETAILS SET SURVEY_ANSWERS=:SURVEY_ANSWERS  ,CO_LATITUDE=:latitude , CO_LONGITUDE=:longitude  WHERE  CLOCKIN_TIME LIKE :clockin_time ")
    void update_surveyans_lat_long(String latitude,String longitude,byte[] SURVEY_ANSWERS, String clockin_time);

}
