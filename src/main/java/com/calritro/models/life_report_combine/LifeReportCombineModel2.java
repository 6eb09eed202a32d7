/*
 * Wraps a response as a status string plus a Data2 payload, both read by Gson. data stays null if
 * the JSON lacks it, so check it before reading the rudraksha or sadesati sections.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class LifeReportCombineModel2 {
    @SerializedName("data")
    @Expose
    private Data2 data;
    @SerializedName("status")
    @Expose
    private String status;

    public Data2 getData() {
        return data;
    }

    public void setData(Data2 data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
