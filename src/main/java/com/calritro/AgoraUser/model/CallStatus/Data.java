/*
 * Carries the call, live-event and waiting details nested under "data" in the call-status JSON,
 * and Gson fills it field by field through the @SerializedName keys. Fields with primitive types
 * read as false or 0 when their key is absent, while wrapper-typed fields stay null, so callers
 * must null-check the wrapper getters before unboxing. Waiting data arrives in two shapes: a list
 * of Wait entries, and a WtObj holding its own Waitlist entries with a total wait time. Getters
 * and setters only read and write fields, with no checks or conversions.
 */
package com.calritro.AgoraUser.model.CallStatus;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Keeps the class and its members from being stripped by code shrinking, since Gson reaches them
 * only by reflection.
 */
@Keep
public class Data implements Serializable {
    @Expose
    @SerializedName("callMin")
    private Integer callMin;
    @Expose
    @SerializedName("callStatus")
    private Boolean callStatus;
    /**
     * A missing "hostUserId" key leaves 0, not null, so 0 cannot be told apart from an absent id.
     */
    @Expose
    @SerializedName("hostUserId")
    private int hostUserId;
    @Expose
    @SerializedName("id")
    private Long id;
    /**
     * Declared primitive, so isMute() boxes it and never returns null, unlike the other Boolean
     * flags such as isVideoMute.
     */
    @Expose
    @SerializedName("isMute")
    private boolean isMute;
    @Expose
    @SerializedName("isVideoMute")
    private Boolean isVideoMute;
    @Expose
    @SerializedName("offerPrice")
    private Integer offerPrice;
    @Expose
    @SerializedName("price")
    private Integer price;
    @Expose
    @SerializedName("pvtBusyWT")
    private Long pvtBusyWT;
    @Expose
    @SerializedName("queued")
    private Integer queued;
    @Expose
    @SerializedName("remainingTime")
    private Long remainingTime;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("subStatus")
    private String subStatus;
    @Expose
    @SerializedName("tokenId")
    private Long tokenId;
    /**
     * Typed Object, so with Gson's default settings the Java type follows the JSON value: a string
     * gives String, a number Double, an object a map and an array a list, and callers must check
     * the type before casting.
     */
    @Expose
    @SerializedName("tokenStatus")
    private Object tokenStatus;
    @Expose
    @SerializedName("wtObj")
    private WtObj wtObj;
    @Expose
    @SerializedName("wc")
    private Integer wc;
    @Expose
    @SerializedName("wt")
    private Long wt;
    /**
     * Filled from the "pricePerMin" key despite the field name; renaming the field keeps the
     * mapping, but changing the annotation string breaks it.
     */
    @Expose
    @SerializedName("pricePerMin")
    private Long unHoldCallPrice;
    /**
     * The explicit null matches the default; Gson leaves it null when "waitlist" is missing and
     * sets a newly built list otherwise.
     */
    @Expose
    @SerializedName("waitlist")
    private List<Wait> waitlist = null;
    /**
     * The capitalised field name has no effect on the JSON key, which the annotation fixes as
     * "isAnonymous"; getAnonymous and setAnonymous reach it.
     */
    @Expose
    @SerializedName("isAnonymous")
    private Boolean IsAnonymous;
    /**
     * Primitive, so an event id absent from the JSON reads as 0.
     */
    @Expose
    @SerializedName("liveEventId")
    private long liveEventId;
    @Expose
    @SerializedName("isCallEnabled")
    private Boolean isCallEnabled;
    @Expose
    @SerializedName("liveEventType")
    private String liveEventType;
    @Expose
    @SerializedName("liveEventStatus")
    private String liveEventStatus;
    /**
     * This flag and the other primitive flags below (isToShareKundli, isImageSendByUser,
     * isToShowImage) read false when their keys are missing, so absence and an explicit false look
     * the same.
     */
    @Expose
    @SerializedName("isSoLive")
    private boolean isSoLive;
    /**
     * Like countUserSendImage, a missing count reads as 0.
     */
    @Expose
    @SerializedName("liveEventPrescriptionCount")
    private int liveEventPrescriptionCount;
    @Expose
    @SerializedName("newLiveEventType")
    private String newLiveEventType;
    @Expose
    @SerializedName("isToShareKundli")
    private boolean isToShareKundli;
    @Expose
    @SerializedName("isAnonymousChat")
    private Boolean isAnonymousChat;
    @Expose
    @SerializedName("isImageSendByUser")
    private boolean isImageSendByUser;
    @Expose
    @SerializedName("countUserSendImage")
    private int countUserSendImage;
    @Expose
    @SerializedName("isToShowImage")
    private boolean isToShowImage;
    @Expose
    @SerializedName("isPrivateOngoing")
    private Boolean isPrivateOngoing;
    @Expose
    @SerializedName("isBusyOnPvtSession")
    private Boolean isBusyOnPvtSession;
    /**
     * Must stay unchanged so that Data objects serialized earlier still deserialize; changing it
     * makes them fail with InvalidClassException.
     */
    private final static long serialVersionUID = -2759614000401376380L;

    public Boolean getAnonymous() {
        return IsAnonymous;
    }

    public Boolean getAnonymousChat() {
        return isAnonymousChat;
    }

    public Boolean getBusyOnPvtSession() {
        return isBusyOnPvtSession;
    }

    public Boolean getCallEnabled() {
        return isCallEnabled;
    }

    public Integer getCallMin() {
        return callMin;
    }

    public Boolean getCallStatus() {
        return callStatus;
    }

    public int getCountUserSendImage() {
        return countUserSendImage;
    }

    public int getHostUserId() {
        return hostUserId;
    }

    public Long getId() {
        return id;
    }

    public long getLiveEventId() {
        return liveEventId;
    }

    public int getLiveEventPrescriptionCount() {
        return liveEventPrescriptionCount;
    }

    public String getLiveEventStatus() {
        return liveEventStatus;
    }

    public String getLiveEventType() {
        return liveEventType;
    }

    public String getNewLiveEventType() {
        return newLiveEventType;
    }

    public Integer getOfferPrice() {
        return offerPrice;
    }

    public Integer getPrice() {
        return price;
    }

    public Boolean getPrivateOngoing() {
        return isPrivateOngoing;
    }

    public Long getPvtBusyWT() {
        return pvtBusyWT;
    }

    public Integer getQueued() {
        return queued;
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

    public Long getTokenId() {
        return tokenId;
    }

    public Object getTokenStatus() {
        return tokenStatus;
    }

    /**
     * Returns the "pricePerMin" value, or null when that key is absent.
     */
    public Long getUnHoldCallPrice() {
        return unHoldCallPrice;
    }

    public Boolean getVideoMute() {
        return isVideoMute;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it alters this object; null
     * when the key was absent.
     */
    public List<Wait> getWaitlist() {
        return waitlist;
    }

    public Integer getWc() {
        return wc;
    }

    public Long getWt() {
        return wt;
    }

    public WtObj getWtObj() {
        return wtObj;
    }

    public boolean isImageSendByUser() {
        return isImageSendByUser;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean isMute() {
        return isMute;
    }


    public boolean isSoLive() {
        return isSoLive;
    }

    public boolean isToShareKundli() {
        return isToShareKundli;
    }

    public boolean isToShowImage() {
        return isToShowImage;
    }

    /**
     * The parameter shares the field's name, so the this prefix is what makes the assignment reach
     * the field.
     */
    public void setAnonymous(Boolean IsAnonymous) {
        this.IsAnonymous = IsAnonymous;
    }

    public void setAnonymousChat(Boolean anonymousChat) {
        isAnonymousChat = anonymousChat;
    }

    public void setBusyOnPvtSession(Boolean busyOnPvtSession) {
        isBusyOnPvtSession = busyOnPvtSession;
    }

    public void setCallEnabled(Boolean callEnabled) {
        isCallEnabled = callEnabled;
    }

    public void setCallMin(Integer callMin) {
        this.callMin = callMin;
    }

    public void setCallStatus(Boolean callStatus) {
        this.callStatus = callStatus;
    }

    public void setCountUserSendImage(int countUserSendImage) {
        this.countUserSendImage = countUserSendImage;
    }

    public void setHostUserId(int hostUserId) {
        this.hostUserId = hostUserId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageSendByUser(boolean imageSendByUser) {
        isImageSendByUser = imageSendByUser;
    }

    public void setLiveEventId(long liveEventId) {
        this.liveEventId = liveEventId;
    }

    public void setLiveEventStatus(String liveEventStatus) {
        this.liveEventStatus = liveEventStatus;
    }

    public void setLiveEventType(String liveEventType) {
        this.liveEventType = liveEventType;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public void setNewLiveEventType(String newLiveEventType) {
        this.newLiveEventType = newLiveEventType;
    }

    public void setOfferPrice(Integer offerPrice) {
        this.offerPrice = offerPrice;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setPrivateOngoing(Boolean privateOngoing) {
        isPrivateOngoing = privateOngoing;
    }

    public void setPvtBusyWT(Long pvtBusyWT) {
        this.pvtBusyWT = pvtBusyWT;
    }

    public void setQueued(Integer queued) {
        this.queued = queued;
    }

    public void setRemainingTime(Long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setSoLive(boolean soLive) {
        isSoLive = soLive;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public void setToShareKundli(boolean toShareKundli) {
        isToShareKundli = toShareKundli;
    }

    public void setToShowImage(boolean toShowImage) {
        isToShowImage = toShowImage;
    }

    public void setTokenId(Long tokenId) {
        this.tokenId = tokenId;
    }

    public void setTokenStatus(Object tokenStatus) {
        this.tokenStatus = tokenStatus;
    }

    public void setUnHoldCallPrice(Long unHoldCallPrice) {
        this.unHoldCallPrice = unHoldCallPrice;
    }

    public void setVideoMute(Boolean videoMute) {
        isVideoMute = videoMute;
    }

    /**
     * Stores the given list without copying, so later changes by the caller show through
     * getWaitlist.
     */
    public void setWaitlist(List<Wait> waitlist) {
        this.waitlist = waitlist;
    }

    public void setWc(Integer wc) {
        this.wc = wc;
    }

    public void setWt(Long wt) {
        this.wt = wt;
    }

    public void setWtObj(WtObj wtObj) {
        this.wtObj = wtObj;
    }

}
