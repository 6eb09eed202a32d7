/*
 * Gson mapping for an auto-pay payload: a description, labels for a positive and a negative
 * action, a recharge amount in INR, a recurring-payments status and an auto-payment flag, each
 * read from the JSON key of the same name.
 */
package com.calritro.domain.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Data {

    @SerializedName("autoPayDescription")
    @Expose
    private String autoPayDescription;
    @SerializedName("negativeCta")
    @Expose
    private String negativeCta;
    @SerializedName("positiveCta")
    @Expose
    private String positiveCta;
    /**
     * A primitive int, so a missing or null key leaves it at 0, which looks the same as a real
     * zero amount.
     */
    @SerializedName("rechargeAmountInInr")
    @Expose
    private int rechargeAmountInInr;
    @SerializedName("recurringPaymentsStatus")
    @Expose
    private String recurringPaymentsStatus;
    /**
     * Gson binds the field, not the accessors, so the key stays "isAutoPayment" even though the
     * getter is isAutoPayment() and the setter is setAutoPayment(); it is false when absent.
     */
    @SerializedName("isAutoPayment")
    @Expose
    private boolean isAutoPayment;

    public String getAutoPayDescription() {
        return autoPayDescription;
    }

    public String getNegativeCta() {
        return negativeCta;
    }

    public String getPositiveCta() {
        return positiveCta;
    }

    public int getRechargeAmountInInr() {
        return rechargeAmountInInr;
    }

    public String getRecurringPaymentsStatus() {
        return recurringPaymentsStatus;
    }

    public boolean isAutoPayment() {
        return isAutoPayment;
    }

    public void setAutoPayDescription(String autoPayDescription) {
        this.autoPayDescription = autoPayDescription;
    }

    public void setAutoPayment(boolean autoPayment) {
        isAutoPayment = autoPayment;
    }

    public void setNegativeCta(String negativeCta) {
        this.negativeCta = negativeCta;
    }

    public void setPositiveCta(String positiveCta) {
        this.positiveCta = positiveCta;
    }

    public void setRechargeAmountInInr(int rechargeAmountInInr) {
        this.rechargeAmountInInr = rechargeAmountInInr;
    }

    public void setRecurringPaymentsStatus(String recurringPaymentsStatus) {
        this.recurringPaymentsStatus = recurringPaymentsStatus;
    }

}
