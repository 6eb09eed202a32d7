/*
 * Carries the reply to accepting a call: a status with its reason, a token, and the consultant's
 * id, name and picture. Gson fills each field from the JSON key in its @SerializedName. The
 * getters and setters read and write the fields directly, with no checks.
 */
package com.calritro.models.VoipCall.VoipAcceptStatus;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class VoipAcceptStatus implements Serializable {
    /**
     * Pinned so that the JVM does not compute a version from the fields, and adding a field does
     * not by itself break older serialized copies.
     */
    private static final long serialVersionUID = -7699962712829003242L;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Primitive, so a reply without this key leaves 0 rather than null, and callers cannot tell a
     * missing id from an id of 0.
     */
    @SerializedName("consultantId")
    @Expose
    private long consultantId;
    @SerializedName("consultantName")
    @Expose
    private String consultantName;
    @SerializedName("consultantPic")
    @Expose
    private String consultantPic;

    public long getConsultantId() {
        return consultantId;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public String getConsultantPic() {
        return consultantPic;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public void setConsultantId(long consultantId) {
        this.consultantId = consultantId;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public void setConsultantPic(String consultantPic) {
        this.consultantPic = consultantPic;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
