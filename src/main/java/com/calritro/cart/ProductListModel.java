/*
 * Holds one product as a plain serializable record of plain fields read and written through
 * getters and setters, with no logic between them. Some fields start with defaults: -1 for the two
 * ids, true for showPrice, and an empty string for the perform, temple, consultant, seats and
 * profile-image texts. Every other field stays null or zero until set. In the files shown, the
 * search screen fills only the core fields from each search result and leaves the perform,
 * consultant, media and foreign-price fields at these defaults.
 */
package com.calritro.cart;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class, which
 * matters when it is filled or read by reflection or serialization.
 */
@Keep
public class ProductListModel implements Serializable {

    private long id;
    /**
     * -1 is the default until a setter runs; the search parser never sets it.
     */
    private long pcmId = -1;
    private String name;
    private String description;
    /**
     * The field defaults to true, but the search parser overwrites it from
     * "isToShowConsultantList" and uses false when that key is missing or null, so parsed models
     * and new models differ here.
     */
    private boolean showPrice = true;

    private String tag;
    private String shortDescription;
    private String fake_image_text;
    /**
     * The search parser fills this from the "priceNew" key, not "price", and stores 0 when it is
     * absent.
     */
    private int price;
    /**
     * The search parser stores -1 when "minConsultantPrice" is absent or null, so -1 here means no
     * value rather than a real price.
     */
    private int minConsultantPrice;
    private String unit;
    private String fake_image_icon;
    /**
     * This is the only price held as a double; the search parser never sets it, so parsed models
     * keep 0.0.
     */
    private double priceForeign;
    private int totalNoOfRating;
    private String image;
    /**
     * The search parser stores -1 when "offerPercent" is missing, matching the marker used for
     * offerPrice.
     */
    private int offerPercent;
    /**
     * The search parser reads "avgRating" as a double and narrows it to float, and stores 0 when
     * the key is absent.
     */
    private float avgRating;
    private int offerPrice;

    public int getMinConsultantPrice() {
        return minConsultantPrice;
    }

    public void setMinConsultantPrice(int minConsultantPrice) {
        this.minConsultantPrice = minConsultantPrice;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getFake_image_text() {
        return fake_image_text;
    }

    public void setFake_image_text(String fake_image_text) {
        this.fake_image_text = fake_image_text;
    }

    public String getFake_image_icon() {
        return fake_image_icon;
    }

    public void setFake_image_icon(String fake_image_icon) {
        this.fake_image_icon = fake_image_icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * -1 still marks a missing offer.
     */
    public int getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(int offerPrice) {
        this.offerPrice = offerPrice;
    }

    public int getOfferPercent() {
        return offerPercent;
    }

    public void setOfferPercent(int offerPercent) {
        this.offerPercent = offerPercent;
    }

    public float getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(float avgRating) {
        this.avgRating = avgRating;
    }

    public int getTotalNoOfRating() {
        return totalNoOfRating;
    }

    public void setTotalNoOfRating(int totalNoOfRating) {
        this.totalNoOfRating = totalNoOfRating;
    }

    public double getPriceForeign() {
        return priceForeign;
    }

    public void setPriceForeign(double priceForeign) {
        this.priceForeign = priceForeign;
    }

    /**
     * These strings start empty rather than null, so their getters return "" until a setter passes
     * something else.
     */
    private String performDate = "";
    private String performTime = "";
    private String performBy = "";
    private String templeName = "";
    private String consultantName = "";
    private String consultantImage = "";
    private String remainingSeats = "";
    /**
     * The list stays null until set, and the getter and setter pass the same list reference, so
     * changes made through either are visible in the model. Serializing a model whose list holds
     * elements that are not Serializable fails with NotSerializableException.
     */
    private ArrayList<DetailsBean> productMedia;
    /**
     * -1 is the default until setConsultantId runs; the search parser leaves it unset.
     */
    private long consultantId = -1;

    public long getConsultantId() {
        return consultantId;
    }

    public void setConsultantId(long consultantId) {
        this.consultantId = consultantId;
    }

    public ArrayList<DetailsBean> getProductMedia() {
        return productMedia;
    }

    public void setProductMedia(ArrayList<DetailsBean> productMedia) {
        this.productMedia = productMedia;
    }

    public String getConsultantImage() {
        return consultantImage;
    }

    public void setConsultantImage(String consultantImage) {
        this.consultantImage = consultantImage;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public String getRemainingSeats() {
        return remainingSeats;
    }

    public void setRemainingSeats(String remainingSeats) {
        this.remainingSeats = remainingSeats;
    }

    public String getTempleName() {
        return templeName;
    }

    public void setTempleName(String templeName) {
        this.templeName = templeName;
    }

    private String productImageForTeldetraProfile = "";

    public String getProductImageForTeldetraProfile() {
        return productImageForTeldetraProfile;
    }

    public void setProductImageForTeldetraProfile(String productImageForTeldetraProfile) {
        this.productImageForTeldetraProfile = productImageForTeldetraProfile;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPcmId() {
        return pcmId;
    }

    public void setPcmId(long pcmId) {
        this.pcmId = pcmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public String getPerformDate() {
        return performDate;
    }

    public void setPerformDate(String performDate) {
        this.performDate = performDate;
    }

    public String getPerformTime() {
        return performTime;
    }

    public void setPerformTime(String performTime) {
        this.performTime = performTime;
    }

    public String getPerformBy() {
        return performBy;
    }

    public void setPerformBy(String performBy) {
        this.performBy = performBy;
    }
}
