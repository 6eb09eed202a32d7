/*
 * Maps one entry of a Content's "offline" array through Gson. It has the same keys as Content
 * except expand, pricePerMinute and the nested list. Unlike Content, userId is a boxed Integer
 * here, so an absent userId stays null, while the boolean and int fields default to false and 0.
 * The fixed serialVersionUID keeps Java-serialized instances compatible across builds, as long as
 * the field set stays compatible.
 */
package com.calritro.AgoraUser.model.WaitlistTest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Offline  implements Serializable {
    private final static long serialVersionUID = 1095212702661900556L;
    @SerializedName("show")
    @Expose
    private boolean show;
    /**
     * Integer, not int, so getUserId can return null. Unboxing that result into an int throws
     * NullPointerException.
     */
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("timelimit")
    @Expose
    private int timelimit;
    @SerializedName("liveEventType")
    @Expose
    private String liveEventType;
    @SerializedName("newLiveEventType")
    @Expose
    private String newLiveEventType;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userPic")
    @Expose
    private String userPic;
    @SerializedName("isAnonymousChat")
    @Expose
    private boolean isAnonymousChat;
    @SerializedName("isInProgress")
    @Expose
    private boolean isInProgress;
    /**
     * The field initializer gives false when the key is missing, the same value as the primitive
     * default.
     */
    @SerializedName("isLoyalClubMember")
    @Expose
    private boolean isLoyalClubMember = false;

    public String getLiveEventType() {
        return liveEventType;
    }

    public String getNewLiveEventType() {
        return newLiveEventType;
    }

    public int getTimelimit() {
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

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setTimelimit(int timelimit) {
        this.timelimit = timelimit;
    }


    /**
     * Stores null as given, so a later getUserId returns null rather than 0.
     */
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
