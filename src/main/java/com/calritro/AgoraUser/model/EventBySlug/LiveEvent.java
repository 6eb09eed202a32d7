/*
 * Holds one live event record as Gson decodes it from JSON, kept as a plain Java object. Gson
 * fills the private fields by reflection, matching each JSON key to the name in that field's
 * @SerializedName annotation. The getters and setters only read or overwrite those fields, with no
 * checks, conversion or side effects. Because the class is Serializable, a filled instance can
 * also be written and read back with Java serialization. No method depends on another, so calls
 * can come in any order.
 */
package com.calritro.AgoraUser.model.EventBySlug;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class LiveEvent implements Serializable
{

    /**
     * Fixed stream identifier for Java serialization, kept constant so that data written before a
     * field was added or removed can still be read. A mismatch would make deserialization throw
     * InvalidClassException. After such a change, fields missing from old data read back as null,
     * 0 or false.
     */
    private static final long serialVersionUID = 253697416443596914L;
    /**
     * A primitive field like this one keeps its Java default when the JSON key is missing or its
     * value is null, because Gson never writes null into a primitive, so an event with no "id"
     * reads as 0. A value outside int range, such as 3000000000, or a fraction such as 2.5, makes
     * parsing fail with JsonSyntaxException. A value of 2.0 is accepted as 2.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("notificationCheck")
    @Expose
    private int notificationCheck;
    /**
     * A field typed Object receives whatever shape the JSON holds. Under Gson's default mapping
     * that is a String for text, a Double for any number, a Boolean, an ArrayList for an array, a
     * map for an object, or null. A JSON 5 here therefore arrives as Double 5.0, not Integer 5.
     */
    @SerializedName("displayImage")
    @Expose
    private Object displayImage;
    @SerializedName("consultantTypeId")
    @Expose
    private int consultantTypeId;
    @SerializedName("consultantSkill")
    @Expose
    private String consultantSkill;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The timestamps are longs, so values above the int limit of 2147483647 parse without
     * overflow. The unit is whatever the JSON carries; nothing here converts it.
     */
    @SerializedName("estimatedStartTime")
    @Expose
    private long estimatedStartTime;
    @SerializedName("estimatedEndTime")
    @Expose
    private long estimatedEndTime;
    @SerializedName("actualStartTime")
    @Expose
    private long actualStartTime;
    /**
     * Unlike actualStartTime, this time is an Object, so a number arrives as a Double and must be
     * cast through Number to get a long. For example, 1500 comes back as 1500.0. An absent key
     * gives null here, where a long field would give 0.
     */
    @SerializedName("actualEndTime")
    @Expose
    private Object actualEndTime;
    @SerializedName("ingestionUrl")
    @Expose
    private Object ingestionUrl;
    @SerializedName("consumptionUrl")
    @Expose
    private Object consumptionUrl;
    @SerializedName("entryFee")
    @Expose
    private int entryFee;
    /**
     * Gson fills a boolean from JSON true or false, and also from a string, which it reads with
     * Boolean.parseBoolean. So "TRUE" gives true and "yes" gives false, while a number such as 1
     * makes parsing throw.
     */
    @SerializedName("enableCall")
    @Expose
    private boolean enableCall;
    /**
     * The JSON key and field are both "isRoom", while the accessors are isIsRoom and setIsRoom.
     * Gson maps by field and annotation, never by accessor names, so renaming the accessors leaves
     * the JSON mapping unchanged.
     */
    @SerializedName("isRoom")
    @Expose
    private boolean isRoom;
    @SerializedName("slug")
    @Expose
    private Object slug;
    @SerializedName("creationTime")
    @Expose
    private long creationTime;
    @SerializedName("recentLoginTime")
    @Expose
    private long recentLoginTime;
    @SerializedName("isDeleted")
    @Expose
    private boolean isDeleted;
    @SerializedName("isRefund")
    @Expose
    private boolean isRefund;
    @SerializedName("isPause")
    @Expose
    private boolean isPause;
    @SerializedName("teldetraId")
    @Expose
    private int teldetraId;
    @SerializedName("goLive")
    @Expose
    private boolean goLive;
    @SerializedName("isExtraSubsAllowed")
    @Expose
    private boolean isExtraSubsAllowed;
    @SerializedName("extraSubsCount")
    @Expose
    private int extraSubsCount;
    @SerializedName("description")
    @Expose
    private Object description;
    @SerializedName("pinnedMessage")
    @Expose
    private String pinnedMessage;
    @SerializedName("enableVideoCall")
    @Expose
    private boolean enableVideoCall;
    /**
     * The token is an Object, so a JSON string arrives as a String that callers must cast. When
     * the key is absent it stays null.
     */
    @SerializedName("token")
    @Expose
    private Object token;
    @SerializedName("tokenCreationTime")
    @Expose
    private Object tokenCreationTime;
    @SerializedName("cname")
    @Expose
    private String cname;
    @SerializedName("startedRecording")
    @Expose
    private boolean startedRecording;
    @SerializedName("recordingUrl")
    @Expose
    private Object recordingUrl;
    @SerializedName("videoMuted")
    @Expose
    private boolean videoMuted;
    @SerializedName("recordingUid")
    @Expose
    private Object recordingUid;
    @SerializedName("recordingResourceId")
    @Expose
    private Object recordingResourceId;
    @SerializedName("recordingSid")
    @Expose
    private Object recordingSid;
    @SerializedName("teldetraName")
    @Expose
    private String teldetraName;
    @SerializedName("teldetraPic")
    @Expose
    private String teldetraPic;
    /**
     * actualSubsCount, onlineSubsCount, totalSubsCount, extraSubsCount and peakOnlineUserCount are
     * each stored exactly as received. No code here relates one to another or keeps them within
     * any range.
     */
    @SerializedName("actualSubsCount")
    @Expose
    private int actualSubsCount;
    @SerializedName("onlineSubsCount")
    @Expose
    private int onlineSubsCount;
    @SerializedName("randomUserPics")
    @Expose
    private Object randomUserPics;
    @SerializedName("peakOnlineUserCount")
    @Expose
    private int peakOnlineUserCount;
    @SerializedName("peakOnlineUserTime")
    @Expose
    private long peakOnlineUserTime;
    @SerializedName("muted")
    @Expose
    private boolean muted;
    @SerializedName("currentUserBooked")
    @Expose
    private Object currentUserBooked;
    @SerializedName("enableRecording")
    @Expose
    private boolean enableRecording;
    @SerializedName("updationTime")
    @Expose
    private long updationTime;
    @SerializedName("products")
    @Expose
    private Object products;
    @SerializedName("totalAmount")
    @Expose
    private Object totalAmount;
    @SerializedName("liveEventType")
    @Expose
    private Object liveEventType;
    /**
     * This flag is an Object rather than a boolean, so an absent key gives null instead of false.
     * A JSON true arrives as Boolean.TRUE and must be cast before use in a condition.
     */
    @SerializedName("isProductAvailable")
    @Expose
    private Object isProductAvailable;
    @SerializedName("userActivityLimit")
    @Expose
    private int userActivityLimit;
    @SerializedName("shortRecordingStarted")
    @Expose
    private boolean shortRecordingStarted;
    @SerializedName("totalSubsCount")
    @Expose
    private int totalSubsCount;
    @SerializedName("waitListSize")
    @Expose
    private Object waitListSize;
    /**
     * isFollowed and isFollowedSoft are also Objects and carry the same null-versus-Boolean
     * handling as isProductAvailable.
     */
    @SerializedName("isFollowed")
    @Expose
    private Object isFollowed;
    @SerializedName("wt")
    @Expose
    private Object wt;
    @SerializedName("latestOnlineTime")
    @Expose
    private long latestOnlineTime;
    @SerializedName("isFemale")
    @Expose
    private boolean isFemale;
    @SerializedName("astrotvLevel")
    @Expose
    private int astrotvLevel;
    @SerializedName("liveRrLevel")
    @Expose
    private int liveRrLevel;
    @SerializedName("eventLanguage")
    @Expose
    private Object eventLanguage;
    @SerializedName("extraCountFactor")
    @Expose
    private int extraCountFactor;
    @SerializedName("isFollowedSoft")
    @Expose
    private Object isFollowedSoft;
    @SerializedName("encUrl")
    @Expose
    private String encUrl;
    @SerializedName("isUserJoined")
    @Expose
    private Object isUserJoined;

    /**
     * The getters return the stored value directly. For an Object field holding a list or map, the
     * caller gets the same instance, so changing it changes this event too.
     */
    public int getId() {
        return id;
    }
    public String getTitle() {
        return title;
    }
    public int getNotificationCheck() {
        return notificationCheck;
    }
    public Object getDisplayImage() {
        return displayImage;
    }
    public int getConsultantTypeId() {
        return consultantTypeId;
    }
    public String getConsultantSkill() {
        return consultantSkill;
    }
    public String getStatus() {
        return status;
    }
    public long getEstimatedStartTime() {
        return estimatedStartTime;
    }
    public long getEstimatedEndTime() {
        return estimatedEndTime;
    }
    public long getActualStartTime() {
        return actualStartTime;
    }
    public Object getActualEndTime() {
        return actualEndTime;
    }
    public Object getIngestionUrl() {
        return ingestionUrl;
    }
    public Object getConsumptionUrl() {
        return consumptionUrl;
    }
    public int getEntryFee() {
        return entryFee;
    }
    public boolean isEnableCall() {
        return enableCall;
    }
    /**
     * The doubled "Is" comes from prefixing the field name isRoom with the bean prefix "is".
     * Callers use this name as it stands.
     */
    public boolean isIsRoom() {
        return isRoom;
    }
    public Object getSlug() {
        return slug;
    }
    public long getCreationTime() {
        return creationTime;
    }
    public long getRecentLoginTime() {
        return recentLoginTime;
    }
    public boolean isIsDeleted() {
        return isDeleted;
    }
    public boolean isIsRefund() {
        return isRefund;
    }
    public boolean isIsPause() {
        return isPause;
    }
    public int getTeldetraId() {
        return teldetraId;
    }
    public boolean isGoLive() {
        return goLive;
    }
    public boolean isIsExtraSubsAllowed() {
        return isExtraSubsAllowed;
    }
    public int getExtraSubsCount() {
        return extraSubsCount;
    }
    public Object getDescription() {
        return description;
    }
    public String getPinnedMessage() {
        return pinnedMessage;
    }
    public boolean isEnableVideoCall() {
        return enableVideoCall;
    }
    public Object getToken() {
        return token;
    }
    public Object getTokenCreationTime() {
        return tokenCreationTime;
    }
    public String getCname() {
        return cname;
    }
    public boolean isStartedRecording() {
        return startedRecording;
    }
    public Object getRecordingUrl() {
        return recordingUrl;
    }
    public boolean isVideoMuted() {
        return videoMuted;
    }
    public Object getRecordingUid() {
        return recordingUid;
    }
    public Object getRecordingResourceId() {
        return recordingResourceId;
    }
    public Object getRecordingSid() {
        return recordingSid;
    }
    public String getTeldetraName() {
        return teldetraName;
    }
    public String getTeldetraPic() {
        return teldetraPic;
    }
    public int getActualSubsCount() {
        return actualSubsCount;
    }
    public int getOnlineSubsCount() {
        return onlineSubsCount;
    }
    /**
     * If the JSON holds an array here, the result is an ArrayList whose elements follow Gson's
     * Object mapping in turn: Strings, Doubles, Booleans, maps or nested lists.
     */
    public Object getRandomUserPics() {
        return randomUserPics;
    }
    public int getPeakOnlineUserCount() {
        return peakOnlineUserCount;
    }
    public long getPeakOnlineUserTime() {
        return peakOnlineUserTime;
    }
    public boolean isMuted() {
        return muted;
    }
    public Object getCurrentUserBooked() {
        return currentUserBooked;
    }
    public boolean isEnableRecording() {
        return enableRecording;
    }
    public long getUpdationTime() {
        return updationTime;
    }
    public Object getProducts() {
        return products;
    }
    public Object getTotalAmount() {
        return totalAmount;
    }
    public Object getLiveEventType() {
        return liveEventType;
    }
    public Object getIsProductAvailable() {
        return isProductAvailable;
    }
    public int getUserActivityLimit() {
        return userActivityLimit;
    }
    public boolean isShortRecordingStarted() {
        return shortRecordingStarted;
    }
    public int getTotalSubsCount() {
        return totalSubsCount;
    }
    public Object getWaitListSize() {
        return waitListSize;
    }
    public Object getIsFollowed() {
        return isFollowed;
    }
    public Object getWt() {
        return wt;
    }
    public long getLatestOnlineTime() {
        return latestOnlineTime;
    }
    public boolean isIsFemale() {
        return isFemale;
    }
    public int getAstrotvLevel() {
        return astrotvLevel;
    }
    public int getLiveRrLevel() {
        return liveRrLevel;
    }
    public Object getEventLanguage() {
        return eventLanguage;
    }
    public int getExtraCountFactor() {
        return extraCountFactor;
    }
    public Object getIsFollowedSoft() {
        return isFollowedSoft;
    }
    public String getEncUrl() {
        return encUrl;
    }
    public Object getIsUserJoined() {
        return isUserJoined;
    }

    /**
     * Setters assign without validation, so any value, including null for String and Object
     * fields, is accepted. Gson's default toJson leaves out fields that are null, so a field
     * cleared this way disappears from the output rather than appearing as null.
     */
    public void setId(int id) {
        this.id = id;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setNotificationCheck(int notificationCheck) {
        this.notificationCheck = notificationCheck;
    }
    public void setDisplayImage(Object displayImage) {
        this.displayImage = displayImage;
    }
    public void setConsultantTypeId(int consultantTypeId) {
        this.consultantTypeId = consultantTypeId;
    }
    public void setConsultantSkill(String consultantSkill) {
        this.consultantSkill = consultantSkill;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setEstimatedStartTime(long estimatedStartTime) {
        this.estimatedStartTime = estimatedStartTime;
    }
    public void setEstimatedEndTime(long estimatedEndTime) {
        this.estimatedEndTime = estimatedEndTime;
    }
    public void setActualStartTime(long actualStartTime) {
        this.actualStartTime = actualStartTime;
    }
    /**
     * An Object setter accepts any type. For Java serialization to succeed, every Object field
     * must hold a Serializable value or null; otherwise writeObject throws
     * NotSerializableException. A Double, String or ArrayList of Strings meets that.
     */
    public void setActualEndTime(Object actualEndTime) {
        this.actualEndTime = actualEndTime;
    }
    public void setIngestionUrl(Object ingestionUrl) {
        this.ingestionUrl = ingestionUrl;
    }
    public void setConsumptionUrl(Object consumptionUrl) {
        this.consumptionUrl = consumptionUrl;
    }
    public void setEntryFee(int entryFee) {
        this.entryFee = entryFee;
    }
    public void setEnableCall(boolean enableCall) {
        this.enableCall = enableCall;
    }
    public void setIsRoom(boolean isRoom) {
        this.isRoom = isRoom;
    }
    public void setSlug(Object slug) {
        this.slug = slug;
    }
    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }
    public void setRecentLoginTime(long recentLoginTime) {
        this.recentLoginTime = recentLoginTime;
    }
    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
    public void setIsRefund(boolean isRefund) {
        this.isRefund = isRefund;
    }
    public void setIsPause(boolean isPause) {
        this.isPause = isPause;
    }
    public void setTeldetraId(int teldetraId) {
        this.teldetraId = teldetraId;
    }
    public void setGoLive(boolean goLive) {
        this.goLive = goLive;
    }
    public void setIsExtraSubsAllowed(boolean isExtraSubsAllowed) {
        this.isExtraSubsAllowed = isExtraSubsAllowed;
    }
    public void setExtraSubsCount(int extraSubsCount) {
        this.extraSubsCount = extraSubsCount;
    }
    public void setDescription(Object description) {
        this.description = description;
    }
    public void setPinnedMessage(String pinnedMessage) {
        this.pinnedMessage = pinnedMessage;
    }
    public void setEnableVideoCall(boolean enableVideoCall) {
        this.enableVideoCall = enableVideoCall;
    }
    public void setToken(Object token) {
        this.token = token;
    }
    public void setTokenCreationTime(Object tokenCreationTime) {
        this.tokenCreationTime = tokenCreationTime;
    }
    public void setCname(String cname) {
        this.cname = cname;
    }
    public void setStartedRecording(boolean startedRecording) {
        this.startedRecording = startedRecording;
    }
    public void setRecordingUrl(Object recordingUrl) {
        this.recordingUrl = recordingUrl;
    }
    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }
    public void setRecordingUid(Object recordingUid) {
        this.recordingUid = recordingUid;
    }
    public void setRecordingResourceId(Object recordingResourceId) {
        this.recordingResourceId = recordingResourceId;
    }
    public void setRecordingSid(Object recordingSid) {
        this.recordingSid = recordingSid;
    }
    public void setTeldetraName(String teldetraName) {
        this.teldetraName = teldetraName;
    }
    public void setTeldetraPic(String teldetraPic) {
        this.teldetraPic = teldetraPic;
    }
    public void setActualSubsCount(int actualSubsCount) {
        this.actualSubsCount = actualSubsCount;
    }
    public void setOnlineSubsCount(int onlineSubsCount) {
        this.onlineSubsCount = onlineSubsCount;
    }
    public void setRandomUserPics(Object randomUserPics) {
        this.randomUserPics = randomUserPics;
    }
    public void setPeakOnlineUserCount(int peakOnlineUserCount) {
        this.peakOnlineUserCount = peakOnlineUserCount;
    }
    public void setPeakOnlineUserTime(long peakOnlineUserTime) {
        this.peakOnlineUserTime = peakOnlineUserTime;
    }
    public void setMuted(boolean muted) {
        this.muted = muted;
    }
    public void setCurrentUserBooked(Object currentUserBooked) {
        this.currentUserBooked = currentUserBooked;
    }
    public void setEnableRecording(boolean enableRecording) {
        this.enableRecording = enableRecording;
    }
    public void setUpdationTime(long updationTime) {
        this.updationTime = updationTime;
    }
    public void setProducts(Object products) {
        this.products = products;
    }
    public void setTotalAmount(Object totalAmount) {
        this.totalAmount = totalAmount;
    }
    public void setLiveEventType(Object liveEventType) {
        this.liveEventType = liveEventType;
    }
    public void setIsProductAvailable(Object isProductAvailable) {
        this.isProductAvailable = isProductAvailable;
    }
    public void setUserActivityLimit(int userActivityLimit) {
        this.userActivityLimit = userActivityLimit;
    }
    public void setShortRecordingStarted(boolean shortRecordingStarted) {
        this.shortRecordingStarted = shortRecordingStarted;
    }
    public void setTotalSubsCount(int totalSubsCount) {
        this.totalSubsCount = totalSubsCount;
    }
    public void setWaitListSize(Object waitListSize) {
        this.waitListSize = waitListSize;
    }
    public void setIsFollowed(Object isFollowed) {
        this.isFollowed = isFollowed;
    }
    public void setWt(Object wt) {
        this.wt = wt;
    }
    public void setLatestOnlineTime(long latestOnlineTime) {
        this.latestOnlineTime = latestOnlineTime;
    }
    public void setIsFemale(boolean isFemale) {
        this.isFemale = isFemale;
    }
    public void setAstrotvLevel(int astrotvLevel) {
        this.astrotvLevel = astrotvLevel;
    }
    public void setLiveRrLevel(int liveRrLevel) {
        this.liveRrLevel = liveRrLevel;
    }
    public void setEventLanguage(Object eventLanguage) {
        this.eventLanguage = eventLanguage;
    }
    public void setExtraCountFactor(int extraCountFactor) {
        this.extraCountFactor = extraCountFactor;
    }
    public void setIsFollowedSoft(Object isFollowedSoft) {
        this.isFollowedSoft = isFollowedSoft;
    }
    public void setEncUrl(String encUrl) {
        this.encUrl = encUrl;
    }
    /**
     * Like every setter, this changes only this instance. A copy made earlier through Java
     * serialization keeps its old value.
     */
    public void setIsUserJoined(Object isUserJoined) {
        this.isUserJoined = isUserJoined;
    }

}
