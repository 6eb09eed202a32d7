/*
 * Wraps a pin-message response: Gson fills data, reason and status from the matching JSON keys,
 * and callers read them through the getters. Any key missing from the JSON leaves its field null.
 */
package com.calritro.AgoraUser.model.PinMessage;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class PinMessageModel implements Serializable
{

    /**
     * Java serialization of this object succeeds only if the Data held here is Serializable or
     * null.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    private final static long serialVersionUID = 6904406659079684880L;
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
