/*
 * Holds the call state inside a call-status reply. It covers the status and sub-status strings,
 * the remaining time, the consultant's id and mute flags, image counters and flags, the call type,
 * and two flags read from the isSO and isPO keys. Gson fills the fields by their key mappings, and
 * the accessors only read and write the fields.
 */
package com.calritro.models.VoipCall.VoipCallStatus;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Data implements Serializable {
    private static final long serialVersionUID = 8151573821858514278L;
    /**
     * Boxed, so it is null when the reply leaves the key out, and unboxing it directly would throw
     * a NullPointerException.
     */
    @SerializedName("remainingTime")
    @Expose
    private Long remainingTime;
    @SerializedName("subStatus")
    @Expose
    private String subStatus;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Starts at -1 through the initializer. Gson builds the object with the implicit no-argument
     * constructor, so a reply without this key keeps -1, which callers can test for.
     */
    @Expose
    @SerializedName("consultantId")
    private long consultantId = -1;
    @Expose
    @SerializedName("isMuteConsultant")
    private boolean isMuteConsultant;
    @Expose
    @SerializedName("isVideoMuteConsultant")
    private boolean isVideoMuteConsultant;
    @Expose
    @SerializedName("countUserSendImage")
    private int countUserSendImage;
    @Expose
    @SerializedName("isToShowImage")
    private boolean isToShowImage;
    @Expose
    @SerializedName("isImageSendByUser")
    private boolean isImageSendByUser;
    @SerializedName("callType")
    private String callType = "";
    @SerializedName("isSO")
    private boolean isSo;
    @SerializedName("isPO")
    private boolean isPo;

    public String getCallType() {
        return callType;
    }

    public long getConsultantId() {
        return consultantId;
    }

    public int getCountUserSendImage() {
        return countUserSendImage;
    }

    public Long getRemainingTime() {
        return remainingTime;
    }

    public String getStatus() {
        return status;
    }

    public String getSubStatus() {
        return subStatus;
    }

    public boolean isImageSendByUser() {
        return isImageSendByUser;
    }

    /**
     * Gson maps fields, not accessors, so the name of this getter has no effect on the JSON key.
     */
    public boolean isIsMuteConsultant() {
        return isMuteConsultant;
    }

    public boolean isPo() {
        return isPo;
    }

    public boolean isSo() {
        return isSo;
    }

    public boolean isToShowImage() {
        return isToShowImage;
    }

    public boolean isVideoMuteConsultant() {
        return isVideoMuteConsultant;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setConsultantId(long consultantId) {
        this.consultantId = consultantId;
    }

    public void setImageSendByUser(boolean imageSendByUser) {
        isImageSendByUser = imageSendByUser;
    }

    public void setIsMuteConsultant(boolean isMuteConsultant) {
        this.isMuteConsultant = isMuteConsultant;
    }

    public void setPo(boolean po) {
        isPo = po;
    }

    public void setRemainingTime(Long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setSo(boolean so) {
        isSo = so;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public void setToShowImage(boolean toShowImage) {
        isToShowImage = toShowImage;
    }

    public void setVideoMuteConsultant(boolean videoMuteConsultant) {
        isVideoMuteConsultant = videoMuteConsultant;
    }
}
