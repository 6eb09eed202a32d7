/*
 * Holds one JSON object's values as Gson reads them, each private field bound to its key by
 * @SerializedName and reached through a plain getter and setter pair that does no checking,
 * conversion or derivation. No method touches more than one field, so there is no shared state
 * between members and no call order to respect; any field may be null until the parser or a setter
 * fills it. The Serializable contract and the @Keep marker let the same instance be passed as a
 * Java-serialized object and still be read by reflection after code shrinking.
 */
package com.calritro.AgoraUser.model.CreateToken;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Data implements Serializable {

    /**
     * A fixed serialVersionUID stops the JVM from computing one from the class shape, so adding or
     * removing a field keeps older serialized streams readable, with unknown fields dropped and
     * new ones left null; changing this number makes every stream written before the change fail
     * to deserialize.
     */
    private static final long serialVersionUID = -1611105535931240285L;

    /**
     * Fields typed Object take whatever JSON value arrives: Gson's default handling turns an
     * object into a map, an array into a list, a string into String, true or false into Boolean
     * and any number into Double, so a key value of 7 is stored as 7.0 and the caller must cast.
     * An absent key or JSON null leaves the field null.
     */
    @SerializedName("adminId")
    @Expose
    private Object adminId;
    /**
     * Integer fields are boxed, so a missing key or JSON null leaves them null rather than 0; a
     * JSON value such as 12.5 cannot be read into Integer and makes Gson throw while parsing the
     * whole object.
     */
    @SerializedName("appId")
    @Expose
    private Integer appId;
    @SerializedName("appType")
    @Expose
    private Object appType;
    /**
     * Gson fills a String field from a JSON string, and also takes a JSON number or boolean as its
     * text, so 12 would arrive here as the string "12"; a JSON object or array in this key makes
     * parsing fail.
     */
    @SerializedName("appVersionUser")
    @Expose
    private String appVersionUser;
    @SerializedName("boostId")
    @Expose
    private Object boostId;
    @SerializedName("businessId")
    @Expose
    private Integer businessId;
    @SerializedName("byOrderHistory")
    @Expose
    private Object byOrderHistory;
    @SerializedName("callContinue")
    @Expose
    private Object callContinue;
    @SerializedName("callIntakeFormId")
    @Expose
    private Object callIntakeFormId;
    @SerializedName("callResponse")
    @Expose
    private Object callResponse;
    @SerializedName("callService")
    @Expose
    private Object callService;
    @SerializedName("callSubStatus")
    @Expose
    private Object callSubStatus;
    @SerializedName("callTo")
    @Expose
    private Object callTo;
    @SerializedName("callingTransactionId")
    @Expose
    private Object callingTransactionId;
    @SerializedName("cashbackCouponId")
    @Expose
    private Object cashbackCouponId;
    @SerializedName("chatIntakeFormId")
    @Expose
    private Object chatIntakeFormId;
    @SerializedName("chatOrderId")
    @Expose
    private Object chatOrderId;
    @SerializedName("chatResponse")
    @Expose
    private Object chatResponse;
    @SerializedName("chatStatus")
    @Expose
    private Object chatStatus;
    @SerializedName("complimentaryCallAdminId")
    @Expose
    private Object complimentaryCallAdminId;
    @SerializedName("complimentaryChatAdminId")
    @Expose
    private Object complimentaryChatAdminId;
    @SerializedName("consultantGender")
    @Expose
    private String consultantGender;
    @SerializedName("consultantId")
    @Expose
    private Integer consultantId;
    @SerializedName("consultantName")
    @Expose
    private String consultantName;
    @SerializedName("consultantPic")
    @Expose
    private Object consultantPic;
    @SerializedName("consultantType")
    @Expose
    private String consultantType;
    @SerializedName("consultantTypeId")
    @Expose
    private Integer consultantTypeId;
    @SerializedName("countryCode")
    @Expose
    private Object countryCode;
    /**
     * Long holds whole numbers beyond the int range, so a value above 2147483647 parses here
     * without overflow, where an Integer field would fail; a fractional value still makes Gson
     * throw.
     */
    @SerializedName("creationTime")
    @Expose
    private Long creationTime;
    @SerializedName("displayStatus")
    @Expose
    private Object displayStatus;
    @SerializedName("durationEstimate")
    @Expose
    private Integer durationEstimate;
    @SerializedName("entryTokenNo")
    @Expose
    private Integer entryTokenNo;
    /**
     * Double accepts both whole and fractional JSON numbers, so 100 is stored as 100.0; like the
     * other boxed fields it stays null when the key is missing.
     */
    @SerializedName("entryWalletBalance")
    @Expose
    private Double entryWalletBalance;
    @SerializedName("estimatedEndTIme")
    @Expose
    private Long estimatedEndTIme;
    @SerializedName("estimatedStartTime")
    @Expose
    private Object estimatedStartTime;
    @SerializedName("failReason")
    @Expose
    private Object failReason;
    @SerializedName("freeTimeLimit")
    @Expose
    private Object freeTimeLimit;
    /**
     * Like every field here, id has no initializer, so an instance built with new and not yet
     * parsed or set returns null from each getter.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * ignoreCheckOfRs200 is kept as an untyped Object, so whatever JSON value the server sends is
     * accepted without a parse error, at the cost of a cast at every use.
     */
    @SerializedName("ignoreCheckOfRs200")
    @Expose
    private Object ignoreCheckOfRs200;
    @SerializedName("inprogressRemainingTimeInSec")
    @Expose
    private Object inprogressRemainingTimeInSec;
    /**
     * Gson binds JSON to fields, not to accessor names, so the getIsActive and setIsActive naming
     * has no effect on which key is read; a Boolean field has three states, true, false and null
     * when the key is absent.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    /**
     * Although the key reads like a flag, the field is Object, so JSON true arrives as a Boolean
     * object but a JSON 1 or "true" would arrive as Double or String; callers must check the
     * runtime type before casting.
     */
    @SerializedName("isAgoraVoip")
    @Expose
    private Object isAgoraVoip;
    @SerializedName("isAutoDebit")
    @Expose
    private Object isAutoDebit;
    @SerializedName("isCancelTokenNotifSent")
    @Expose
    private Boolean isCancelTokenNotifSent;
    @SerializedName("isComplimentary")
    @Expose
    private Object isComplimentary;
    @SerializedName("isConsultantOffline")
    @Expose
    private Boolean isConsultantOffline;
    @SerializedName("isFree")
    @Expose
    private Boolean isFree;
    @SerializedName("isNotifSendToUser")
    @Expose
    private Object isNotifSendToUser;
    @SerializedName("isOfflineJoin")
    @Expose
    private Boolean isOfflineJoin;
    @SerializedName("isOfflineSession")
    @Expose
    private Object isOfflineSession;
    @SerializedName("isOldBoost")
    @Expose
    private Object isOldBoost;
    @SerializedName("isPaid")
    @Expose
    private Boolean isPaid;
    @SerializedName("isPo")
    @Expose
    private Object isPo;
    @SerializedName("isPoTempOff")
    @Expose
    private Object isPoTempOff;
    @SerializedName("isRecharge")
    @Expose
    private Boolean isRecharge;
    @SerializedName("isVOIP")
    @Expose
    private Object isVOIP;
    @SerializedName("liveEventId")
    @Expose
    private Integer liveEventId;
    @SerializedName("minBalanceRetryCount")
    @Expose
    private Integer minBalanceRetryCount;
    @SerializedName("offerLogId")
    @Expose
    private Object offerLogId;
    @SerializedName("orderStartTime")
    @Expose
    private Object orderStartTime;
    @SerializedName("powerOfferValue")
    @Expose
    private Object powerOfferValue;
    /**
     * pricePerMin and pricePerMinConsultantCharge are separate keys with no link in this class;
     * nothing here computes one from the other, and either may be null independently.
     */
    @SerializedName("pricePerMin")
    @Expose
    private Double pricePerMin;
    @SerializedName("pricePerMinConsultantCharge")
    @Expose
    private Double pricePerMinConsultantCharge;
    @SerializedName("priority")
    @Expose
    private Integer priority;
    @SerializedName("productCallbackRequestId")
    @Expose
    private Object productCallbackRequestId;
    @SerializedName("reportOrderId")
    @Expose
    private Object reportOrderId;
    @SerializedName("retryCount")
    @Expose
    private Integer retryCount;
    @SerializedName("serviceId")
    @Expose
    private Object serviceId;
    @SerializedName("skillId")
    @Expose
    private Object skillId;
    @SerializedName("startTime")
    @Expose
    private Object startTime;
    @SerializedName("statusReason")
    @Expose
    private Object statusReason;
    @SerializedName("timeRemainingEstimate")
    @Expose
    private Integer timeRemainingEstimate;
    @SerializedName("timezone")
    @Expose
    private String timezone;
    @SerializedName("tokenNo")
    @Expose
    private Integer tokenNo;
    @SerializedName("tokenShiftTime")
    @Expose
    private Object tokenShiftTime;
    /**
     * tokenStatus is free text as received; comparisons against it should call equals on the
     * constant side, since the field is null whenever the key is missing.
     */
    @SerializedName("tokenStatus")
    @Expose
    private String tokenStatus;
    @SerializedName("tokenType")
    @Expose
    private String tokenType;
    @SerializedName("updationTime")
    @Expose
    private Object updationTime;
    @SerializedName("userBusy")
    @Expose
    private Object userBusy;
    @SerializedName("userEmail")
    @Expose
    private Object userEmail;
    @SerializedName("userGender")
    @Expose
    private String userGender;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userStatus")
    @Expose
    private String userStatus;
    @SerializedName("userTag")
    @Expose
    private String userTag;
    @SerializedName("userType")
    @Expose
    private Object userType;
    /**
     * userWaitlistSize, like the other Integer counts, carries no range check; a negative or zero
     * value from the JSON is stored unchanged.
     */
    @SerializedName("userWaitlistSize")
    @Expose
    private Integer userWaitlistSize;

    /**
     * Each getter returns the stored reference unchanged, so for Object fields holding a map or
     * list the caller receives the same mutable instance and any change to it is seen through this
     * object too.
     */
    public Object getAdminId() {
        return adminId;
    }

    public Integer getAppId() {
        return appId;
    }

    public Object getAppType() {
        return appType;
    }

    /**
     * A null String is returned as null, not as an empty string, so callers that build text from
     * it must handle null themselves.
     */
    public String getAppVersionUser() {
        return appVersionUser;
    }

    public Object getBoostId() {
        return boostId;
    }

    public Integer getBusinessId() {
        return businessId;
    }

    public Object getByOrderHistory() {
        return byOrderHistory;
    }

    public Object getCallContinue() {
        return callContinue;
    }

    public Object getCallIntakeFormId() {
        return callIntakeFormId;
    }

    public Object getCallResponse() {
        return callResponse;
    }

    public Object getCallService() {
        return callService;
    }

    public Object getCallSubStatus() {
        return callSubStatus;
    }

    public Object getCallTo() {
        return callTo;
    }

    public Object getCallingTransactionId() {
        return callingTransactionId;
    }

    public Object getCashbackCouponId() {
        return cashbackCouponId;
    }

    public Object getChatIntakeFormId() {
        return chatIntakeFormId;
    }

    public Object getChatOrderId() {
        return chatOrderId;
    }

    public Object getChatResponse() {
        return chatResponse;
    }

    public Object getChatStatus() {
        return chatStatus;
    }

    public Object getComplimentaryCallAdminId() {
        return complimentaryCallAdminId;
    }

    public Object getComplimentaryChatAdminId() {
        return complimentaryChatAdminId;
    }

    public String getConsultantGender() {
        return consultantGender;
    }

    public Integer getConsultantId() {
        return consultantId;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public Object getConsultantPic() {
        return consultantPic;
    }

    public String getConsultantType() {
        return consultantType;
    }

    public Integer getConsultantTypeId() {
        return consultantTypeId;
    }

    public Object getCountryCode() {
        return countryCode;
    }

    /**
     * The Long is returned boxed; assigning it to a primitive long unboxes it and throws
     * NullPointerException when the key was absent.
     */
    public Long getCreationTime() {
        return creationTime;
    }

    public Object getDisplayStatus() {
        return displayStatus;
    }

    public Integer getDurationEstimate() {
        return durationEstimate;
    }

    public Integer getEntryTokenNo() {
        return entryTokenNo;
    }

    public Double getEntryWalletBalance() {
        return entryWalletBalance;
    }

    /**
     * Returns the value read from the key with this exact spelling; see the field for why renaming
     * the Java side is harmless.
     */
    public Long getEstimatedEndTIme() {
        return estimatedEndTIme;
    }

    public Object getEstimatedStartTime() {
        return estimatedStartTime;
    }

    public Object getFailReason() {
        return failReason;
    }

    public Object getFreeTimeLimit() {
        return freeTimeLimit;
    }

    public Integer getId() {
        return id;
    }

    public Object getIgnoreCheckOfRs200() {
        return ignoreCheckOfRs200;
    }

    public Object getInprogressRemainingTimeInSec() {
        return inprogressRemainingTimeInSec;
    }

    /**
     * Boxed Boolean getters return null when the key was absent, so a condition written directly
     * on the result unboxes it and throws NullPointerException; comparing with Boolean.TRUE.equals
     * gives false for both false and null.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public Object getIsAgoraVoip() {
        return isAgoraVoip;
    }

    public Object getIsAutoDebit() {
        return isAutoDebit;
    }

    public Boolean getIsCancelTokenNotifSent() {
        return isCancelTokenNotifSent;
    }

    public Object getIsComplimentary() {
        return isComplimentary;
    }

    public Boolean getIsConsultantOffline() {
        return isConsultantOffline;
    }

    /**
     * getIsFree, getIsPaid and the other Boolean getters follow the same null rule: only
     * Boolean.TRUE means the key was present and true.
     */
    public Boolean getIsFree() {
        return isFree;
    }

    public Object getIsNotifSendToUser() {
        return isNotifSendToUser;
    }

    public Boolean getIsOfflineJoin() {
        return isOfflineJoin;
    }

    public Object getIsOfflineSession() {
        return isOfflineSession;
    }

    public Object getIsOldBoost() {
        return isOldBoost;
    }

    public Boolean getIsPaid() {
        return isPaid;
    }

    public Object getIsPo() {
        return isPo;
    }

    public Object getIsPoTempOff() {
        return isPoTempOff;
    }

    public Boolean getIsRecharge() {
        return isRecharge;
    }

    public Object getIsVOIP() {
        return isVOIP;
    }

    public Integer getLiveEventId() {
        return liveEventId;
    }

    public Integer getMinBalanceRetryCount() {
        return minBalanceRetryCount;
    }

    public Object getOfferLogId() {
        return offerLogId;
    }

    public Object getOrderStartTime() {
        return orderStartTime;
    }

    public Object getPowerOfferValue() {
        return powerOfferValue;
    }

    /**
     * Returns the Double as parsed, so arithmetic on it unboxes and throws NullPointerException
     * for a missing key; a stored 2.5 multiplied by an Integer duration of 10 gives 25.0 only once
     * both are non-null.
     */
    public Double getPricePerMin() {
        return pricePerMin;
    }

    public Double getPricePerMinConsultantCharge() {
        return pricePerMinConsultantCharge;
    }

    public Integer getPriority() {
        return priority;
    }

    public Object getProductCallbackRequestId() {
        return productCallbackRequestId;
    }

    public Object getReportOrderId() {
        return reportOrderId;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public Object getServiceId() {
        return serviceId;
    }

    public Object getSkillId() {
        return skillId;
    }

    public Object getStartTime() {
        return startTime;
    }

    public Object getStatusReason() {
        return statusReason;
    }

    public Integer getTimeRemainingEstimate() {
        return timeRemainingEstimate;
    }

    public String getTimezone() {
        return timezone;
    }

    /**
     * tokenNo is returned as parsed with no comparison to entryTokenNo; any relation between the
     * two is left to callers.
     */
    public Integer getTokenNo() {
        return tokenNo;
    }

    public Object getTokenShiftTime() {
        return tokenShiftTime;
    }

    public String getTokenStatus() {
        return tokenStatus;
    }

    public String getTokenType() {
        return tokenType;
    }

    public Object getUpdationTime() {
        return updationTime;
    }

    public Object getUserBusy() {
        return userBusy;
    }

    public Object getUserEmail() {
        return userEmail;
    }

    public String getUserGender() {
        return userGender;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUserTag() {
        return userTag;
    }

    /**
     * Returns whatever runtime type Gson chose for userType, so the same key may give a String on
     * one response and a Double on another if the JSON value changes form.
     */
    public Object getUserType() {
        return userType;
    }

    public Integer getUserWaitlistSize() {
        return userWaitlistSize;
    }

    /**
     * Setters store the argument as given, including null, with no validation; Gson does not call
     * them while parsing, since it writes the fields directly, so logic added here would not run
     * for parsed data.
     */
    public void setAdminId(Object adminId) {
        this.adminId = adminId;
    }

    /**
     * An Integer set here replaces the parsed value for later reads and for any later Gson
     * serialization, which writes the field under the key named in its annotation.
     */
    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setAppType(Object appType) {
        this.appType = appType;
    }

    public void setAppVersionUser(String appVersionUser) {
        this.appVersionUser = appVersionUser;
    }

    public void setBoostId(Object boostId) {
        this.boostId = boostId;
    }

    public void setBusinessId(Integer businessId) {
        this.businessId = businessId;
    }

    public void setByOrderHistory(Object byOrderHistory) {
        this.byOrderHistory = byOrderHistory;
    }

    public void setCallContinue(Object callContinue) {
        this.callContinue = callContinue;
    }

    public void setCallIntakeFormId(Object callIntakeFormId) {
        this.callIntakeFormId = callIntakeFormId;
    }

    public void setCallResponse(Object callResponse) {
        this.callResponse = callResponse;
    }

    public void setCallService(Object callService) {
        this.callService = callService;
    }

    public void setCallSubStatus(Object callSubStatus) {
        this.callSubStatus = callSubStatus;
    }

    public void setCallTo(Object callTo) {
        this.callTo = callTo;
    }

    public void setCallingTransactionId(Object callingTransactionId) {
        this.callingTransactionId = callingTransactionId;
    }

    public void setCashbackCouponId(Object cashbackCouponId) {
        this.cashbackCouponId = cashbackCouponId;
    }

    public void setChatIntakeFormId(Object chatIntakeFormId) {
        this.chatIntakeFormId = chatIntakeFormId;
    }

    public void setChatOrderId(Object chatOrderId) {
        this.chatOrderId = chatOrderId;
    }

    public void setChatResponse(Object chatResponse) {
        this.chatResponse = chatResponse;
    }

    public void setChatStatus(Object chatStatus) {
        this.chatStatus = chatStatus;
    }

    public void setComplimentaryCallAdminId(Object complimentaryCallAdminId) {
        this.complimentaryCallAdminId = complimentaryCallAdminId;
    }

    public void setComplimentaryChatAdminId(Object complimentaryChatAdminId) {
        this.complimentaryChatAdminId = complimentaryChatAdminId;
    }

    public void setConsultantGender(String consultantGender) {
        this.consultantGender = consultantGender;
    }

    public void setConsultantId(Integer consultantId) {
        this.consultantId = consultantId;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public void setConsultantPic(Object consultantPic) {
        this.consultantPic = consultantPic;
    }

    public void setConsultantType(String consultantType) {
        this.consultantType = consultantType;
    }

    public void setConsultantTypeId(Integer consultantTypeId) {
        this.consultantTypeId = consultantTypeId;
    }

    public void setCountryCode(Object countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Any Long is accepted, including negative values; nothing here checks it against
     * estimatedEndTIme or other times.
     */
    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public void setDisplayStatus(Object displayStatus) {
        this.displayStatus = displayStatus;
    }

    public void setDurationEstimate(Integer durationEstimate) {
        this.durationEstimate = durationEstimate;
    }

    public void setEntryTokenNo(Integer entryTokenNo) {
        this.entryTokenNo = entryTokenNo;
    }

    public void setEntryWalletBalance(Double entryWalletBalance) {
        this.entryWalletBalance = entryWalletBalance;
    }

    public void setEstimatedEndTIme(Long estimatedEndTIme) {
        this.estimatedEndTIme = estimatedEndTIme;
    }

    public void setEstimatedStartTime(Object estimatedStartTime) {
        this.estimatedStartTime = estimatedStartTime;
    }

    public void setFailReason(Object failReason) {
        this.failReason = failReason;
    }

    public void setFreeTimeLimit(Object freeTimeLimit) {
        this.freeTimeLimit = freeTimeLimit;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIgnoreCheckOfRs200(Object ignoreCheckOfRs200) {
        this.ignoreCheckOfRs200 = ignoreCheckOfRs200;
    }

    public void setInprogressRemainingTimeInSec(Object inprogressRemainingTimeInSec) {
        this.inprogressRemainingTimeInSec = inprogressRemainingTimeInSec;
    }

    /**
     * Passing null restores the three-state absent case, so getIsActive will again return null and
     * callers must treat that as neither true nor false.
     */
    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsAgoraVoip(Object isAgoraVoip) {
        this.isAgoraVoip = isAgoraVoip;
    }

    public void setIsAutoDebit(Object isAutoDebit) {
        this.isAutoDebit = isAutoDebit;
    }

    public void setIsCancelTokenNotifSent(Boolean isCancelTokenNotifSent) {
        this.isCancelTokenNotifSent = isCancelTokenNotifSent;
    }

    public void setIsComplimentary(Object isComplimentary) {
        this.isComplimentary = isComplimentary;
    }

    public void setIsConsultantOffline(Boolean isConsultantOffline) {
        this.isConsultantOffline = isConsultantOffline;
    }

    public void setIsFree(Boolean isFree) {
        this.isFree = isFree;
    }

    public void setIsNotifSendToUser(Object isNotifSendToUser) {
        this.isNotifSendToUser = isNotifSendToUser;
    }

    public void setIsOfflineJoin(Boolean isOfflineJoin) {
        this.isOfflineJoin = isOfflineJoin;
    }

    public void setIsOfflineSession(Object isOfflineSession) {
        this.isOfflineSession = isOfflineSession;
    }

    public void setIsOldBoost(Object isOldBoost) {
        this.isOldBoost = isOldBoost;
    }

    public void setIsPaid(Boolean isPaid) {
        this.isPaid = isPaid;
    }

    public void setIsPo(Object isPo) {
        this.isPo = isPo;
    }

    public void setIsPoTempOff(Object isPoTempOff) {
        this.isPoTempOff = isPoTempOff;
    }

    public void setIsRecharge(Boolean isRecharge) {
        this.isRecharge = isRecharge;
    }

    public void setIsVOIP(Object isVOIP) {
        this.isVOIP = isVOIP;
    }

    public void setLiveEventId(Integer liveEventId) {
        this.liveEventId = liveEventId;
    }

    public void setMinBalanceRetryCount(Integer minBalanceRetryCount) {
        this.minBalanceRetryCount = minBalanceRetryCount;
    }

    public void setOfferLogId(Object offerLogId) {
        this.offerLogId = offerLogId;
    }

    public void setOrderStartTime(Object orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public void setPowerOfferValue(Object powerOfferValue) {
        this.powerOfferValue = powerOfferValue;
    }

    /**
     * The Double is stored unchanged, so NaN or a negative price set here is kept and returned as
     * is.
     */
    public void setPricePerMin(Double pricePerMin) {
        this.pricePerMin = pricePerMin;
    }

    public void setPricePerMinConsultantCharge(Double pricePerMinConsultantCharge) {
        this.pricePerMinConsultantCharge = pricePerMinConsultantCharge;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setProductCallbackRequestId(Object productCallbackRequestId) {
        this.productCallbackRequestId = productCallbackRequestId;
    }

    public void setReportOrderId(Object reportOrderId) {
        this.reportOrderId = reportOrderId;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public void setServiceId(Object serviceId) {
        this.serviceId = serviceId;
    }

    public void setSkillId(Object skillId) {
        this.skillId = skillId;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public void setStatusReason(Object statusReason) {
        this.statusReason = statusReason;
    }

    public void setTimeRemainingEstimate(Integer timeRemainingEstimate) {
        this.timeRemainingEstimate = timeRemainingEstimate;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTokenNo(Integer tokenNo) {
        this.tokenNo = tokenNo;
    }

    public void setTokenShiftTime(Object tokenShiftTime) {
        this.tokenShiftTime = tokenShiftTime;
    }

    public void setTokenStatus(String tokenStatus) {
        this.tokenStatus = tokenStatus;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setUpdationTime(Object updationTime) {
        this.updationTime = updationTime;
    }

    public void setUserBusy(Object userBusy) {
        this.userBusy = userBusy;
    }

    /**
     * For Java serialization to succeed, every Object field must hold a serializable value; the
     * maps, lists, strings and numbers Gson produces qualify, but an arbitrary object passed to a
     * setter like this one may make writeObject throw NotSerializableException.
     */
    public void setUserEmail(Object userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public void setUserType(Object userType) {
        this.userType = userType;
    }

    /**
     * The last setter, like the rest, only assigns; the whole class keeps no invariant across
     * fields, so callers must check any combination they rely on.
     */
    public void setUserWaitlistSize(Integer userWaitlistSize) {
        this.userWaitlistSize = userWaitlistSize;
    }
}
