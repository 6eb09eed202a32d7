/*
 * Carries a consultant's picture, name and status string as Gson parses them from a live-event
 * status response.
 */
package com.calritro.AgoraUser.model.LiveEventStatus;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Data {
    @Expose
    @SerializedName("consultantPic")
    private String consultantPic;
    /**
     * Each of the three String fields stays null when its key is missing. Unlike the EventPing
     * models, this class is not Serializable.
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("consultantName")
    private String consultantName;

    public String getConsultantName() {
        return consultantName;
    }

    public String getConsultantPic() {
        return consultantPic;
    }

    public String getStatus() {
        return status;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public void setConsultantPic(String consultantPic) {
        this.consultantPic = consultantPic;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
