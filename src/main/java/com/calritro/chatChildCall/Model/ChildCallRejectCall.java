package com.calritro.chatChildCall.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The reply to rejecting a call made from inside a chat; a failure may carry the reason.
 */
@Keep
public class ChildCallRejectCall implements Serializable {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("errorMessage")
    @Expose
    private String reason;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
