/*
 * Holds two values read by Gson from their named JSON keys: a flag saying whether video calling is
 * allowed and a total recharge amount as a Double.
 */
package com.calritro.AgoraUser.model.CheckVideoCall;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Data implements Serializable {

    private static final long serialVersionUID = 5479287778373994260L;

    @SerializedName("isAllowedForVideCall")
    @Expose
    private Boolean isAllowedForVideCall;
    @SerializedName("totalRechargeAmount")
    @Expose
    private Double totalRechargeAmount;

    /**
     * Returns null when the key was absent, so test it with Boolean.TRUE.equals rather than
     * unboxing it.
     */
    public Boolean getIsAllowedForVideCall() {
        return isAllowedForVideCall;
    }

    public Double getTotalRechargeAmount() {
        return totalRechargeAmount;
    }

    public void setIsAllowedForVideCall(Boolean isAllowedForVideCall) {
        this.isAllowedForVideCall = isAllowedForVideCall;
    }

    public void setTotalRechargeAmount(Double totalRechargeAmount) {
        this.totalRechargeAmount = totalRechargeAmount;
    }
}
