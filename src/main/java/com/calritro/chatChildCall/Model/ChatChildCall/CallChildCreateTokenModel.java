/*
 * Gson-mapped reply to a call-token request, holding a success flag, an error message, a token and
 * a nested Data object; @Keep stops code shrinking from removing the fields Gson fills by
 * reflection.
 */
package com.calritro.chatChildCall.Model.ChatChildCall;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class CallChildCreateTokenModel implements Serializable {
    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * The JSON key "errorMessage" is read into this field, which callers access as getReason.
     */
    @SerializedName("errorMessage")
    @Expose
    private String reason;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("data")
    @Expose
    private Data data;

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

    /**
     * token has no setter, so it is only filled when Gson deserializes a reply.
     */
    public String getToken() {
        return token;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
