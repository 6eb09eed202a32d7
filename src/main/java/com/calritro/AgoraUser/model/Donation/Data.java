/*
 * Binds the data object of a donation response from JSON through Gson, mapping each key named in
 * SerializedName to a field with plain getters and setters. It declares no serialVersionUID, so
 * Java serialization derives one from the class shape, and any change to its fields or methods
 * alters that value.
 */
package com.calritro.AgoraUser.model.Donation;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Data implements Serializable
{

    @SerializedName("activity")
    @Expose
    private String activity;
    @SerializedName("amount")
    @Expose
    private long amount;
    @SerializedName("eventId")
    @Expose
    private long eventId;
    /**
     * This is the only boxed id here. It is null when the key is absent, while the primitive
     * amount, eventId, productId and userId read as 0 in that case.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    /**
     * Gson matches the key isActive to this field, and a missing key leaves it false. The accessor
     * pair is isIsActive and setIsActive, which JavaBeans-style tools read as a property named
     * isActive.
     */
    @SerializedName("isActive")
    @Expose
    private boolean isActive;
    @SerializedName("productId")
    @Expose
    private long productId;
    @SerializedName("productPic")
    @Expose
    private String productPic;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("userId")
    @Expose
    private long userId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userPic")
    @Expose
    private String userPic;

    public String getActivity() {
        return activity;
    }

    public long getAmount() {
        return amount;
    }

    public long getEventId() {
        return eventId;
    }

    public Long getId() {
        return id;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
}
