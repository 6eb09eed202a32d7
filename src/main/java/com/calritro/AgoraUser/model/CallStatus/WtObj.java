/*
 * Groups the wait state that Gson reads from "wtObj": whether the user has joined, the total wait
 * time, and a "waitList" of Waitlist entries.
 */
package com.calritro.AgoraUser.model.CallStatus;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class WtObj implements Serializable {
    @Expose
    @SerializedName("isJoined")
    private Boolean isJoined;
    @Expose
    @SerializedName("totalWaitTime")
    private Long totalWaitTime;
    /**
     * Null when the key is absent; the key is "waitList" with a capital L, unlike Data's
     * "waitlist".
     */
    @Expose
    @SerializedName("waitList")
    private List<Waitlist> waitList = null;
    private final static long serialVersionUID = 1461240985332653944L;

    public Boolean getIsJoined() {
        return isJoined;
    }

    public Long getTotalWaitTime() {
        return totalWaitTime;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Waitlist> getWaitList() {
        return waitList;
    }

    public void setIsJoined(Boolean isJoined) {
        this.isJoined = isJoined;
    }

    public void setTotalWaitTime(Long totalWaitTime) {
        this.totalWaitTime = totalWaitTime;
    }

    public void setWaitList(List<Waitlist> waitList) {
        this.waitList = waitList;
    }


}
