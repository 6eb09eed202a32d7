/*
 * Describes one amount option: its amount and discount, their display strings, a minutes string,
 * and flags for default, discount, popular and selected. Annotated fields are filled from JSON,
 * while gst, productId and transactionType carry no annotations and are set through setters. The
 * object is mutable, so selection can be changed in place with setSelected.
 */
package com.calritro.models.AddMoney;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Datum implements Serializable {
    /**
     * A fixed value, so Java serialization does not derive a new id from the class shape, and
     * copies written before a compatible field change can still be read back.
     */
    private final static long serialVersionUID = 2250859093378586054L;

    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("discount")
    @Expose
    private double discount;
    /**
     * Has no Expose, so a Gson built to require Expose skips it; otherwise Gson matches it by the
     * plain field name gst.
     */
    private double gst;
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * These flags start false, so an absent key means not set.
     */
    @SerializedName("isDefaultSelectedAmount")
    @Expose
    private boolean isDefaultSelectedAmount = false;
    @SerializedName("isDiscount")
    @Expose
    private boolean isDiscount = false;
    @SerializedName("isSelected")
    @Expose
    private boolean isSelected = false;
    @SerializedName("isPopularRecharge")
    @Expose
    private boolean isPopularRecharge = false;
    /**
     * The display strings start as empty strings, so an absent key yields "" rather than null.
     */
    @SerializedName("numberOfMinutes")
    @Expose
    private String numberOfMinutes = "";
    @SerializedName("discountDisplayText")
    @Expose
    private String discountDisplayText = "";
    @SerializedName("amountDisplayText")
    @Expose
    private String amountDisplayText = "";
    /**
     * A boxed Long, so it stays null until setProductId is called, unlike id, which starts at 0.
     */
    private Long productId;
    private String transactionType;

    public double getAmount() {
        return amount;
    }

    public String getAmountDisplayText() {
        return amountDisplayText;
    }
    public String getNumberOfMinutes() {
        return numberOfMinutes;
    }

    public double getDiscount() {
        return discount;
    }

    public String getDiscountDisplayText() {
        return discountDisplayText;
    }

    public double getGst() {
        return gst;
    }

    public int getId() {
        return id;
    }

    public Long getProductId() {
        return productId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public boolean isDefaultSelectedAmount() {
        return isDefaultSelectedAmount;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public boolean isPopularRecharge() {
        return isPopularRecharge;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAmountDisplayText(String amountDisplayText) {
        this.amountDisplayText = amountDisplayText;
    }

    public void setDefaultSelectedAmount(boolean defaultSelectedAmount) {
        isDefaultSelectedAmount = defaultSelectedAmount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setGst(double gst) {
        this.gst = gst;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDiscount(boolean discount) {
        isDiscount = discount;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

}
