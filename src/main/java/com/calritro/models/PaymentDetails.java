/*
 * Holds the fields of one payment result in a plain mutable Serializable holder: an id, display
 * strings, flags, two long times and an optional PlatformFeeDto. It does no parsing or validation;
 * values are set through setters and returned unchanged.
 */
package com.calritro.models;

import com.calritro.models.AddMoney.PlatformFeeDto;

import java.io.Serializable;

public class PaymentDetails implements Serializable {

    private String paymentId;
    private String title;
    private String subtitle;
    private String statusLabel;
    private String buttonText;
    /**
     * ctaLabel, helpText and extraInfo start as "", while the other strings start null, so only
     * these three are non-null before being set.
     */
    private String ctaLabel = "";
    private String helpText = "";
    private String footnote;
    private String imageUrl;
    private String category;
    /**
     * These Boolean wrappers start false, but the setters accept null, so getSuccess and
     * getVisible can return null, and unboxing that value throws NullPointerException.
     */
    private Boolean success = false;
    private Boolean visible = false;
    private Boolean enabled = false;
    /**
     * Both times stay 0 until set.
     */
    private long expiryTime;
    private long timestamp;
    private String reason;
    private String extraInfo="";

    private PlatformFeeDto platformFee;


    /**
     * Stores the reference it is given, so later changes to the passed PlatformFeeDto also show
     * through this object.
     */
    public void setPlatformFee(PlatformFeeDto platformFee) {
        this.platformFee = platformFee;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }


    // <-------------------------------> getters <------------------------------->
    public String getPaymentId() {
        return paymentId;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCtaLabel() {
        return ctaLabel;
    }

    public String getCategory() {
        return category;
    }

    public String getHelpText() {
        return helpText;
    }

    public String getReason() {
        return reason;
    }

    public Boolean getVisible() {
        return visible;
    }

    public String getFootnote() {
        return footnote;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCtaLabel(String ctaLabel) {
        this.ctaLabel = ctaLabel;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }
}
