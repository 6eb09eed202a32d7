/*
 * Describes one entry of the waitlist groupVideoCallList as Gson reads it, with the same JSON keys
 * and defaults as Content. The one difference is userId, held as an Integer, so an id above
 * 2147483647 fails to parse here although Content would accept it.
 */
package com.calritro.AgoraUser.model.AstrotvWaitlistV2;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class GroupVideoCallList implements Serializable {
    @SerializedName("connectionStatus")
    @Expose
    private String connectionStatus;
    /**
     * Missing boolean keys leave false. The getters use a doubled is prefix, such as
     * isIsInProgress, which Gson ignores because it binds fields.
     */
    @SerializedName("isAnonymousChat")
    @Expose
    private boolean isAnonymousChat;
    @SerializedName("isInProgress")
    @Expose
    private boolean isInProgress;
    /**
     * Initialized to false, the same value a missing key leaves.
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
     * Filled from pricePerMinute, not from a key named pricePerMin. The annotation string is what
     * must match the server JSON.
     */
    @SerializedName("pricePerMinute")
    @Expose
    private int pricePerMin;
    @SerializedName("show")
    @Expose
    private boolean show;
    /**
     * Null when the key is absent. getTimelimit returns the wrapper, so unboxing it to long needs
     * a null check first.
     */
    @SerializedName("timelimit")
    @Expose
    private Long timelimit;
    /**
     * Integer rather than Long. A value outside the int range makes Gson throw during parsing, and
     * a missing key gives null.
     */
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userPic")
    @Expose
    private String userPic;
    /**
     * Static, so Gson excludes it. It only fixes this class's Java serialization version.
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

    public Integer getUserId() {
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

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
    
}
