/*
 * Mirrors one donation or message entry in a JSON response and is filled field by field by Gson
 * through the @SerializedName keys. It has more fields than DonationActivity, adding product
 * animation, privacy, payment and verification flags. The getters and setters only copy single
 * values. Every field is a boxed type or Object, so every one can be null, and callers have to
 * handle null before unboxing or comparing.
 */
package com.calritro.AgoraUser.model.NotifyDonationV3;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Datum {
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * Boxed Integer here, unlike the primitive long in DonationActivity, so an absent key gives
     * null and unboxing it throws NullPointerException.
     */
    @Expose
    @SerializedName("userId")
    private Integer userId;
    @Expose
    @SerializedName("userName")
    private String userName;
    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds: a String for text, a
     * Double for any number, a List for an array, a map for an object, or null. For example, a
     * JSON value of 42 becomes Double 42.0.
     */
    @Expose
    @SerializedName("userRealName")
    private Object userRealName;
    @Expose
    @SerializedName("productId")
    private Integer productId;
    @Expose
    @SerializedName("productPic")
    private String productPic;
    /**
     * Stored separately from productPic, and nothing here picks between the two.
     */
    @Expose
    @SerializedName("productGif")
    private String productGif;
    @Expose
    @SerializedName("userPic")
    private String userPic;
    @Expose
    @SerializedName("creationTime")
    private Long creationTime;
    /**
     * Also an Object, so a numeric id such as 7 arrives as Double 7.0, and casting the result of
     * getConsultantId to Integer throws ClassCastException.
     */
    @Expose
    @SerializedName("consultantId")
    private Object consultantId;
    @Expose
    @SerializedName("amount")
    private Integer amount;
    /**
     * Held apart from amount, and no code here derives one from the other.
     */
    @Expose
    @SerializedName("combinedAmount")
    private Integer combinedAmount;
    @Expose
    @SerializedName("activity")
    private String activity;
    @Expose
    @SerializedName("eventId")
    private Integer eventId;
    @Expose
    @SerializedName("isActive")
    private Boolean isActive;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Like the other flags below, this is a three-state Boolean (true, false or null). Writing if
     * (getIsFake()) throws NullPointerException when the key was missing, while
     * Boolean.TRUE.equals(getIsFake()) treats null as false.
     */
    @Expose
    @SerializedName("isFake")
    private Boolean isFake;
    @Expose
    @SerializedName("isMessage")
    private Boolean isMessage;
    @Expose
    @SerializedName("isReadByConsultant")
    private Boolean isReadByConsultant;
    @Expose
    @SerializedName("isLoyalClubMember")
    private Boolean isLoyalClubMember;
    @Expose
    @SerializedName("isVerifiedUser")
    private Boolean isVerifiedUser;
    @Expose
    @SerializedName("isVerifiedForLive")
    private Boolean isVerifiedForLive;
    @Expose
    @SerializedName("isPrivate")
    private Boolean isPrivate;
    /**
     * Also null when the key is missing, so the same unboxing care applies as for the other flags.
     */
    @Expose
    @SerializedName("isPaid")
    private Boolean isPaid;

    public String getActivity() {
        return activity;
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getCombinedAmount() {
        return combinedAmount;
    }

    public Object getConsultantId() {
        return consultantId;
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

    public Boolean getIsLoyalClubMember() {
        return isLoyalClubMember;
    }

    public Boolean getIsMessage() {
        return isMessage;
    }

    public Boolean getIsPaid() {
        return isPaid;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public Boolean getIsReadByConsultant() {
        return isReadByConsultant;
    }

    public Boolean getIsVerifiedForLive() {
        return isVerifiedForLive;
    }

    public Boolean getIsVerifiedUser() {
        return isVerifiedUser;
    }

    public String getProductGif() {
        return productGif;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductPic() {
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

    /**
     * Callers need an instanceof check before using the value, because its runtime type depends on
     * the JSON shape.
     */
    public Object getUserRealName() {
        return userRealName;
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

    public void setConsultantId(Object consultantId) {
        this.consultantId = consultantId;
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

    public void setIsLoyalClubMember(Boolean isLoyalClubMember) {
        this.isLoyalClubMember = isLoyalClubMember;
    }

    public void setIsMessage(Boolean isMessage) {
        this.isMessage = isMessage;
    }

    public void setIsPaid(Boolean isPaid) {
        this.isPaid = isPaid;
    }

    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setIsReadByConsultant(Boolean isReadByConsultant) {
        this.isReadByConsultant = isReadByConsultant;
    }

    public void setIsVerifiedForLive(Boolean isVerifiedForLive) {
        this.isVerifiedForLive = isVerifiedForLive;
    }

    public void setIsVerifiedUser(Boolean isVerifiedUser) {
        this.isVerifiedUser = isVerifiedUser;
    }

    public void setProductGif(String productGif) {
        this.productGif = productGif;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setProductPic(String productPic) {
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

    /**
     * Takes any object, and Gson serializes the field by its runtime type, so whatever type is set
     * here shapes the JSON that is written.
     */
    public void setUserRealName(Object userRealName) {
        this.userRealName = userRealName;
    }

}
