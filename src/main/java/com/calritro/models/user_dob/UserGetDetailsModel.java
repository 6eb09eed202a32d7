/*
 * Wraps a user-details response: the Data payload, a status and a reason string, each mapped from
 * its JSON key by Gson.
 */
package com.calritro.models.user_dob;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class UserGetDetailsModel implements Serializable {

    /**
     * Its Data type also implements Serializable, which Java serialization of this wrapper needs,
     * since a non-null field of a non-serializable type would make writing it fail.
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
