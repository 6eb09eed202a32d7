/*
 * Holds the JSON reply to a cancel request as a status string, a reason string and a nested Data
 * record. Gson fills each field from the key named in its @SerializedName, and the setters let
 * code build or change a reply by hand.
 */
package com.calritro.AgoraUser.model.CancelAstroTvCall;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class CancelAstroTvCall implements Serializable {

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
