/*
 * Carries one offer to show: the consultant's id, name, picture and rating, two prices in
 * currency, a duration, display flags, banner text, button text, a design number and a timer. Gson
 * fills the fields from JSON by their SerializedName keys. The class has no explicit constructor,
 * so Gson uses the default one and the field initializers run; keys absent from the JSON keep the
 * -1 and false defaults. Two getters substitute fallback text when the stored value is null or
 * empty.
 */
package com.calritro.models.soOfferList;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class OfferSoData {

    /**
     * Declared as Object, so Gson stores whatever JSON type arrives; a JSON number becomes a
     * Double and a string a String.
     */
    @SerializedName("userId")
    @Expose
    private Object userId;
    /**
     * Primitive, so a missing key leaves 0.
     */
    @SerializedName("consultantId")
    @Expose
    private long consultantId;

    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("consultantName")
    @Expose
    private String consultantName;
    @SerializedName("rating")
    @Expose
    private double rating;
    @SerializedName("netPriceInCurrency")
    @Expose
    private double netPriceInCurrency;
    @SerializedName("priceNewInCurrency")
    @Expose
    private double priceNewInCurrency;
    @SerializedName("consultantPic")
    @Expose
    private String consultantPic;
    @SerializedName("soDuration")
    @Expose
    private String soDuration;

    /**
     * Boxed, unlike isToShowOffer, so an explicit JSON null replaces the false default and
     * getIsToShowBanner then returns null.
     */
    @SerializedName("isToShowBanner")
    @Expose
    private Boolean isToShowBanner = false;

    @SerializedName("isToShowOffer")
    @Expose
    private boolean isToShowOffer = false;

    @SerializedName("textToShow")
    @Expose
    private String textToShow;

    @SerializedName("ctaText")
    @Expose
    private String ctaText;

    /**
     * Read from the key designNumber; -1 remains when the key is absent.
     */
    @SerializedName("designNumber")
    @Expose
    private int designNumberPO = -1;

    /**
     * -1 remains when the key is absent.
     */
    @SerializedName("timer")
    @Expose
    private long timer = -1;


    public Object getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public double getRating() {
        return rating;
    }

    public double getNetPriceInCurrency() {
        return netPriceInCurrency;
    }

    public double getPriceNewInCurrency() {
        return priceNewInCurrency;
    }

    public long getConsultantId() {
        return consultantId;
    }

    public String getConsultantPic() {
        return consultantPic;
    }

    public String getSoDuration() {
        // Null and empty both become "0", so callers always get a non-null string to show or
        // parse.
        if(soDuration == null || soDuration.isEmpty())
            return "0";
        return soDuration;
    }


    public Boolean getIsToShowBanner() {
        return isToShowBanner;
    }

    public boolean getIsToShowOffer() {
        return isToShowOffer;
    }

    public String getTextToShow() {
        return textToShow;
    }

    public String getCtaText() {
        // Only an empty string equals "" regardless of case, so this is the same null-or-empty
        // test as in getSoDuration; either case falls back to the fixed label.
        if(ctaText == null || ctaText.equalsIgnoreCase("")){
            return "CHAT NOW";
        }
        return ctaText;
    }

    public int getDesignNumberPO() {
        return designNumberPO;
    }

    public long getTimer() {
        return timer;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public void setConsultantId(long consultantId) {
        this.consultantId = consultantId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setNetPriceInCurrency(double netPriceInCurrency) {
        this.netPriceInCurrency = netPriceInCurrency;
    }

    public void setPriceNewInCurrency(double priceNewInCurrency) {
        this.priceNewInCurrency = priceNewInCurrency;
    }

    public void setConsultantPic(String consultantPic) {
        this.consultantPic = consultantPic;
    }

    public void setSoDuration(String soDuration) {
        this.soDuration = soDuration;
    }

    public void setIsToShowBanner(Boolean isToShowBanner) {
        this.isToShowBanner = isToShowBanner;
    }

    public void setIsToShowOffer(boolean isToShowOffer) {
        this.isToShowOffer = isToShowOffer;
    }

    public void setTextToShow(String textToShow) {
        this.textToShow = textToShow;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setDesignNumberPO(int designNumberPO) {
        this.designNumberPO = designNumberPO;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }
}
