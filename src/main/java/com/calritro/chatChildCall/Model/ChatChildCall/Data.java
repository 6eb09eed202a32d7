/*
 * Nested payload of the call-token reply that carries the call id, a picture value and a token,
 * all read by Gson from JSON keys.
 */
package com.calritro.chatChildCall.Model.ChatChildCall;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Data implements Serializable {
    /**
     * The JSON key "id" maps to callId, so the getter name differs from the wire name.
     */
    @SerializedName("id")
    @Expose
    private String callId;
    @SerializedName("pic")
    @Expose
    private String pic;
    @SerializedName("token")
    @Expose
    private String token;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


}
