/*
 * Gson-mapped summary of real and virtual amounts, their titles, the amount expiring within two
 * days, a UI check flag and a nested ModelTemplate. @Keep preserves its fields for reflection.
 */
package com.calritro.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RealVirtualData {

    /**
     * Has no initializer, so getModelTemplate returns null when the key is absent.
     */
    @SerializedName("modelTemplate")
    @Expose
    private ModelTemplate modelTemplate;
    /**
     * Amounts are kept as strings, so any formatting comes from the payload and nothing here
     * parses them. The "" initializers apply when the object is built through its no-arg
     * constructor, so absent keys read as empty rather than null, while an explicit JSON null
     * still overwrites them.
     */
    @SerializedName("netVirtualAmount")
    @Expose
    private String netVirtualAmount = "";
    @SerializedName("userRealAmountTitle")
    @Expose
    private String userRealAmountTitle = "";
    /**
     * Primitive boolean, so a missing key leaves false.
     */
    @SerializedName("realVirtualUiGrowthBookCheck")
    @Expose
    private boolean realVirtualUiGrowthBookCheck = false;
    @SerializedName("userVirtualAmountTitle")
    @Expose
    private String userVirtualAmountTitle = "";
    @SerializedName("netRealAmount")
    @Expose
    private String netRealAmount = "";
    @SerializedName("amountExpiringInNext2Days")
    @Expose
    private String amountExpiringInNext2Days = "";

    public String getAmountExpiringInNext2Days() {
        return amountExpiringInNext2Days;
    }

    public ModelTemplate getModelTemplate() {
        return modelTemplate;
    }

    public String getNetRealAmount() {
        return netRealAmount;
    }

    public String getNetVirtualAmount() {
        return netVirtualAmount;
    }

    public boolean getRealVirtualUiGrowthBookCheck() {
        return realVirtualUiGrowthBookCheck;
    }

    public String getUserRealAmountTitle() {
        return userRealAmountTitle;
    }

    public String getUserVirtualAmountTitle() {
        return userVirtualAmountTitle;
    }

    public void setAmountExpiringInNext2Days(String amountExpiringInNext2Days) {
        this.amountExpiringInNext2Days = amountExpiringInNext2Days;
    }

    public void setModelTemplate(ModelTemplate modelTemplate) {
        this.modelTemplate = modelTemplate;
    }

    public void setNetRealAmount(String netRealAmount) {
        this.netRealAmount = netRealAmount;
    }

    public void setNetVirtualAmount(String netVirtualAmount) {
        this.netVirtualAmount = netVirtualAmount;
    }

    public void setRealVirtualUiGrowthBookCheck(boolean realVirtualUiGrowthBookCheck) {
        this.realVirtualUiGrowthBookCheck = realVirtualUiGrowthBookCheck;
    }

    public void setUserRealAmountTitle(String userRealAmountTitle) {
        this.userRealAmountTitle = userRealAmountTitle;
    }

    public void setUserVirtualAmountTitle(String userVirtualAmountTitle) {
        this.userVirtualAmountTitle = userVirtualAmountTitle;
    }


}
