/*
 * Loads, stores and merges per-client survey settings kept in the survey-questions table as
 * Java-serialized Map<Long, ClientData> blobs. An action string selects the work. Inserting a row,
 * running Updates, and merging new client entries into the stored map happen in doInBackground.
 * The view-client-questions lookup runs directly inside its constructor on the caller's thread and
 * reports each match through the IAsyncTask listener. Each constructor sets only the fields its
 * own action needs, so the action passed must suit the constructor used.
 */
package com.sylavel.CICO.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.sylavel.CICO.Updates;
import com.sylavel.CICO.database.DatabaseClient;
import com.sylavel.CICO.interfaces.IAsyncTask;
import com.sylavel.CICO.model.databaseModel.ClientData;
import com.sylavel.CICO.model.databaseModel.SurveyQustionsModel;
import com.sylavel.CICO.model.location_submit_response_model.LocationSubmitResponseModel;
import com.sylavel.CICO.util.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

public class SurveyQustionsRepository extends AsyncTask<Void, Void, Void>
{

    public Context context;
    public SurveyQustionsModel model;
    public String action,clientId;
    public Updates updates;
    public LocationSubmitResponseModel response;
    public IAsyncTask asyncTaskListener;
    /**
     * Entries to merge for the update_survey_qust action; only the constructor that takes a map
     * sets them.
     */
    public Map<Long, ClientData>clientQuestions;
    public SharedPreferences preferences;
    public SurveyQustionsRepository(Context context, SurveyQustionsModel model, String action)
    {
        this.context = context;
        this.model=model;
        this.action=action;
    }

    /**
     * Creates the Updates helper, which only the "update" action uses.
     */
    public SurveyQustionsRepository(Context context,String action)
    {
        this.context = context;
        this.action=action;
        updates=new Updates(context);
    }
    /**
     * The lookup runs right here in the constructor, not in doInBackground, so the database reads
     * happen on whatever thread builds the object. doInBackground has no branch for this action,
     * so executing the task afterwards does nothing more.
     */
    public SurveyQustionsRepository(String userType, IAsyncTask surveyQustions, String clientId, String encryption, Context context, String view_client_qustions) {
      this.context=context;
      this.clientId=clientId;
      this.action=view_client_qustions;
      this.asyncTaskListener=surveyQustions;
        if(action.equals(Constants.view_client_qustions)) {

            preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
            List<SurveyQustionsModel> data;
            // userType "C" selects rows by the trimmed encryption value; any other type selects
            // rows by clientId.
            if (userType.equals("C")) {

               data = DatabaseClient
                        .getInstance(context.getApplicationContext()).getAppDatabase()
                        .surveyQustionsDao().getclientdata(encryption.trim());
                Log.e("dataclll", data.size() + " " + preferences.getString("client_emp_id", null));
            } else {
                Log.e("dataclll", clientId + " " + preferences.getString("emp_id", null) + " " + encryption);
                 data = DatabaseClient
                        .getInstance(context.getApplicationContext()).getAppDatabase()
                        .surveyQustionsDao().getSurveyQustionsForParticularClient(clientId);

            }
            // If the query returns no rows, the listener is never called.
            for (int i = 0; i < data.size(); i++) {
                try {
                    Log.e("lohhhh", data.size() + "");
                    byte[] result = data.get(i).getSURVEY_QUESTIONS();

                    ByteArrayInputStream bi = new ByteArrayInputStream(result);
                    ObjectInputStream oin = new ObjectInputStream(bi);
                    Map<Long, ClientData> clientData = (Map<Long, ClientData>) oin.readObject();
                    Log.e("datalist", clientData + " " + encryption);

                    // The trimmed encryption string is the map key, so " 17 " looks up 17L. A
                    // non-numeric value throws NumberFormatException, the catch prints it, and the
                    // loop moves to the next row.
                    if (clientData.containsKey(Long.parseLong(encryption.trim()))) {
                        ClientData responsedata = clientData.get(Long.parseLong(encryption.trim()));
                        Log.e("lohhhh", responsedata.getCdsEnabled() + " " + responsedata.getSurveyQuestions());
                        // A new response is built for each match and nine fields are copied into
                        // it. The listener fires once for every row whose map holds the key, so it
                        // may run several times or not at all, and the response field keeps the
                        // last match.
                        response = new LocationSubmitResponseModel();

                        response.setAskTransportationMin(responsedata.getAskTransportationMin());
                        response.setCdsEnabled(responsedata.getCdsEnabled());
                        response.setIhsEnabled(responsedata.getIhsEnabled());
                        response.setSurveyEnabled(responsedata.getSurveyEnabled());
                        response.setIsActive(responsedata.getIsActive());
                        response.setLocation(responsedata.getLocation());
                        response.setClockinDistance(responsedata.getClockinDistance());
                        response.setSurveyQuestions(responsedata.getSurveyQuestions());
                        response.setIhsQuestions(responsedata.getIhsQuestions());
                        asyncTaskListener.AsynTaskFinished(response, context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }
    }

    @Override
    public Void doInBackground(Void... params) {
        if (action.equals(Constants.addsurveyqustions)) {
            DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                    .surveyQustionsDao().insertSurveyQustions(model);
        }
        else if(action.equals("update")){
            try {
                Log.e("dataupdates", updates.update() + "");
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        else if(action.equals("update_survey_qust")){
            try {
                    // Rows are selected and later updated by the emp_id preference; if that
                    // preference is absent, both calls receive null.
                    preferences=context.getSharedPreferences("login", Context.MODE_PRIVATE);
                    List<SurveyQustionsModel> data = DatabaseClient
                            .getInstance(context.getApplicationContext()).getAppDatabase()
                            .surveyQustionsDao().getSurveyQustionsForParticularClient(preferences.getString("emp_id",null));
                    for (int i = 0; i < data.size(); i++) {
                        try {
                            byte[] result = data.get(i).getSURVEY_QUESTIONS();
                            ByteArrayInputStream bi = new ByteArrayInputStream(result);
                            ObjectInputStream oin = new ObjectInputStream(bi);
                            Map<Long, ClientData> clientData = (Map<Long, ClientData>) oin.readObject();
                            // Every entry of clientQuestions is written over the stored map,
                            // replacing keys that exist and adding new ones. For example, stored
                            // {1:A, 2:B} merged with {2:C, 3:D} becomes {1:A, 2:C, 3:D}. A null
                            // clientQuestions throws here, and the catch below skips that row.
                            for (Map.Entry<Long, ClientData> entry : clientQuestions.entrySet()) {

                                if (clientData.containsKey(entry.getKey())) {
                                    clientData.put(entry.getKey(), clientQuestions.get(entry.getKey()));
                                } else {
                                    clientData.put(entry.getKey(), clientQuestions.get(entry.getKey()));
                                }

                            }
                            // The whole merged map is serialized again and written back under
                            // emp_id, replacing the previous blob.
                            ByteArrayOutputStream bo = new ByteArrayOutputStream();
                            ObjectOutputStream os = new ObjectOutputStream(bo);
                            os.writeObject(clientData);
                            DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase()
                                    .surveyQustionsDao().update(preferences.getString("emp_id", null), bo.toByteArray());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return null;
    }

    public SurveyQustionsRepository(Context context, String action, Map<Long, ClientData> clientQuestions) {
    this.context=context;
    this.clientQuestions=clientQuestions;
    this.action=action;
    }

    /**
     * employeeId is only logged and not stored; something runs only if the action given is one
     * that doInBackground handles.
     */
    public SurveyQustionsRepository(Context context, String employeeId, String clientId, String action) {
        Log.e("emmmmmm",employeeId+" "+clientId);
        this.context=context;
        this.clientId=clientId;
        this.action=action;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
