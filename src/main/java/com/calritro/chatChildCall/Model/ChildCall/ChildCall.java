/*
 * Gson-mapped record of a single call: it holds numeric ids linking the call to its order,
 * consultant, business, user, service, chat message and app, along with status text, a recording
 * value, a duration and a creation time. Every numeric field is a primitive long, so a key missing
 * from the JSON leaves 0 rather than null. @Keep keeps the fields and accessors in shrunken
 * builds, so that Gson can still fill them by reflection.
 */
package com.calritro.chatChildCall.Model.ChildCall;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ChildCall {
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("orderId")
    @Expose
    private long orderId;
    @SerializedName("consultantId")
    @Expose
    private long consultantId;
    @SerializedName("businessId")
    @Expose
    private long businessId;
    @SerializedName("userId")
    @Expose
    private long userId;
    @SerializedName("serviceId")
    @Expose
    private long serviceId;
    /**
     * Both status fields are free text taken as sent, with no check against a fixed set of values.
     */
    @SerializedName("callStatus")
    @Expose
    private String callStatus;
    @SerializedName("callSubStatus")
    @Expose
    private String callSubStatus;
    @SerializedName("recording")
    @Expose
    private String recording;
    /**
     * duration and creationTime are stored exactly as received, without any unit conversion.
     */
    @SerializedName("duration")
    @Expose
    private long duration;
    /**
     * childCallId is a separate key from id, so the record carries two call identifiers that Gson
     * fills independently.
     */
    @SerializedName("childCallId")
    @Expose
    private long childCallId;
    @SerializedName("creationTime")
    @Expose
    private long creationTime;
    @SerializedName("chatOrderMessageId")
    @Expose
    private long chatOrderMessageId;
    /**
     * Like the other ids, appId is a primitive long, so an absent key reads as 0.
     */
    @SerializedName("appId")
    @Expose
    private long appId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getConsultantId() {
        return consultantId;
    }

    public void setConsultantId(long consultantId) {
        this.consultantId = consultantId;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public String getCallSubStatus() {
        return callSubStatus;
    }

    public void setCallSubStatus(String callSubStatus) {
        this.callSubStatus = callSubStatus;
    }

    public String getRecording() {
        return recording;
    }

    public void setRecording(String recording) {
        this.recording = recording;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public long getChatOrderMessageId() {
        return chatOrderMessageId;
    }

    public void setChatOrderMessageId(long chatOrderMessageId) {
        this.chatOrderMessageId = chatOrderMessageId;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getChildCallId() {
        return childCallId;
    }

    public void setChildCallId(long childCallId) {
        this.childCallId = childCallId;
    }

}
