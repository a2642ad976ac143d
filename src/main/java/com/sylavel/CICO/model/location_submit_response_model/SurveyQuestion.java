/*
 * Carries one survey question read from JSON by Gson, with its id, text and three marker flags all
 * kept as strings. Because it is Serializable, instances can be written through Java
 * serialization, and every field is a String, which serializes as is.
 */
package com.sylavel.CICO.model.location_submit_response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyQuestion implements Serializable {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("question")
    @Expose
    public String question;
    /**
     * The marker flags are raw strings, so callers compare text, and a key missing from the JSON
     * leaves the field null.
     */
    @SerializedName("is_transport")
    @Expose
    public String isTransport;
    @SerializedName("is_ihs")
    @Expose
    public String isIhs;
    @SerializedName("is_yesorno_qn")
    @Expose
    public String isYesornoQn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getIsTransport() {
        return isTransport;
    }

    public void setIsTransport(String isTransport) {
        this.isTransport = isTransport;
    }

    public String getIsIhs() {
        return isIhs;
    }

    public void setIsIhs(String isIhs) {
        this.isIhs = isIhs;
    }

    public String getIsYesornoQn() {
        return isYesornoQn;
    }

    public void setIsYesornoQn(String isYesornoQn) {
        this.isYesornoQn = isYesornoQn;
    }

}
