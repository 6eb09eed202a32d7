/*
 * Models one review-and-rating record that Gson builds from a JSON object, with one field per key
 * named in @SerializedName. The typed fields (Integer, Long, String, Boolean) must match their
 * JSON values. The many Object fields take whatever Gson's default mapping gives, so callers must
 * check and cast them at runtime. Nothing is computed: each getter returns its field as stored and
 * each setter replaces it without checks. Any key absent from the JSON leaves its field null, and
 * because Gson reads and writes fields directly, renaming a getter or setter does not change the
 * JSON.
 */
package com.calritro.AgoraUser.model.ReviwsNRating;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Datum implements Serializable {

    /**
     * Declared Object, so Gson picks the Java type from the JSON value: a string stays a String, a
     * number becomes a Double (5 becomes 5.0), true or false becomes a Boolean, an object becomes
     * a Map and an array becomes an ArrayList.
     */
    @SerializedName("adminReply")
    @Expose
    private Object adminReply;
    @SerializedName("adminTagId")
    @Expose
    private Object adminTagId;
    @SerializedName("adminTagName")
    @Expose
    private Object adminTagName;
    /**
     * Integer fields reject non-integral numbers: Gson throws on a value such as 4.5 here, while 4
     * or 4.0 both read as 4.
     */
    @SerializedName("appId")
    @Expose
    private Integer appId;
    @SerializedName("approvedById")
    @Expose
    private Object approvedById;
    @SerializedName("approvedByName")
    @Expose
    private Object approvedByName;
    @SerializedName("raldevoRefund")
    @Expose
    private Object raldevoRefund;
    @SerializedName("blockTime")
    @Expose
    private Object blockTime;
    /**
     * Fixed version stamp for Java serialization; changing it makes previously serialized
     * instances fail to read back with InvalidClassException. Because it is static, Gson leaves it
     * out of the JSON.
     */
    private final static long serialVersionUID = 1093325222046221820L;
    @SerializedName("businessId")
    @Expose
    private Integer businessId;
    @SerializedName("consultantId")
    @Expose
    private Integer consultantId;
    /**
     * String fields take JSON strings, but Gson also accepts a bare number or boolean here and
     * stores its text, so 12 becomes "12".
     */
    @SerializedName("consultantName")
    @Expose
    private String consultantName;
    @SerializedName("consultantProfilePic")
    @Expose
    private Object consultantProfilePic;
    @SerializedName("consultantRefund")
    @Expose
    private Object consultantRefund;
    @SerializedName("consultantReply")
    @Expose
    private Object consultantReply;
    @SerializedName("consultantReplyTime")
    @Expose
    private Object consultantReplyTime;
    @SerializedName("creationTimeRating")
    @Expose
    private Object creationTimeRating;
    /**
     * Long rather than Integer, so values above Integer.MAX_VALUE (2147483647), such as a 13-digit
     * number, read without error. As a wrapper it is null when the key is missing.
     */
    @SerializedName("creationtime")
    @Expose
    private Long creationtime;
    /**
     * Object, so a numeric duration arrives as a Double. Cast it to Number and take intValue() or
     * longValue(), because casting it straight to Integer throws ClassCastException.
     */
    @SerializedName("duration")
    @Expose
    private Object duration;
    @SerializedName("durationInMin")
    @Expose
    private Object durationInMin;
    @SerializedName("flagStatus")
    @Expose
    private Object flagStatus;
    @SerializedName("flagStatusStr")
    @Expose
    private Object flagStatusStr;
    @SerializedName("flagTag")
    @Expose
    private Object flagTag;
    @SerializedName("flagTime")
    @Expose
    private Object flagTime;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("internalComment")
    @Expose
    private Object internalComment;
    /**
     * Boolean wrapper that is null when the key is missing, so unboxing it in a condition such as
     * if (d.getIsActive()) throws NullPointerException. Boolean.TRUE.equals avoids that.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    /**
     * Unlike isActive, this flag is untyped: JSON true arrives as Boolean.TRUE, but a 0 or 1
     * arrives as Double 0.0 or 1.0, so check its runtime type before use.
     */
    @SerializedName("isConsultantBlocked")
    @Expose
    private Object isConsultantBlocked;
    @SerializedName("isNew")
    @Expose
    private Object isNew;
    @SerializedName("isPo")
    @Expose
    private Object isPo;
    @SerializedName("isReviewed")
    @Expose
    private Object isReviewed;
    @SerializedName("lastUpdateAdminId")
    @Expose
    private Object lastUpdateAdminId;
    @SerializedName("nps")
    @Expose
    private Integer nps;
    @SerializedName("orderId")
    @Expose
    private Object orderId;
    @SerializedName("productId")
    @Expose
    private Object productId;
    @SerializedName("profilePic")
    @Expose
    private Object profilePic;
    /**
     * Stored as sent with no range check, so a value such as 0 or 11 passes through unchanged.
     */
    @SerializedName("rating")
    @Expose
    private Integer rating;
    @SerializedName("refundType")
    @Expose
    private Object refundType;
    /**
     * Null when the key is missing; an empty string is kept as empty rather than turned into null.
     */
    @SerializedName("review")
    @Expose
    private String review;
    @SerializedName("rpr")
    @Expose
    private Object rpr;
    @SerializedName("rr")
    @Expose
    private Object rr;
    @SerializedName("serviceId")
    @Expose
    private Integer serviceId;
    @SerializedName("serviceTypeId")
    @Expose
    private Integer serviceTypeId;
    @SerializedName("timezone")
    @Expose
    private Object timezone;
    /**
     * Untyped, so a price like 19.99 arrives as Double 19.99 and a quoted price arrives as a
     * String; code reading it must handle both.
     */
    @SerializedName("totalPriceSpent")
    @Expose
    private Object totalPriceSpent;
    /**
     * Same Long rule as creationtime; no ordering between the two times is enforced here.
     */
    @SerializedName("updationtime")
    @Expose
    private Long updationtime;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("userName")
    @Expose
    private String userName;

    public Object getAdminReply() {
        return adminReply;
    }

    public Object getAdminTagId() {
        return adminTagId;
    }

    public Object getAdminTagName() {
        return adminTagName;
    }

    public Integer getAppId() {
        return appId;
    }

    public Object getApprovedById() {
        return approvedById;
    }

    public Object getApprovedByName() {
        return approvedByName;
    }

    public Object getRaldevoRefund() {
        return raldevoRefund;
    }

    public Object getBlockTime() {
        return blockTime;
    }

    public Integer getBusinessId() {
        return businessId;
    }

    public Integer getConsultantId() {
        return consultantId;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public Object getConsultantProfilePic() {
        return consultantProfilePic;
    }

    public Object getConsultantRefund() {
        return consultantRefund;
    }

    public Object getConsultantReply() {
        return consultantReply;
    }

    public Object getConsultantReplyTime() {
        return consultantReplyTime;
    }

    public Object getCreationTimeRating() {
        return creationTimeRating;
    }

    /**
     * Returns the boxed Long, so assigning it to a long when the key was absent throws
     * NullPointerException.
     */
    public Long getCreationtime() {
        return creationtime;
    }

    public Object getDuration() {
        return duration;
    }

    public Object getDurationInMin() {
        return durationInMin;
    }

    public Object getFlagStatus() {
        return flagStatus;
    }

    public Object getFlagStatusStr() {
        return flagStatusStr;
    }

    public Object getFlagTag() {
        return flagTag;
    }

    public Object getFlagTime() {
        return flagTime;
    }

    public Integer getId() {
        return id;
    }

    public Object getInternalComment() {
        return internalComment;
    }

    /**
     * Named getIsActive rather than isActive; Gson ignores accessors, so the name only matters to
     * Java callers.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public Object getIsConsultantBlocked() {
        return isConsultantBlocked;
    }

    public Object getIsNew() {
        return isNew;
    }

    public Object getIsPo() {
        return isPo;
    }

    public Object getIsReviewed() {
        return isReviewed;
    }

    public Object getLastUpdateAdminId() {
        return lastUpdateAdminId;
    }

    public Integer getNps() {
        return nps;
    }

    public Object getOrderId() {
        return orderId;
    }

    public Object getProductId() {
        return productId;
    }

    public Object getProfilePic() {
        return profilePic;
    }

    public Integer getRating() {
        return rating;
    }

    public Object getRefundType() {
        return refundType;
    }

    public String getReview() {
        return review;
    }

    public Object getRpr() {
        return rpr;
    }

    public Object getRr() {
        return rr;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public Integer getServiceTypeId() {
        return serviceTypeId;
    }

    public Object getTimezone() {
        return timezone;
    }

    public Object getTotalPriceSpent() {
        return totalPriceSpent;
    }

    public Long getUpdationtime() {
        return updationtime;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters store the given reference as is, with no null or type check. A null set here is left
     * out of Gson's output unless serializeNulls is enabled.
     */
    public void setAdminReply(Object adminReply) {
        this.adminReply = adminReply;
    }

    public void setAdminTagId(Object adminTagId) {
        this.adminTagId = adminTagId;
    }

    public void setAdminTagName(Object adminTagName) {
        this.adminTagName = adminTagName;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setApprovedById(Object approvedById) {
        this.approvedById = approvedById;
    }

    public void setApprovedByName(Object approvedByName) {
        this.approvedByName = approvedByName;
    }

    public void setRaldevoRefund(Object raldevoRefund) {
        this.raldevoRefund = raldevoRefund;
    }

    public void setBlockTime(Object blockTime) {
        this.blockTime = blockTime;
    }

    public void setBusinessId(Integer businessId) {
        this.businessId = businessId;
    }

    public void setConsultantId(Integer consultantId) {
        this.consultantId = consultantId;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public void setConsultantProfilePic(Object consultantProfilePic) {
        this.consultantProfilePic = consultantProfilePic;
    }

    public void setConsultantRefund(Object consultantRefund) {
        this.consultantRefund = consultantRefund;
    }

    public void setConsultantReply(Object consultantReply) {
        this.consultantReply = consultantReply;
    }

    public void setConsultantReplyTime(Object consultantReplyTime) {
        this.consultantReplyTime = consultantReplyTime;
    }

    public void setCreationTimeRating(Object creationTimeRating) {
        this.creationTimeRating = creationTimeRating;
    }

    public void setCreationtime(Long creationtime) {
        this.creationtime = creationtime;
    }

    public void setDuration(Object duration) {
        this.duration = duration;
    }

    public void setDurationInMin(Object durationInMin) {
        this.durationInMin = durationInMin;
    }

    public void setFlagStatus(Object flagStatus) {
        this.flagStatus = flagStatus;
    }

    public void setFlagStatusStr(Object flagStatusStr) {
        this.flagStatusStr = flagStatusStr;
    }

    public void setFlagTag(Object flagTag) {
        this.flagTag = flagTag;
    }

    public void setFlagTime(Object flagTime) {
        this.flagTime = flagTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInternalComment(Object internalComment) {
        this.internalComment = internalComment;
    }

    /**
     * Passing null is allowed and puts the field back in the same state as a missing JSON key.
     */
    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsConsultantBlocked(Object isConsultantBlocked) {
        this.isConsultantBlocked = isConsultantBlocked;
    }

    public void setIsNew(Object isNew) {
        this.isNew = isNew;
    }

    public void setIsPo(Object isPo) {
        this.isPo = isPo;
    }

    public void setIsReviewed(Object isReviewed) {
        this.isReviewed = isReviewed;
    }

    public void setLastUpdateAdminId(Object lastUpdateAdminId) {
        this.lastUpdateAdminId = lastUpdateAdminId;
    }

    public void setNps(Integer nps) {
        this.nps = nps;
    }

    public void setOrderId(Object orderId) {
        this.orderId = orderId;
    }

    public void setProductId(Object productId) {
        this.productId = productId;
    }

    public void setProfilePic(Object profilePic) {
        this.profilePic = profilePic;
    }

    /**
     * No bounds check: any Integer passed, including null or a negative value, is stored.
     */
    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setRefundType(Object refundType) {
        this.refundType = refundType;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setRpr(Object rpr) {
        this.rpr = rpr;
    }

    public void setRr(Object rr) {
        this.rr = rr;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceTypeId(Integer serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setTimezone(Object timezone) {
        this.timezone = timezone;
    }

    public void setTotalPriceSpent(Object totalPriceSpent) {
        this.totalPriceSpent = totalPriceSpent;
    }

    public void setUpdationtime(Long updationtime) {
        this.updationtime = updationtime;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Only assigns the field, so the change shows everywhere this same Datum is held, including a
     * list returned by GetReview.getData.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

}
