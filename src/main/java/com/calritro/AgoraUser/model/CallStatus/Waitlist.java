/*
 * Describes one user in the "waitList" array of WtObj, as Gson reads it from the named JSON keys:
 * the user's id, name, picture, progress and connection state, time limit and event types. Two
 * flags, isAnonymousChat and show, are primitive and read false when absent; every other field is
 * a wrapper or String and stays null.
 */
package com.calritro.AgoraUser.model.CallStatus;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Waitlist implements Serializable {
    @Expose
    @SerializedName("userId")
    private Long userId;
    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("userPic")
    private String userPic;
    @Expose
    @SerializedName("isInProgress")
    private Boolean isInProgress;
    @Expose
    @SerializedName("connectionStatus")
    private String connectionStatus;
    /**
     * The key is all lower case, "timelimit", so a JSON key spelled timeLimit would not fill it.
     */
    @Expose
    @SerializedName("timelimit")
    private Long timelimit;
    @Expose
    @SerializedName("isAnonymousChat")
    private boolean isAnonymousChat;
    @Expose
    @SerializedName("show")
    private boolean show;
    @Expose
    @SerializedName("liveEventType")
    private String liveEventType;
    @Expose
    @SerializedName("newLiveEventType")
    private String newLiveEventType;


    public boolean getAnonymousChat() {
        return isAnonymousChat;
    }

    public String getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * Returns null, not false, when "isInProgress" was absent; check before unboxing.
     */
    public Boolean getInProgress() {
        return isInProgress;
    }

    public String getLiveEventType() {
        return liveEventType;
    }

    public String getNewLiveEventType() {
        return newLiveEventType;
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

    /**
     * A missing "show" key and an explicit false both give false here.
     */
    public boolean isShow() {
        return show;
    }

    public void setAnonymousChat(boolean anonymousChat) {
        isAnonymousChat = anonymousChat;
    }

    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    /**
     * Accepts null, which getInProgress then returns.
     */
    public void setInProgress(Boolean inProgress) {
        isInProgress = inProgress;
    }

    public void setLiveEventType(String liveEventType) {
        this.liveEventType = liveEventType;
    }

    public void setNewLiveEventType(String newLiveEventType) {
        this.newLiveEventType = newLiveEventType;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setTimelimit(Long timelimit) {
        this.timelimit = timelimit;
    }

    /**
     * Takes a Long, matching this class's userId field but not Wait's Integer userId.
     */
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
