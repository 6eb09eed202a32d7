/*
 * Envelope for a call-price response. Gson maps data, reason and status, and parses data into the
 * Data class of this same package rather than the AstroMallCall class of the same name.
 */
package com.calritro.AgoraUser.model.CallPrice;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class AstrotvCallPrice implements Serializable {
    /**
     * Null when the key is absent, so check it before reading any price.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("status")
    @Expose
    private String status;
    private final static long serialVersionUID = -7126346817600195430L;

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
