/*
 * Gson fills status, reason and token from the reject reply's keys of the same name, leaving null
 * for any key the reply lacks. @Keep preserves those names through code shrinking so the mapping
 * still matches.
 */
package com.calritro.AgoraUser.model.AstroMallCall;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The reply to rejecting an astromall call; a status other than "success" may carry the reason.
 */
@Keep
public class AstroMallRejectVideoCallModel implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("token")
    @Expose
    private String token;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * This returns the reply's "token" value, or null when absent. Nothing in the class ties it to
     * the status.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
