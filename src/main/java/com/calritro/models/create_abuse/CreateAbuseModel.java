/*
 * Response envelope for an abuse report call: Gson fills status and reason, and parses the object
 * under "data" into this package's Data. Every field carries @Expose, so the class still maps when
 * Gson is set to skip unexposed fields.
 */
package com.calritro.models.create_abuse;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CreateAbuseModel {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("status")
    @Expose
    private String status;

    public Data getData() {
        return data;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
