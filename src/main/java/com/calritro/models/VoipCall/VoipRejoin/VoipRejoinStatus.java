/*
 * Holds the reply to rejoining a call: a status, a reason and a Data object from this package,
 * each mapped by Gson from its JSON key.
 */
package com.calritro.models.VoipCall.VoipRejoin;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any change to
 * the fields alters it.
 */
@Keep
public class VoipRejoinStatus implements Serializable {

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
