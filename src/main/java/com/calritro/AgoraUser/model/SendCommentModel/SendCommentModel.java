/*
 * Maps a response envelope of "status", "reason" and one nested "data" object, which Gson turns
 * into a Data. Both classes are Serializable, so the whole envelope can be written with Java
 * serialization.
 */
package com.calritro.AgoraUser.model.SendCommentModel;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class SendCommentModel implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reason")
    @Expose
    private String reason;
    /**
     * Null when the response omits "data" or sends null, so check it before calling its getters.
     */
    @SerializedName("data")
    @Expose
    private Data data;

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
