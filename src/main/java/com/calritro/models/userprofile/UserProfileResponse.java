/*
 * Gson fills the three fields from the data, reason and status keys. The accessors read and write
 * them with no checks or copying.
 */
package com.calritro.models.userprofile;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the profile update endpoints: status, the reason of a failure, and the stored profile.
 */
@Keep
public class UserProfileResponse implements Serializable {

    /**
     * Pins the serialization version, so the JVM does not derive one from the fields, and adding a
     * field does not by itself break older serialized copies.
     */
    private static final long serialVersionUID = -2558513045518437339L;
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
