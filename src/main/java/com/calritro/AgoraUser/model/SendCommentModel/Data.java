/*
 * Carries the single record nested under "data" in a SendCommentModel: amounts, user and event
 * ids, several flags and a creation time. Every field is a boxed or Object type, so a key that is
 * absent or null reads back as null rather than 0 or false. Implementing Serializable is required
 * because SendCommentModel holds a Data and writes it as part of itself in Java serialization.
 */
package com.calritro.AgoraUser.model.SendCommentModel;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Data implements Serializable {

    /**
     * Boxed Integer, like amount, userId and eventId: unboxing a null value into an int throws
     * NullPointerException, so test for null first.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("amount")
    @Expose
    private Integer amount;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("activity")
    @Expose
    private String activity;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("eventId")
    @Expose
    private Integer eventId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    /**
     * Stored apart from amount; nothing here adds the two or derives one from the other.
     */
    @SerializedName("combinedAmount")
    @Expose
    private Integer combinedAmount;
    @SerializedName("userPic")
    @Expose
    private String userPic;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON. A number such as 7 becomes
     * a Double 7.0, text becomes a String, an object becomes a map and an array becomes a list.
     * Callers need an instanceof check before casting, and the same holds for productPic.
     */
    @SerializedName("productId")
    @Expose
    private Object productId;
    @SerializedName("productPic")
    @Expose
    private Object productPic;
    /**
     * A Long taken as-is from the JSON number; no unit conversion happens here.
     */
    @SerializedName("creationTime")
    @Expose
    private Long creationTime;
    @SerializedName("isReadByConsultant")
    @Expose
    private Boolean isReadByConsultant;
    @SerializedName("isFake")
    @Expose
    private Boolean isFake;
    @SerializedName("isVerifiedForLive")
    @Expose
    private Boolean isVerifiedForLive;
    /**
     * Fixes the version Java serialization stores with each instance, so streams written earlier
     * can still be read while this value stays the same; changing it makes them fail with
     * InvalidClassException.
     */
    private final static long serialVersionUID = 4665259550451583375L;

    public String getActivity() {
        return activity;
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getCombinedAmount() {
        return combinedAmount;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public Integer getEventId() {
        return eventId;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public Boolean getIsFake() {
        return isFake;
    }

    public Boolean getIsReadByConsultant() {
        return isReadByConsultant;
    }

    public Boolean getIsVerifiedForLive() {
        return isVerifiedForLive;
    }

    public Object getProductId() {
        return productId;
    }

    public Object getProductPic() {
        return productPic;
    }

    public String getType() {
        return type;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCombinedAmount(Integer combinedAmount) {
        this.combinedAmount = combinedAmount;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsFake(Boolean isFake) {
        this.isFake = isFake;
    }

    public void setIsReadByConsultant(Boolean isReadByConsultant) {
        this.isReadByConsultant = isReadByConsultant;
    }

    public void setIsVerifiedForLive(Boolean isVerifiedForLive) {
        this.isVerifiedForLive = isVerifiedForLive;
    }

    public void setProductId(Object productId) {
        this.productId = productId;
    }

    public void setProductPic(Object productPic) {
        this.productPic = productPic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
}
