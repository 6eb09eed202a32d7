/*
 * Maps one JSON object of wait-list timing values onto fields through Gson, with @Expose marking
 * each field for a Gson built to require it. Every field uses a wrapper type, so a key missing
 * from the JSON stays null rather than becoming zero or false.
 */
package com.calritro.AgoraUser.model.WaitlistLiveUsers;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Data implements Serializable {
    @Expose
    @SerializedName("isBusyOnPvtSession")
    private Boolean isBusyOnPvtSession;
    @Expose
    @SerializedName("pvtBusyWT")
    private Integer pvtBusyWT;
    @Expose
    @SerializedName("remainingTime")
    private Integer remainingTime;
    /**
     * The two wait times are Long while remainingTime and pvtBusyWT are Integer, so arithmetic
     * that mixes them widens to long.
     */
    @Expose
    @SerializedName("totalWaitTime")
    private Long totalWaitTime;
    @Expose
    @SerializedName("wt")
    private Long wt;

    /**
     * May return null; unboxing the result straight into a boolean throws NullPointerException
     * when the key was absent from the JSON.
     */
    public Boolean getIsBusyOnPvtSession() {
        return isBusyOnPvtSession;
    }

    public Integer getPvtBusyWT() {
        return pvtBusyWT;
    }

    public Integer getRemainingTime() {
        return remainingTime;
    }

    public Long getTotalWaitTime() {
        return totalWaitTime;
    }

    public Long getWt() {
        return wt;
    }

    public void setIsBusyOnPvtSession(Boolean isBusyOnPvtSession) {
        this.isBusyOnPvtSession = isBusyOnPvtSession;
    }

    public void setPvtBusyWT(Integer pvtBusyWT) {
        this.pvtBusyWT = pvtBusyWT;
    }

    public void setRemainingTime(Integer remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setTotalWaitTime(Long totalWaitTime) {
        this.totalWaitTime = totalWaitTime;
    }

    public void setWt(Long wt) {
        this.wt = wt;
    }
}
