/*
 * Holds an employee's status as a Serializable object with no Room annotations. Every field is a
 * string except pin, and the accessors just read or assign the fields.
 */
package com.sylavel.CICO.model.databaseModel;

import java.io.Serializable;

public class EmployeeData implements Serializable {


    public String id;
    public String isActive;
    /**
     * Clock state and the roaming and auto-clock-out settings are strings, so an unset value is
     * null rather than false.
     */
    public String isClockedIn;
    public String timeLastClock;
    public String supervisorId;
    public String donotAllowRoaming;
    public String notAutoclockoutEndofday;
    /**
     * pin is an int here, while CLIENT_EMP_DETAILS keys its rows by a String pin, so matching the
     * two needs an explicit conversion; an unset pin reads 0.
     */
    public int pin;

    public String getDonotAllowRoaming() {
        return donotAllowRoaming;
    }

    public void setDonotAllowRoaming(String donotAllowRoaming) {
        this.donotAllowRoaming = donotAllowRoaming;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsClockedIn() {
        return isClockedIn;
    }

    public void setIsClockedIn(String isClockedIn) {
        this.isClockedIn = isClockedIn;
    }

    public String getNotAutoclockoutEndofday() {
        return notAutoclockoutEndofday;
    }

    public void setNotAutoclockoutEndofday(String notAutoclockoutEndofday) {
        this.notAutoclockoutEndofday = notAutoclockoutEndofday;
    }


    public int getPin() {
        return pin;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public String getSupervisorId() {
        return supervisorId;
    }

    public void setSupervisorId(String supervisorId) {
        this.supervisorId = supervisorId;
    }

    public String getTimeLastClock() {
        return timeLastClock;
    }

    public void setTimeLastClock(String timeLastClock) {
        this.timeLastClock = timeLastClock;
    }

}
