/*
 * Defines a Room entity that maps each pin to one raw byte blob, one row per pin.
 */
package com.sylavel.CICO.model.databaseModel;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class CLIENT_EMP_DETAILS {


    @ColumnInfo(name = "pin")
    @PrimaryKey @NonNull
    public String pin;


    /**
     * The bytes are stored as a BLOB, and the getter and setter share the array reference itself,
     * not a copy.
     */
    @ColumnInfo(name = "employeedata", typeAffinity = ColumnInfo.BLOB)
    public byte [] employeedata;
    @NonNull
    public String getPin() {
        return pin;
    }

    public void setPin(@NonNull String pin) {
        this.pin = pin;
    }

    public byte[] getEmployeedata() {
        return employeedata;
    }

    public void setEmployeedata(byte[] employeedata) {
        this.employeedata = employeedata;
    }

}
