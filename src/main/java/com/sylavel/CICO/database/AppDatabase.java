/*
 * Declares a Room database over four entity tables at schema version 2, with one abstract accessor
 * per DAO; AppDatabase_Impl supplies those accessors and builds the tables.
 */
package com.sylavel.CICO.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.sylavel.CICO.model.databaseModel.CLIENT_CICO_DETAILS;
import com.sylavel.CICO.model.databaseModel.CLIENT_EMP_DETAILS;
import com.sylavel.CICO.model.databaseModel.EMP_CICO_DETAILS;
import com.sylavel.CICO.model.databaseModel.SurveyQustionsModel;

/**
 * This version must equal the one AppDatabase_Impl passes to RoomOpenHelper.Delegate, and each
 * listed entity gets a table in createAllTables there.
 */
@Database(entities = {EMP_CICO_DETAILS.class, SurveyQustionsModel.class, CLIENT_CICO_DETAILS.class, CLIENT_EMP_DETAILS.class}, version = 2)
public abstract class AppDatabase extends RoomDatabase {
    public abstract EMP_CICO_DETAILS_Dao taskDao();
    public abstract SurveyQustionsDao surveyQustionsDao();
    public abstract Client_CICO_Dao client_cico_dao();
    public abstract CLIENT_EMPLOYEE_LIST_DETAILS_Dao client_employee_list_details_dao();
}
