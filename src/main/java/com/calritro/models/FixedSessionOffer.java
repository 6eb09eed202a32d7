package com.calritro.models;

/**
 * One fixed-session offer of a consultant, as the chat order screen reads it from the offers
 * response: the session length in minutes, the total before and after the discount, the
 * discount, the per-minute prices and the offer's id. The offers list reads the totals as the
 * main and offer price and the offer's id as its id.
 */
public class FixedSessionOffer {

    private String duration = "";
    private String originalPriceTotal = "";
    private String fixedSessionId = "-1";
    private String discount = "";
    private String discountedPriceTotal = "";
    private String consultantPricePerMin = "";
    private String discountedPricePerMin = "";

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /** The total before the discount. */
    public String getMainPrice() {
        return originalPriceTotal;
    }

    public void setOriginalPriceTotal(String originalPriceTotal) {
        this.originalPriceTotal = originalPriceTotal;
    }

    /** The offer's id. */
    public String getId() {
        return fixedSessionId;
    }

    public void setFixedSessionId(String fixedSessionId) {
        this.fixedSessionId = fixedSessionId;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /** The total after the discount. */
    public String getOfferPrice() {
        return discountedPriceTotal;
    }

    public void setDiscountedPriceTotal(String discountedPriceTotal) {
        this.discountedPriceTotal = discountedPriceTotal;
    }

    public void setConsultantPricePerMin(String consultantPricePerMin) {
        this.consultantPricePerMin = consultantPricePerMin;
    }

    public void setDiscountedPricePerMin(String discountedPricePerMin) {
        this.discountedPricePerMin = discountedPricePerMin;
    }
}
