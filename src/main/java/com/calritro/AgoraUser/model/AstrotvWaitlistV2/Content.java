/*
 * Describes one entry of the waitlist content list as Gson reads it: connection and event-type
 * strings, flags, a per-minute price, a time limit, and the user's id, name and picture. It has
 * plain getters and setters only. Every JSON key equals its field name except pricePerMinute,
 * which lands in pricePerMin.
 */
package com.calritro.AgoraUser.model.AstrotvWaitlistV2;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Content implements Serializable {
    @SerializedName("connectionStatus")
    @Expose
    private String connectionStatus;
    /**
     * isAnonymousChat, isInProgress and show are primitive booleans, so each reads false whenever
     * its key is absent. Their getters carry a doubled prefix, as in isIsAnonymousChat.
     */
    @SerializedName("isAnonymousChat")
    @Expose
    private boolean isAnonymousChat;
    @SerializedName("isInProgress")
    @Expose
    private boolean isInProgress;
    /**
     * The false initializer matches the value a missing key leaves.
     */
    @SerializedName("isLoyalClubMember")
    @Expose
    private boolean isLoyalClubMember = false;
    @SerializedName("liveEventType")
    @Expose
    private String liveEventType;
    @SerializedName("newLiveEventType")
    @Expose
    private String newLiveEventType;
    /**
     * The Java name differs from the JSON key pricePerMinute. Renaming the field leaves parsing
     * unchanged, but editing the annotation string breaks it. As an int, a fractional value such
     * as 12.5 makes Gson report a syntax error rather than round.
     */
    @SerializedName("pricePerMinute")
    @Expose
    private int pricePerMin;
    @SerializedName("show")
    @Expose
    private boolean show;
    /**
     * timelimit and userId are Long wrappers, so they are null when missing. userId is Long here,
     * while GroupVideoCallList uses Integer for the same key.
     */
    @SerializedName("timelimit")
    @Expose
    private Long timelimit;
    @SerializedName("userId")
    @Expose
    private Long userId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userPic")
    @Expose
    private String userPic;
    /**
     * Static, so Gson never reads or writes it. It fixes the Java serialization form, and changing
     * it stops copies serialized under the old value from loading.
     */
    private final static long serialVersionUID = -4693425601304244438L;

    public String getConnectionStatus() {
        return connectionStatus;
    }

    public String getLiveEventType() {
        return liveEventType;
    }

    public String getNewLiveEventType() {
        return newLiveEventType;
    }

    public int getPricePerMin() {
        return pricePerMin;
    }

    public Long getTimelimit() {
        return timelimit;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public boolean isIsAnonymousChat() {
        return isAnonymousChat;
    }

    public boolean isIsInProgress() {
        return isInProgress;
    }

    public boolean isLoyalClubMember() {
        return isLoyalClubMember;
    }

    public boolean isShow() {
        return show;
    }

    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public void setIsAnonymousChat(boolean isAnonymousChat) {
        this.isAnonymousChat = isAnonymousChat;
    }

    public void setIsInProgress(boolean isInProgress) {
        this.isInProgress = isInProgress;
    }

    public void setLiveEventType(String liveEventType) {
        this.liveEventType = liveEventType;
    }

    public void setLoyalClubMember(boolean loyalClubMember) {
        isLoyalClubMember = loyalClubMember;
    }

    public void setNewLiveEventType(String newLiveEventType) {
        this.newLiveEventType = newLiveEventType;
    }

    public void setPricePerMin(int pricePerMin) {
        this.pricePerMin = pricePerMin;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setTimelimit(Long timelimit) {
        this.timelimit = timelimit;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
    
}
