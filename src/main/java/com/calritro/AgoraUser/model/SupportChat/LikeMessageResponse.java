/*
 * Holds a Gson-mapped reply made of a status string, a reason string and a Data payload. It is
 * Serializable, so it can be put into Intent or Bundle extras, and @Keep stops shrinking tools
 * from removing or renaming it.
 */
package com.calritro.AgoraUser.model.SupportChat;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calritro.AgoraUser.model.Donation.Data;

import java.io.Serializable;

@Keep
public class LikeMessageResponse implements Serializable
{

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reason")
    @Expose
    private String reason;
    /**
     * The payload type comes from the Donation model package, not this SupportChat package, so
     * changes there change what this reply parses.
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
