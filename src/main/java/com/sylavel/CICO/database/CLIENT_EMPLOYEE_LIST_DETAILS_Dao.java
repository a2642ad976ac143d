/*
 * Declares the reads and writes on CLIENT_EMP_DETAILS, all keyed by client pin, that
 * CLIENT_EMPLOYEE_LIST_DETAILS_Dao_Impl carries out.
 */
package com.sylavel.CICO.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sylavel.CICO.model.databaseModel.CLIENT_EMP_DETAILS;

import java.util.List;

@Dao
public interface CLIENT_EMPLOYEE_LIST_DETAILS_Dao {
    /**
     * REPLACE makes an insert whose pin already exists overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertdata(CLIENT_EMP_DETAILS client_emp_details);

    @Query("SELECT * FROM CLIENT_EMP_DETAILS WHERE  pin= :clientPin")
    List<CLIENT_EMP_DETAILS> selectparticular_clientdata(String clientPin);

    /**
     * Changes nothing and inserts nothing when no row has the pin.
     */
    @Query("UPDATE CLIENT_EMP_DETAILS SET employeedata=:toByteArray WHERE pin=:clientPin")
    public void update(String clientPin, byte[] toByteArray);


}
