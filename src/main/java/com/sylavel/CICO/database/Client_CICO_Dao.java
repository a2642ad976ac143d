/*
 * Declares the Room data-access contract for the client clock-in/clock-out table. It offers a
 * replacing insert, two reads, three targeted updates and a delete keyed on the sync flag. Rows
 * are picked by employee_pin, paired with either logged_user or client_pin.
 */
package com.sylavel.CICO.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sylavel.CICO.model.databaseModel.CLIENT_CICO_DETAILS;

import java.util.List;

@Dao
public interface Client_CICO_Dao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertClient(CLIENT_CICO_DETAILS employee_id);

    @Query("SELECT * FROM CLIENT_CICO_DETAILS ")
    List<CLIENT_CICO_DETAILS> selectAll();

    @Query("SELECT * FROM CLIENT_CICO_DETAILS WHERE  employee_pin=:employee_id AND logged_user=:logged_user")
    List<CLIENT_CICO_DETAILS> select_particular_client(String employee_id,String logged_user);


    /**
     * LIKE on an integer flag with no wildcards compares text forms, so passing 1 removes only
     * rows whose flag is 1.
     */
    @Query("DELETE FROM CLIENT_CICO_DETAILS WHERE  IS_ALREADY_SYNCED_ LIKE :sync ")
    void delete_synced(int sync);


    @Query("UPDATE  CLIENT_CICO_DETAILS SET is_ihs=:is_ihs , is_cds=:isCDS , comments=:notes_from_dmh ,  ihs_services=:ihsAnswerStr ,survey_answers=:surveyAnswerStr     WHERE  employee_pin=:employee_id AND client_pin=:client_pin ")
    void updateClientQustionsdata(String employee_id, String client_pin, String is_ihs, String isCDS,
                                  String notes_from_dmh,String ihsAnswerStr,String surveyAnswerStr);

    /**
     * Every row for the employee and user pair gets the same clock-out values, not only the newest
     * one.
     */
    @Query("UPDATE  CLIENT_CICO_DETAILS SET clockout_time=:clockout_time, clockout_latitude=:co_latitude , clockout_longitude=:co_longitude   WHERE  employee_pin=:employee_id AND logged_user=:logged_user ")
    void updateClient(String clockout_time, String logged_user, String employee_id, String co_latitude, String co_longitude);

    @Query("UPDATE  CLIENT_CICO_DETAILS SET IS_ALREADY_SYNCED_=:sync WHERE  employee_pin=:employee_pin AND client_pin=:client_pin ")
    void updateClientsync(String employee_pin,String client_pin,int sync);


}
