/*
 * Maps the top-level call-status JSON object, with its "data", "reason" and "status" keys, onto
 * fields through Gson annotations, and nests the call details in Data.
 */
package com.calritro.AgoraUser.model.CallStatus;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class CallStatusModel implements Serializable {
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
     * Eagerly built and static, so Gson and Java serialization both skip it; every getOurInstance
     * caller shares this one mutable object, which is separate from any instance Gson creates.
     */
    private static final CallStatusModel ourInstance = new CallStatusModel();
    private final static long serialVersionUID = -7000038254523280671L;

    public static CallStatusModel getOurInstance() {
        return ourInstance;
    }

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
