/*
 * Declares the Room queries on SurveyQustionsModel: reads of all rows or of rows filtered by
 * client PIN or employee ID, a replacing insert, and two updates keyed on employee ID or client
 * PIN.
 */
package com.sylavel.CICO.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sylavel.CICO.model.databaseModel.SurveyQustionsModel;

import java.util.List;

@Dao
public interface SurveyQustionsDao {
    @Query("SELECT * FROM SurveyQustionsModel")
    public List<SurveyQustionsModel> getSurveyQustionsForParticularemp();

    @Query("SELECT * FROM SurveyQustionsModel WHERE CLIENT_PIN LIKE :client_data")
    public List<SurveyQustionsModel> getclientdata(String client_data);

    @Query("SELECT * FROM SurveyQustionsModel WHERE EMPLOYEE_ID=:emp_id")
    public List<SurveyQustionsModel> getSurveyQustionsForParticularClient(String emp_id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public  void insertSurveyQustions(SurveyQustionsModel surveyQustionsModel);

    @Query("UPDATE SurveyQustionsModel SET SURVEY_QUESTIONS=:toByteArray WHERE EMPLOYEE_ID=:emp_id")
    public void  update(String emp_id, byte[] toByteArray);


    /**
     * Reassigns EMPLOYEE_ID on every row whose CLIENT_PIN matches, which changes the rows that
     * update(emp_id, bytes) and getSurveyQustionsForParticularClient find afterwards.
     */
    @Query("UPDATE SurveyQustionsModel SET EMPLOYEE_ID=:emp_id WHERE CLIENT_PIN LIKE :client_pin")
    public void update(String emp_id,String client_pin);
}
