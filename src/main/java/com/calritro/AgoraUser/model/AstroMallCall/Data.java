/*
 * Carries the nested payload of the AstroMallCall envelope: two nullable Boolean flags and a
 * status string, each read by Gson from a key that matches its field name.
 */
package com.calritro.AgoraUser.model.AstroMallCall;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Data implements Serializable {
    /**
     * As Boolean wrappers these stay null when the key is missing, unlike primitive booleans.
     * Unboxing getMuteConsultant or getVideoOffConsultant into a boolean then throws
     * NullPointerException.
     */
    @SerializedName("isMuteConsultant")
    @Expose
    private Boolean isMuteConsultant;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("isVideoOffConsultant")
    @Expose
    private Boolean isVideoOffConsultant;

    public Boolean getMuteConsultant() {
        return isMuteConsultant;
    }

    public String getStatus() {
        return status;
    }

    public Boolean getVideoOffConsultant() {
        return isVideoOffConsultant;
    }

    public void setMuteConsultant(Boolean muteConsultant) {
        isMuteConsultant = muteConsultant;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVideoOffConsultant(Boolean videoOffConsultant) {
        isVideoOffConsultant = videoOffConsultant;
    }

}
