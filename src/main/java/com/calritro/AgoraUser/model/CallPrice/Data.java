/*
 * Holds the price payload of the call-price response: prices per call kind plus flags on
 * availability and user state. Several prices come in pairs whose keys differ only by Real. Most
 * Java names drop the InCurrency suffix or differ from their key, so the annotation, not the field
 * or getter name, decides which JSON value lands where. Numbers are Double and may be null, except
 * displayPrice, a primitive that reads 0.0 when absent.
 */
package com.calritro.AgoraUser.model.CallPrice;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Data implements Serializable {

    /**
     * isAnonymousChatAvailable, isFiveRupeeOfferUsed and isNewUser are primitive flags, so each
     * reads false when its key is absent.
     */
    @SerializedName("isAnonymousChatAvailable")
    @Expose
    private boolean isAnonymousChatAvailable;
    /**
     * A Boolean wrapper, unlike the other flags, so it is null when missing and
     * getGroupVideoCallActive can return null.
     */
    @SerializedName("isGroupVideoCallActive")
    @Expose
    private Boolean isGroupVideoCallActive;
    @SerializedName("chatPriceRealInCurrency")
    @Expose
    private Double chatPriceReal;
    @SerializedName("isFiveRupeeOfferUsed")
    @Expose
    private boolean isFiveRupeeOfferUsed;
    /**
     * The key publicPriceRealInCurrency fills publicPrice, while publicPriceInCurrency fills
     * constPublicPrice further down. Go by the annotations when picking either value.
     */
    @SerializedName("publicPriceRealInCurrency")
    @Expose
    private Double publicPrice;
    /**
     * videoPriceRealInCurrency fills videoPrice, and its counterpart videoPriceInCurrency fills
     * constVideoPrice.
     */
    @SerializedName("videoPriceRealInCurrency")
    @Expose
    private Double videoPrice;
    @SerializedName("groupVideoPriceRealInCurrency")
    @Expose
    private Double groupVideoPriceReal;
    @SerializedName("publicPriceInCurrency")
    @Expose
    private Double constPublicPrice;
    @SerializedName("isNewUser")
    @Expose
    private boolean isNewUser;
    /**
     * priceRealInCurrency fills priceReal and priceInCurrency fills price, so here the Real in the
     * key matches the field name.
     */
    @SerializedName("priceRealInCurrency")
    @Expose
    private Double priceReal;
    /**
     * A primitive double, so a missing or null key gives 0.0 instead of null, and getDisplayPrice
     * cannot signal absence.
     */
    @SerializedName("displayPriceInCurrency")
    @Expose
    private double displayPrice;
    @SerializedName("priceInCurrency")
    @Expose
    private Double price;
    @SerializedName("videoPriceInCurrency")
    @Expose
    private Double constVideoPrice;
    /**
     * privatePriceInCurrency has no Real counterpart in this class.
     */
    @SerializedName("privatePriceInCurrency")
    @Expose
    private Double privatePrice;
    /**
     * Both anonymous keys keep their full JSON names as field names, so these two Java names match
     * the payload directly.
     */
    @SerializedName("anonymousPriceInCurrency")
    @Expose
    private Double anonymousPriceInCurrency;
    @SerializedName("anonymousPriceRealInCurrency")
    @Expose
    private Double anonymousPriceRealInCurrency;

    /**
     * Getters for the Double fields return null when the matching key was missing. Unboxing such a
     * value into a double then throws NullPointerException, so check it first.
     */
    public Double getAnonymousPriceInCurrency() {
        return anonymousPriceInCurrency;
    }

    public Double getAnonymousPriceRealInCurrency() {
        return anonymousPriceRealInCurrency;
    }

    public Double getChatPriceReal() {
        return chatPriceReal;
    }

    public Double getConstPublicPrice() {
        return constPublicPrice;
    }

    public Double getConstVideoPrice() {
        return constVideoPrice;
    }

    public double getDisplayPrice() {
        return displayPrice;
    }

    public Boolean getGroupVideoCallActive() {
        return isGroupVideoCallActive;
    }

    public Double getGroupVideoPriceReal() {
        return groupVideoPriceReal;
    }

    public Double getPrice() {
        return price;
    }

    public Double getPriceReal() {
        return priceReal;
    }

    public Double getPrivatePrice() {
        return privatePrice;
    }

    public Double getPublicPrice() {
        return publicPrice;
    }

    public Double getVideoPrice() {
        return videoPrice;
    }

    public boolean isAnonymousChatAvailable() {
        return isAnonymousChatAvailable;
    }

    public boolean isFiveRupeeOfferUsed() {
        return isFiveRupeeOfferUsed;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setAnonymousChatAvailable(boolean anonymousChatAvailable) {
        isAnonymousChatAvailable = anonymousChatAvailable;
    }

    public void setAnonymousPriceInCurrency(Double anonymousPriceInCurrency) {
        this.anonymousPriceInCurrency = anonymousPriceInCurrency;
    }

    public void setAnonymousPriceRealInCurrency(Double anonymousPriceRealInCurrency) {
        this.anonymousPriceRealInCurrency = anonymousPriceRealInCurrency;
    }

    public void setChatPriceReal(Double chatPriceReal) {
        this.chatPriceReal = chatPriceReal;
    }

    public void setConstPublicPrice(Double constPublicPrice) {
        this.constPublicPrice = constPublicPrice;
    }

    public void setConstVideoPrice(Double constVideoPrice) {
        this.constVideoPrice = constVideoPrice;
    }

    public void setDisplayPrice(double displayPrice) {
        this.displayPrice = displayPrice;
    }

    public void setFiveRupeeOfferUsed(boolean fiveRupeeOfferUsed) {
        isFiveRupeeOfferUsed = fiveRupeeOfferUsed;
    }

    public void setGroupVideoCallActive(Boolean groupVideoCallActive) {
        isGroupVideoCallActive = groupVideoCallActive;
    }

    public void setGroupVideoPriceReal(Double groupVideoPriceReal) {
        this.groupVideoPriceReal = groupVideoPriceReal;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setPriceReal(Double priceReal) {
        this.priceReal = priceReal;
    }

    public void setPrivatePrice(Double privatePrice) {
        this.privatePrice = privatePrice;
    }

    public void setPublicPrice(Double publicPrice) {
        this.publicPrice = publicPrice;
    }

    public void setVideoPrice(Double videoPrice) {
        this.videoPrice = videoPrice;
    }
}
