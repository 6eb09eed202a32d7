/*
 * Holds a JSON response envelope that Gson fills from the keys data, reason and status. The nested
 * payload is typed as the Data class from this same package, not the CallPrice class of the same
 * name.
 */
package com.calritro.AgoraUser.model.AstroMallCall;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class AstroMallCallStatus implements Serializable {
    /**
     * Stays null when the JSON has no data key, so callers of getData must check for null before
     * reading it.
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
    private final static long serialVersionUID = 1398367057168845292L;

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
