/*
 * Describes one entry of the "waitlist" array in the call-status data, filled by Gson from the
 * keys named in each @SerializedName. It records ids, token number and status, timing and price
 * for a waiting user, and Data holds these in its waitlist list. Every field uses a wrapper or
 * Object type, so any key missing from the JSON leaves null and every getter can return null.
 */
package com.calritro.AgoraUser.model.CallStatus;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Wait implements Serializable  {
    @Expose
    @SerializedName("appId")
    private Integer appId;
    @Expose
    @SerializedName("businessId")
    private Integer businessId;
    @Expose
    @SerializedName("consultantId")
    private Integer consultantId;
    /**
     * Typed Long, unlike startTime and endTime, so a value Gson cannot read as a number makes the
     * parse fail.
     */
    @Expose
    @SerializedName("creationTime")
    private Long creationTime;
    /**
     * Declared Object, along with endTime, entryWalletBalance and startTime, so under Gson's
     * defaults numbers arrive as Double, strings as String and objects as maps; callers must test
     * the type before casting.
     */
    @Expose
    @SerializedName("duration")
    private Object duration;
    @Expose
    @SerializedName("endTime")
    private Object endTime;
    @Expose
    @SerializedName("entryWalletBalance")
    private Object entryWalletBalance;
    @Expose
    @SerializedName("eventId")
    private Integer eventId;
    /**
     * Integer here while Data's id is Long, so an id above Integer.MAX_VALUE makes Gson fail the
     * parse of this entry.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * Boolean wrapper that is null when absent, so unboxing getIsActive() directly in a condition
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("isActive")
    private Boolean isActive;
    @Expose
    @SerializedName("isCompleted")
    private Boolean isCompleted;
    @Expose
    @SerializedName("liveEventCallPrice")
    private Integer liveEventCallPrice;
    @Expose
    @SerializedName("startTime")
    private Object startTime;
    @Expose
    @SerializedName("tokenNo")
    private Integer tokenNo;
    @Expose
    @SerializedName("tokenStatus")
    private String tokenStatus;
    @Expose
    @SerializedName("totalDuration")
    private Integer totalDuration;
    @Expose
    @SerializedName("userId")
    private Integer userId;
    /**
     * Keep unchanged so that Wait objects serialized earlier still deserialize.
     */
    private final static long serialVersionUID = -7490896444123172099L;

    public Integer getAppId() {
        return appId;
    }

    public Integer getBusinessId() {
        return businessId;
    }

    public Integer getConsultantId() {
        return consultantId;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public Object getDuration() {
        return duration;
    }

    public Object getEndTime() {
        return endTime;
    }

    public Object getEntryWalletBalance() {
        return entryWalletBalance;
    }

    public Integer getEventId() {
        return eventId;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns null rather than false when the key is absent.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public Boolean getIsCompleted() {
        return isCompleted;
    }

    public Integer getLiveEventCallPrice() {
        return liveEventCallPrice;
    }

    public Object getStartTime() {
        return startTime;
    }

    public Integer getTokenNo() {
        return tokenNo;
    }

    public String getTokenStatus() {
        return tokenStatus;
    }

    public Integer getTotalDuration() {
        return totalDuration;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setBusinessId(Integer businessId) {
        this.businessId = businessId;
    }

    public void setConsultantId(Integer consultantId) {
        this.consultantId = consultantId;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * Accepts any object; a value whose type is not Serializable makes Java serialization of this
     * entry throw NotSerializableException.
     */
    public void setDuration(Object duration) {
        this.duration = duration;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public void setEntryWalletBalance(Object entryWalletBalance) {
        this.entryWalletBalance = entryWalletBalance;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsCompleted(Boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setLiveEventCallPrice(Integer liveEventCallPrice) {
        this.liveEventCallPrice = liveEventCallPrice;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public void setTokenNo(Integer tokenNo) {
        this.tokenNo = tokenNo;
    }

    /**
     * A String here, whereas Data's tokenStatus is an Object, so values cannot move between them
     * without conversion.
     */
    public void setTokenStatus(String tokenStatus) {
        this.tokenStatus = tokenStatus;
    }

    public void setTotalDuration(Integer totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }



}
