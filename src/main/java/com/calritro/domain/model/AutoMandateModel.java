/*
 * Gson mapping for a response with a "status" string and a nested "data" object parsed into
 * AutoMandateData; a key missing from the JSON leaves its field null, so check getData() before
 * reading from it.
 */
package com.calritro.domain.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep

public class AutoMandateModel {
    @SerializedName("data")
    @Expose
    private AutoMandateData data;
    @SerializedName("status")
    @Expose
    private String status;

    public AutoMandateData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(AutoMandateData data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
