/*
 * Holds one donation or activity record as Gson reads it from JSON, where each field is filled
 * through the key named in its @SerializedName annotation. Every field is boxed except userId, so
 * absent keys show up as null, but a missing userId shows up as 0. The getters and setters only
 * read and write single fields and keep no other state. The class is Serializable, so a parsed
 * record can also be passed through Java serialization, for example as part of an EventPing.
 */
package com.calritro.AgoraUser.model.EventPing;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class DonationActivity implements Serializable {
    @Expose
    @SerializedName("creationTime")
    private Long creationTime;
    /**
     * Primitive long: when the key is absent the field keeps its default of 0, so a missing user
     * and a user id of 0 look the same to callers.
     */
    @Expose
    @SerializedName("userId")
    private long userId;
    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("userPic")
    private String userPic;
    @Expose
    @SerializedName("productPic")
    private String productPic;
    @Expose
    @SerializedName("isActive")
    private Boolean isActive;
    @Expose
    @SerializedName("isFake")
    private Boolean isFake;
    @Expose
    @SerializedName("activity")
    private String activity;
    @Expose
    @SerializedName("combinedAmount")
    private Integer combinedAmount;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("eventId")
    private Integer eventId;
    @Expose
    @SerializedName("amount")
    private Integer amount;
    @Expose
    @SerializedName("productId")
    private Integer productId;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("isReadByConsultant")
    private Boolean isReadByConsultant;
    /**
     * A fixed value lets serialized instances still deserialize after fields change; Gson skips
     * static fields, so it is never read from or written to JSON.
     */
    private final static long serialVersionUID = 1545906390741364830L;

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

    public Integer getProductId() {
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

    public void setProductId(Integer productId) {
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

    /**
     * Unboxes through intValue and then widens to long, so a null argument throws
     * NullPointerException. Overload choice: setUserId(5) passes an int, which widens to long and
     * calls the long overload, while setUserId(Integer.valueOf(5)) matches this one exactly
     * because it needs no unboxing.
     */
    public void setUserId(Integer integer) {
        this.userId = integer.intValue();
    }
}
