/*
 * Callback contract with one method that delivers a LocationSubmitResponseModel together with a
 * Context.
 */
package com.sylavel.CICO.interfaces;

import android.content.Context;

import com.sylavel.CICO.model.location_submit_response_model.LocationSubmitResponseModel;

public interface IAsyncTask {
void AsynTaskFinished(LocationSubmitResponseModel locationSubmitResponseModel, Context context);
}
