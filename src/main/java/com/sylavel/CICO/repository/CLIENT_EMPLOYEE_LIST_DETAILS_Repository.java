/*
 * Runs database work for client–employee detail rows on a background thread and picks one branch
 * by the action string given to a constructor. Adding inserts the supplied row. The clock-in
 * update reads every row for clientId and deserializes its employee blob as a Java-serialized map
 * keyed by employee id. It then rewrites the matching entry with isClockedIn set to "0" and writes
 * the re-serialized map back under clientId. Each constructor fills only the fields its own action
 * reads, so the action must be paired with the matching constructor.
 */
package com.sylavel.CICO.repository;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sylavel.CICO.database.DatabaseClient;
import com.sylavel.CICO.interfaces.IAsyncTask;
import com.sylavel.CICO.model.databaseModel.CLIENT_EMP_DETAILS;
import com.sylavel.CICO.model.databaseModel.ClientData;
import com.sylavel.CICO.model.databaseModel.EmployeeData;
import com.sylavel.CICO.util.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Each instance runs once through AsyncTask.execute, and onPostExecute does nothing beyond the
 * superclass.
 */
public class CLIENT_EMPLOYEE_LIST_DETAILS_Repository extends AsyncTask<Void, Void, Void>
{

    public Context context;
    public String action,clientId,employeeId;
    public CLIENT_EMP_DETAILS details;
    public IAsyncTask asyncTaskListener;

    /**
     * Sets only the row to insert, which only the Constants.add_emp_details branch reads.
     */
    public CLIENT_EMPLOYEE_LIST_DETAILS_Repository(Context context, CLIENT_EMP_DETAILS details, String action)
    {
        this.context = context;
        this.details=details;
        this.action=action;
    }

    /**
     * Takes the same three strings as the next constructor in a different order, so callers must
     * pass action, clientId, employeeId in exactly this order.
     */
    public CLIENT_EMPLOYEE_LIST_DETAILS_Repository(String action,String clientId,String employeeId,Context context) {
        this.action=action;
        this.clientId=clientId;
        this.employeeId=employeeId;
        this.context=context;
    }

    /**
     * Same fields as the previous constructor, but the order here is action, context, employeeId,
     * clientId.
     */
    public CLIENT_EMPLOYEE_LIST_DETAILS_Repository(String action,Context context,String employeeId,String clientId) {
        this.action=action;
        this.context=context;
        this.employeeId=employeeId;
        this.clientId=clientId;
    }

    @Override
    public Void doInBackground(Void... params) {
        // action is compared with equals, so a null action throws NullPointerException. An action
        // that matches no branch does nothing and returns null.
        if (action.equals(Constants.add_emp_details)) {
            DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                    .client_employee_list_details_dao().insertdata(details);
        }
        else if(action.equals(Constants.isClockedinUpdate)){
            List<CLIENT_EMP_DETAILS> data = DatabaseClient
                    .getInstance(context.getApplicationContext()).getAppDatabase()
                    .client_employee_list_details_dao().selectparticular_clientdata(clientId);
            Log.e("employrrpinforcient", clientId + " "+employeeId);
            if (data.size() != 0) {
                for (int i = 0; i < data.size(); i++) {
                    try {
                        byte[] result = data.get(i).getEmployeedata();
                        ByteArrayInputStream bi = new ByteArrayInputStream(result);
                        ObjectInputStream oin = new ObjectInputStream(bi);
                        // The blob must be a Java-serialized Map<Long, EmployeeData>. Corrupt
                        // bytes or another stored type throw, the catch below prints the error,
                        // and the loop moves to the next row.
                        Map<Long, EmployeeData> employeeinfo = (Map<Long, EmployeeData>) oin.readObject();
                        // employeeId arrives as a String and is parsed at each use, so "42"
                        // becomes key 42L. A non-numeric id throws NumberFormatException, which is
                        // also caught below.
                        if (employeeinfo.containsKey(Long.parseLong(employeeId))) {

                            // A fresh EmployeeData is filled from the stored one instead of being
                            // edited in place. Only the seven fields copied below carry over,
                            // isClockedIn is forced to "0", and any other field keeps its default
                            // value.
                            EmployeeData employeeData=new EmployeeData();
                            employeeData.setDonotAllowRoaming(employeeinfo.get(Long.parseLong(employeeId)).getDonotAllowRoaming());
                            employeeData.setId(employeeinfo.get(Long.parseLong(employeeId)).getId());
                            employeeData.setIsActive(employeeinfo.get(Long.parseLong(employeeId)).getIsActive());
                            employeeData.setIsClockedIn("0");
                            employeeData.setNotAutoclockoutEndofday(employeeinfo.get(Long.parseLong(employeeId)).getNotAutoclockoutEndofday());
                            employeeData.setPin(employeeinfo.get(Long.parseLong(employeeId)).getPin());
                            employeeData.setSupervisorId(employeeinfo.get(Long.parseLong(employeeId)).getSupervisorId());
                            employeeData.setTimeLastClock(employeeinfo.get(Long.parseLong(employeeId)).getTimeLastClock());


                            // Replaces the entry under the same key, so the size of the map does
                            // not change.
                            employeeinfo.put(Long.parseLong(employeeId),employeeData);

                            ByteArrayOutputStream bo = new ByteArrayOutputStream();
                            ObjectOutputStream os = new ObjectOutputStream(bo);
                            os.writeObject(employeeinfo);
                            // The update is keyed by clientId, not by row, so every row that holds
                            // this employee writes the whole client blob again.
                            DatabaseClient
                                    .getInstance(context.getApplicationContext()).getAppDatabase()
                                    .client_employee_list_details_dao().update(clientId,bo.toByteArray());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }
        else if(action.equals(Constants.view_client_qustions)){
            List<CLIENT_EMP_DETAILS> data = DatabaseClient
                    .getInstance(context.getApplicationContext()).getAppDatabase()
                    .client_employee_list_details_dao().selectparticular_clientdata(clientId);
            for (int i = 0; i < data.size(); i++) {
                try {
                    byte[] result = data.get(i).getEmployeedata();
                    ByteArrayInputStream bi = new ByteArrayInputStream(result);
                    ObjectInputStream oin = new ObjectInputStream(bi);
                    Map<String, ClientData>   employeeinfo = (Map<String, ClientData>) oin.readObject();
                    // Here the blob is read as a map keyed by String, so employeeId is used as the
                    // key directly with no parsing.
                    if (employeeinfo.containsKey(employeeId)) {
                        ClientData employeeData = employeeinfo.get(employeeId);
                        employeeData.getIsActive();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
            return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
