/*
 * Wraps the call-status reply as a status, a reason and a nested Data. It also keeps one shared
 * instance, created when the class loads.
 */
package com.calritro.models.VoipCall.VoipCallStatus;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class VoipCallStatusModel implements Serializable {

    /**
     * Returns the same object on every call. Its fields start null, and anything set through it is
     * seen by every caller.
     */
    public static VoipCallStatusModel getOurInstance() {
        return ourInstance;
    }
    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("reason")
    private String reason;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Static, so neither Gson nor Java serialization writes it.
     */
    private static final VoipCallStatusModel ourInstance = new VoipCallStatusModel();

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
