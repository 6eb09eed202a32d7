/*
 * Models a JSON reply with status, reason and flag strings, a nested Data record and a minimum
 * recharge balance, each filled by Gson from its named key.
 */
package com.calritro.AgoraUser.model.CreateToken;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class CallCreateTokenModel implements Serializable {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("flag")
    @Expose
    private String flag;
    /**
     * This is a primitive that starts at 0.0. If the key is missing or null, Gson leaves it at
     * 0.0, so an absent value reads the same as zero.
     */
    @SerializedName("minimumRechargeBalance")
    @Expose
    private double minimumRechargeBalance = 0.0;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("status")
    @Expose
    private String status;

    public Data getData() {
        return data;
    }

    public String getFlag() {
        return flag;
    }

    public double getMinimumRechargeBalance() {
        return minimumRechargeBalance;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * The int argument widens to double, so setMinimumRechargeBalance(150) stores 150.0. A
     * fractional amount can only arrive through Gson.
     */
    public void setMinimumRechargeBalance(int minimumRechargeBalance) {
        this.minimumRechargeBalance = minimumRechargeBalance;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
