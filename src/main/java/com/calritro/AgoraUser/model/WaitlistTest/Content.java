/*
 * Maps one wait-list entry from JSON through Gson, and each entry can carry a nested list of
 * Offline entries. Most fields are primitives, so a key missing from the JSON leaves false or 0,
 * not null. The only String fields that can be null are the two event types, the name and the
 * picture, plus the offline list. The fixed serialVersionUID keeps Java-serialized instances
 * readable after the class changes, as long as the fields stay compatible.
 */
package com.calritro.AgoraUser.model.WaitlistTest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class Content implements Serializable {
    /**
     * Changing this value makes objects serialized under the old value fail to deserialize.
     */
    private final static long serialVersionUID = 8961113675753767997L;
    @SerializedName("expand")
    @Expose
    private boolean expand;
    @SerializedName("show")
    @Expose
    private boolean show;
    @SerializedName("liveEventType")
    @Expose
    private String liveEventType;
    @SerializedName("newLiveEventType")
    @Expose
    private String newLiveEventType;
    /**
     * Null until the JSON supplies an "offline" array, so callers must check it before iterating.
     */
    @SerializedName("offline")
    @Expose
    private List<Offline> offline = null;
    @SerializedName("isAnonymousChat")
    @Expose
    private boolean isAnonymousChat;
    @SerializedName("isInProgress")
    @Expose
    private boolean isInProgress;
    /**
     * The JSON key is "pricePerMinute", while the Java field and its accessors use pricePerMin;
     * renaming the field does not affect parsing.
     */
    @SerializedName("pricePerMinute")
    @Expose
    private int pricePerMin;
    @SerializedName("timelimit")
    @Expose
    private int timelimit;
    @SerializedName("userId")
    @Expose
    private int userId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userPic")
    @Expose
    private String userPic;
    /**
     * The initializer runs when Gson builds the object through the implicit no-arg constructor, so
     * the value stays false when the key is absent.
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

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<Offline> getOffline() {
        return offline;
    }

    public int getPricePerMin() {
        return pricePerMin;
    }

    public int getTimelimit() {
        return timelimit;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public boolean isExpand() {
        return expand;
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

    public void setExpand(boolean expand) {
        this.expand = expand;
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

    public void setOffline(List<Offline> offline) {
        this.offline = offline;
    }

    public void setPricePerMin(int pricePerMin) {
        this.pricePerMin = pricePerMin;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setTimelimit(int timelimit) {
        this.timelimit = timelimit;
    }


    /**
     * Takes an Integer but stores it in an int, so passing null throws NullPointerException on
     * unboxing.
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
