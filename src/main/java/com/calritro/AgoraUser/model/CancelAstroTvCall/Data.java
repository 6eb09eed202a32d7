/*
 * Holds one call-token record: app, business, consultant, event and user ids, a token number and
 * status, price and balance values, and timing values. Gson reads each JSON key into the matching
 * field, and the getters and setters only read and write that field, with no checks or links
 * between them. Every field is a boxed or Object type, so any key missing from the JSON leaves
 * that field null.
 */
package com.calritro.AgoraUser.model.CancelAstroTvCall;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Data implements Serializable {

    /**
     * A fixed stream version lets instances written by Java serialization still be read after
     * compatible field changes. Changing or removing it makes older streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1016602856031657431L;

    @SerializedName("appId")
    @Expose
    private Integer appId;
    @SerializedName("businessId")
    @Expose
    private Integer businessId;
    @SerializedName("consultantId")
    @Expose
    private Integer consultantId;
    /**
     * Held as a Long, not an Integer, so a JSON number above 2147483647 still parses where an
     * Integer field would fail.
     */
    @SerializedName("creationTime")
    @Expose
    private Long creationTime;
    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives: with default settings a number
     * becomes a Double, a string becomes a String, and null stays null. Callers must check the
     * type before casting, and the same holds for endTime and startTime.
     */
    @SerializedName("duration")
    @Expose
    private Object duration;
    @SerializedName("endTime")
    @Expose
    private Object endTime;
    @SerializedName("entryWalletBalance")
    @Expose
    private Integer entryWalletBalance;
    @SerializedName("eventId")
    @Expose
    private Integer eventId;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Boolean, not boolean, so null means the key was absent. Unboxing it in an if or with !
     * throws NullPointerException, so compare it with Boolean.TRUE.equals. The same applies to
     * isCompleted.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    @SerializedName("isCompleted")
    @Expose
    private Boolean isCompleted;
    @SerializedName("liveEventCallPrice")
    @Expose
    private Integer liveEventCallPrice;
    @SerializedName("startTime")
    @Expose
    private Object startTime;
    @SerializedName("tokenNo")
    @Expose
    private Integer tokenNo;
    @SerializedName("tokenStatus")
    @Expose
    private String tokenStatus;
    @SerializedName("totalDuration")
    @Expose
    private Integer totalDuration;
    @SerializedName("userId")
    @Expose
    private Integer userId;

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

    /**
     * Returns the raw object. For example, a JSON value of 30 comes back as the Double 30.0 under
     * default Gson, not as an Integer.
     */
    public Object getDuration() {
        return duration;
    }

    public Object getEndTime() {
        return endTime;
    }

    public Integer getEntryWalletBalance() {
        return entryWalletBalance;
    }

    public Integer getEventId() {
        return eventId;
    }

    public Integer getId() {
        return id;
    }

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

    public void setDuration(Object duration) {
        this.duration = duration;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public void setEntryWalletBalance(Integer entryWalletBalance) {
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
