/*
 * Wraps a JSON reply of status and reason strings plus a Data record. That Data is the class in
 * this same package, not the Data beside CancelAstroTvCall, so the two cannot be swapped.
 */
package com.calritro.AgoraUser.model.CheckVideoCall;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class CheckForVideoCall implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 7884785854202281046L;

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
