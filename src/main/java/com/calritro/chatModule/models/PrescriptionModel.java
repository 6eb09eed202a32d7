/*
 * Holds one prescription or product entry read from JSON through Gson. Each @SerializedName gives
 * the JSON key for its field. When a key is absent, fields keep their defaults: -1 for ids and
 * times, empty strings, and false. The class has no setters, so values come from deserialization
 * and are read through the getters. Most String getters, and getImages, swap a null field for an
 * empty value, so their callers need no null checks.
 */
package com.calritro.chatModule.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class PrescriptionModel implements Serializable {

    @SerializedName("payStatus")
    private String payStatus;

    @SerializedName("mappingId")
    private long mappingId = -1;

    @SerializedName("prescriptionId")
    private long prescriptionId = -1;

    /**
     * Starts as an empty list, but a JSON null for this key can still leave the field null, a case
     * getImages covers.
     */
    @SerializedName("images")
    private List<String> images = new ArrayList<>();

    @SerializedName("isAddress")
    private boolean isAddress = false;

    @SerializedName("offerPrice")
    private double offerPrice = 0.0;

    @SerializedName("productId")
    private long productId = -1;

    @SerializedName("creationTime")
    private long creationTime = -1;

    @SerializedName("refferByProfilePic")
    private String refferByProfilePic = "";

    @SerializedName("performById")
    private long performById = -1;

    @SerializedName("performByName")
    private String performByName = "";

    @SerializedName("refferByName")
    private String refferByName = "";

    @SerializedName("productRemark")
    private String productRemark = "";

    @SerializedName("isPurchased")
    private boolean isPurchased = false;

    @SerializedName("productName")
    private String productName = "";

    @SerializedName("productTypeId")
    private int productTypeId = -1;

    @SerializedName("performByProfilePic")
    private String performByProfilePic = "";

    @SerializedName("productImage")
    private String productImage = "";

    @SerializedName("refferById")
    private int refferById = -1;

    /**
     * A whole-number price, unlike offerPrice, which keeps fractions as a double.
     */
    @SerializedName("price")
    private int price = 0;
    @SerializedName("categoryId")
    private long categoryId = -1;
    @SerializedName("categoryType")
    private String categoryType = "";

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryType() {
        if (categoryType == null) return "";
        return categoryType;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public List<String> getImages() {
        // Returns a new empty list when the field is null, so items added to that returned list
        // are not kept in the model.
        if (images == null) return new ArrayList<>();
        return images;
    }

    public boolean getIsAddress() {
        // Both branches return the field's own value, so the result is simply isAddress.
        if (isAddress == false) return false;
        return isAddress;
    }

    public long getMappingId() {
        // The -1 check returns the same value as the plain return; -1 stays the value for a
        // mappingId that was absent from the JSON.
        if (mappingId == -1) return -1;
        return mappingId;
    }

    public double getOfferPrice() {
        return offerPrice;
    }

    public String getPayStatus() {
        if (payStatus == null) return "";
        return payStatus;
    }

    public long getPerformById() {
        return performById;
    }

    public String getPerformByName() {
        if (performByName == null) return "";
        return performByName;
    }

    public String getPerformByProfilePic() {
        if (performByProfilePic == null) return "";
        return performByProfilePic;
    }

    public long getPrescriptionId() {
        // Same as the plain return in every case: an absent prescriptionId reads as -1.
        if (prescriptionId == -1) return -1;
        return prescriptionId;
    }

    public int getPrice() {
        return price;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductImage() {
        if (productImage == null) return "";
        return productImage;
    }

    public String getProductName() {
        if (productName == null) return "";
        return productName;
    }

    public String getProductRemark() {
        if (productRemark == null) return "";
        return productRemark;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public int getRefferById() {
        return refferById;
    }

    /**
     * Unlike most String getters here, this one and getRefferByProfilePic return the field as it
     * is, null included.
     */
    public String getRefferByName() {
        return refferByName;
    }

    public String getRefferByProfilePic() {
        return refferByProfilePic;
    }

    public boolean isIsPurchased() {
        // Returns isPurchased unchanged on both paths.
        if (isPurchased == false) return false;
        return isPurchased;
    }
}
