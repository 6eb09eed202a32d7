/*
 * Describes one live event as it arrives in JSON: title and status text, timestamps, subscriber
 * counts, fee, call and recording flags, stream addresses and display data. Gson fills the private
 * fields by their @SerializedName keys, and each getter or setter reads or writes exactly one
 * field with no validation. Primitive fields keep 0 or false when a key is missing, while Object
 * fields hold null or whatever JSON shape arrives. The object is Serializable, so every value
 * stored in it must be too.
 */
package com.calritro.AgoraUser.model.SubscribeModel;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization writes the runtime value of each Object field, so anything placed in one must
 * itself be Serializable or writing the event throws NotSerializableException. Gson's own maps,
 * lists, Strings, Doubles and Booleans meet this.
 */
@Keep
public class LiveEvent implements Serializable {

    /**
     * A primitive int, so a missing key or a JSON null leaves 0, because Gson skips null for
     * primitive fields. A real id of 0 therefore cannot be told apart from an absent one.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Copied from the JSON number without any unit conversion; a missing key reads as 0, and the
     * same applies to the other long time fields.
     */
    @SerializedName("creationTime")
    @Expose
    private long creationTime;
    @SerializedName("updationTime")
    @Expose
    private long updationTime;
    @SerializedName("cname")
    @Expose
    private String cname;
    @SerializedName("wt")
    @Expose
    private Object wt;
    @SerializedName("muted")
    @Expose
    private boolean muted;
    @SerializedName("videoMuted")
    @Expose
    private boolean videoMuted;
    /**
     * The JSON key is "isDeleted", but the boolean getter adds its own "is" prefix and becomes
     * isIsDeleted. Renaming accessors never changes parsing, since Gson uses the fields.
     */
    @SerializedName("isDeleted")
    @Expose
    private boolean isDeleted;
    @SerializedName("teldetraId")
    @Expose
    private int teldetraId;
    /**
     * A long, while actualEndTime below is an Object. The end value reads as null until the server
     * sends one, and a number arrives as a Double, so 1700 comes back as 1700.0 and needs
     * ((Number) value).longValue() to compare with this field.
     */
    @SerializedName("actualStartTime")
    @Expose
    private  long actualStartTime;
    @SerializedName("actualEndTime")
    @Expose
    private Object actualEndTime;
    @SerializedName("estimatedEndTime")
    @Expose
    private long estimatedEndTime;
    /**
     * The actual, total and extra subscriber counts are three independent ints. No method here
     * relates them, so totalSubsCount is whatever the server sent and is not computed as a sum.
     */
    @SerializedName("actualSubsCount")
    @Expose
    private int actualSubsCount;
    @SerializedName("totalSubsCount")
    @Expose
    private int totalSubsCount;
    @SerializedName("extraSubsCount")
    @Expose
    private int extraSubsCount;
    /**
     * Object fields such as slug, token and tokenCreationTime take their runtime type from the
     * JSON. A string gives a String, a number gives a Double (5 becomes 5.0), true gives a
     * Boolean, an object gives a map and an array gives a list. Callers must check with instanceof
     * before casting.
     */
    @SerializedName("slug")
    @Expose
    private Object slug;
    @SerializedName("token")
    @Expose
    private Object token;
    @SerializedName("tokenCreationTime")
    @Expose
    private Object tokenCreationTime;
    @SerializedName("latestOnlineTime")
    @Expose
    private long latestOnlineTime;
    @SerializedName("teldetraName")
    @Expose
    private String teldetraName;
    @SerializedName("teldetraPic")
    @Expose
    private String teldetraPic;
    @SerializedName("consultantSkill")
    @Expose
    private String consultantSkill;
    @SerializedName("consultantTypeId")
    @Expose
    private int consultantTypeId;
    /**
     * A missing "entryFee" reads as 0, the same as an explicit 0, so the two cases look alike to
     * callers.
     */
    @SerializedName("entryFee")
    @Expose
    private int entryFee;
    @SerializedName("enableCall")
    @Expose
    private boolean enableCall;
    @SerializedName("isFemale")
    @Expose
    private boolean isFemale;
    @SerializedName("isPause")
    @Expose
    private boolean isPause;
    @SerializedName("isRefund")
    @Expose
    private boolean isRefund;
    /**
     * A JSON array here becomes a list whose elements are maps keyed by the JSON field names, not
     * typed objects, so each value is read by key and cast.
     */
    @SerializedName("products")
    @Expose
    private Object products;
    @SerializedName("astrotvLevel")
    @Expose
    private int astrotvLevel;
    @SerializedName("notificationCheck")
    @Expose
    private int notificationCheck;
    @SerializedName("recentLoginTime")
    @Expose
    private long recentLoginTime;
    /**
     * Any JSON shape can arrive here. A boolean gives Boolean, a number gives Double, and an
     * absent key gives null, so tests must handle all three.
     */
    @SerializedName("currentUserBooked")
    @Expose
    private Object currentUserBooked;
    @SerializedName("enableVideoCall")
    @Expose
    private boolean enableVideoCall;
    @SerializedName("peakOnlineUserCount")
    @Expose
    private int peakOnlineUserCount;
    @SerializedName("peakOnlineUserTime")
    @Expose
    private long peakOnlineUserTime;
    @SerializedName("userActivityLimit")
    @Expose
    private int userActivityLimit;
    @SerializedName("liveRrLevel")
    @Expose
    private int liveRrLevel;
    @SerializedName("encUrl")
    @Expose
    private String encUrl;
    /**
     * isFollowed and isFollowedSoft are Objects, not booleans. JSON true becomes Boolean.TRUE but
     * 1 becomes Double 1.0, so Boolean.TRUE.equals(getIsFollowed()) matches only the boolean form.
     */
    @SerializedName("isFollowed")
    @Expose
    private Object isFollowed;
    @SerializedName("isFollowedSoft")
    @Expose
    private Object isFollowedSoft;
    @SerializedName("displayImage")
    @Expose
    private Object displayImage;
    @SerializedName("estimatedStartTime")
    @Expose
    private long estimatedStartTime;
    @SerializedName("extraCountFactor")
    @Expose
    private int extraCountFactor;
    @SerializedName("isExtraSubsAllowed")
    @Expose
    private boolean isExtraSubsAllowed;
    @SerializedName("isRoom")
    @Expose
    private boolean isRoom;
    /**
     * Typed Object like the follow flags, so its value may be a Boolean, a Double or null
     * depending on what the server sends.
     */
    @SerializedName("isUserJoined")
    @Expose
    private Object isUserJoined;
    @SerializedName("onlineSubsCount")
    @Expose
    private int onlineSubsCount;
    /**
     * A JSON array of pictures arrives as a list, and a JSON null or missing key leaves null, so
     * check for null before iterating.
     */
    @SerializedName("randomUserPics")
    @Expose
    private Object randomUserPics;
    @SerializedName("goLive")
    @Expose
    private boolean goLive;
    @SerializedName("isProductAvailable")
    @Expose
    private Object isProductAvailable;
    @SerializedName("liveEventType")
    @Expose
    private Object liveEventType;
    /**
     * Counts and amounts typed Object, like waitListSize and totalAmount, come back as Double when
     * numeric. For example, 12 reads as 12.0, and ((Number) value).intValue() gives 12.
     */
    @SerializedName("waitListSize")
    @Expose
    private Object waitListSize;
    @SerializedName("totalAmount")
    @Expose
    private Object totalAmount;
    /**
     * Null when the key is absent or null; an empty JSON string gives an empty String instead.
     */
    @SerializedName("pinnedMessage")
    @Expose
    private String pinnedMessage;
    @SerializedName("enableRecording")
    @Expose
    private boolean enableRecording;
    /**
     * The stream addresses are Objects, so a JSON string gives a String, but callers should check
     * with instanceof String before using one as text.
     */
    @SerializedName("ingestionUrl")
    @Expose
    private Object ingestionUrl;
    @SerializedName("consumptionUrl")
    @Expose
    private Object consumptionUrl;
    @SerializedName("startedRecording")
    @Expose
    private boolean startedRecording;
    @SerializedName("shortRecordingStarted")
    @Expose
    private boolean shortRecordingStarted;
    /**
     * The recording url, sid, resource id and uid are all Objects, filled only when the server
     * sends them; the two recording booleans nearby default to false when absent.
     */
    @SerializedName("recordingUrl")
    @Expose
    private Object recordingUrl;
    @SerializedName("recordingSid")
    @Expose
    private Object recordingSid;
    @SerializedName("recordingResourceId")
    @Expose
    private Object recordingResourceId;
    @SerializedName("recordingUid")
    @Expose
    private Object recordingUid;
    @SerializedName("description")
    @Expose
    private Object description;
    @SerializedName("eventLanguage")
    @Expose
    private Object eventLanguage;

    /**
     * Returns the raw parsed object with no conversion, so callers must handle null, a Double and
     * any other shape.
     */
    public Object getActualEndTime() {
        return actualEndTime;
    }

    public long getActualStartTime() {
        return actualStartTime;
    }

    public int getActualSubsCount() {
        return actualSubsCount;
    }

    public int getTeldetraId() {
        return teldetraId;
    }

    public String getTeldetraName() {
        return teldetraName;
    }

    public String getTeldetraPic() {
        return teldetraPic;
    }

    public int getAstrotvLevel() {
        return astrotvLevel;
    }

    public String getCname() {
        return cname;
    }

    public String getConsultantSkill() {
        return consultantSkill;
    }

    public int getConsultantTypeId() {
        return consultantTypeId;
    }

    public Object getConsumptionUrl() {
        return consumptionUrl;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public Object getCurrentUserBooked() {
        return currentUserBooked;
    }

    public Object getDescription() {
        return description;
    }

    public Object getDisplayImage() {
        return displayImage;
    }

    public String getEncUrl() {
        return encUrl;
    }

    public int getEntryFee() {
        return entryFee;
    }

    public long getEstimatedEndTime() {
        return estimatedEndTime;
    }

    public long getEstimatedStartTime() {
        return estimatedStartTime;
    }

    public Object getEventLanguage() {
        return eventLanguage;
    }

    public int getExtraCountFactor() {
        return extraCountFactor;
    }

    public int getExtraSubsCount() {
        return extraSubsCount;
    }

    public int getId() {
        return id;
    }

    public Object getIngestionUrl() {
        return ingestionUrl;
    }

    public Object getIsFollowed() {
        return isFollowed;
    }

    public Object getIsFollowedSoft() {
        return isFollowedSoft;
    }

    public Object getIsProductAvailable() {
        return isProductAvailable;
    }

    public Object getIsUserJoined() {
        return isUserJoined;
    }

    public long getLatestOnlineTime() {
        return latestOnlineTime;
    }

    public Object getLiveEventType() {
        return liveEventType;
    }

    public int getLiveRrLevel() {
        return liveRrLevel;
    }

    public int getNotificationCheck() {
        return notificationCheck;
    }

    public int getOnlineSubsCount() {
        return onlineSubsCount;
    }

    public int getPeakOnlineUserCount() {
        return peakOnlineUserCount;
    }

    public long getPeakOnlineUserTime() {
        return peakOnlineUserTime;
    }

    public String getPinnedMessage() {
        return pinnedMessage;
    }

    public Object getProducts() {
        return products;
    }

    public Object getRandomUserPics() {
        return randomUserPics;
    }

    public long getRecentLoginTime() {
        return recentLoginTime;
    }

    public Object getRecordingResourceId() {
        return recordingResourceId;
    }

    public Object getRecordingSid() {
        return recordingSid;
    }

    public Object getRecordingUid() {
        return recordingUid;
    }

    public Object getRecordingUrl() {
        return recordingUrl;
    }

    public Object getSlug() {
        return slug;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public Object getToken() {
        return token;
    }

    public Object getTokenCreationTime() {
        return tokenCreationTime;
    }

    public Object getTotalAmount() {
        return totalAmount;
    }

    public int getTotalSubsCount() {
        return totalSubsCount;
    }

    public long getUpdationTime() {
        return updationTime;
    }

    public int getUserActivityLimit() {
        return userActivityLimit;
    }

    public Object getWaitListSize() {
        return waitListSize;
    }

    public Object getWt() {
        return wt;
    }

    /**
     * Boolean accessors use the "is" prefix, so fields already named isSomething get doubled names
     * such as isIsFemale and isIsRoom.
     */
    public boolean isEnableCall() {
        return enableCall;
    }

    public boolean isEnableRecording() {
        return enableRecording;
    }

    public boolean isEnableVideoCall() {
        return enableVideoCall;
    }

    public boolean isGoLive() {
        return goLive;
    }

    public boolean isIsDeleted() {
        return isDeleted;
    }

    public boolean isIsExtraSubsAllowed() {
        return isExtraSubsAllowed;
    }

    public boolean isIsFemale() {
        return isFemale;
    }

    public boolean isIsPause() {
        return isPause;
    }

    public boolean isIsRefund() {
        return isRefund;
    }

    public boolean isIsRoom() {
        return isRoom;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isShortRecordingStarted() {
        return shortRecordingStarted;
    }

    public boolean isStartedRecording() {
        return startedRecording;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    /**
     * Setters accept any value without checks. For Object fields, Gson writes the runtime type
     * when serializing, so a value stored here is written back out in whatever shape it has.
     */
    public void setActualEndTime(Object actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public void setActualStartTime(long actualStartTime) {
        this.actualStartTime = actualStartTime;
    }

    public void setActualSubsCount(int actualSubsCount) {
        this.actualSubsCount = actualSubsCount;
    }

    public void setTeldetraId(int teldetraId) {
        this.teldetraId = teldetraId;
    }

    public void setTeldetraName(String teldetraName) {
        this.teldetraName = teldetraName;
    }

    public void setTeldetraPic(String teldetraPic) {
        this.teldetraPic = teldetraPic;
    }

    public void setAstrotvLevel(int astrotvLevel) {
        this.astrotvLevel = astrotvLevel;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setConsultantSkill(String consultantSkill) {
        this.consultantSkill = consultantSkill;
    }

    public void setConsultantTypeId(int consultantTypeId) {
        this.consultantTypeId = consultantTypeId;
    }

    public void setConsumptionUrl(Object consumptionUrl) {
        this.consumptionUrl = consumptionUrl;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setCurrentUserBooked(Object currentUserBooked) {
        this.currentUserBooked = currentUserBooked;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setDisplayImage(Object displayImage) {
        this.displayImage = displayImage;
    }

    public void setEnableCall(boolean enableCall) {
        this.enableCall = enableCall;
    }

    public void setEnableRecording(boolean enableRecording) {
        this.enableRecording = enableRecording;
    }

    public void setEnableVideoCall(boolean enableVideoCall) {
        this.enableVideoCall = enableVideoCall;
    }

    public void setEncUrl(String encUrl) {
        this.encUrl = encUrl;
    }

    public void setEntryFee(int entryFee) {
        this.entryFee = entryFee;
    }

    public void setEstimatedEndTime(long estimatedEndTime) {
        this.estimatedEndTime = estimatedEndTime;
    }

    public void setEstimatedStartTime(long estimatedStartTime) {
        this.estimatedStartTime = estimatedStartTime;
    }

    public void setEventLanguage(Object eventLanguage) {
        this.eventLanguage = eventLanguage;
    }

    public void setExtraCountFactor(int extraCountFactor) {
        this.extraCountFactor = extraCountFactor;
    }

    public void setExtraSubsCount(int extraSubsCount) {
        this.extraSubsCount = extraSubsCount;
    }

    public void setGoLive(boolean goLive) {
        this.goLive = goLive;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIngestionUrl(Object ingestionUrl) {
        this.ingestionUrl = ingestionUrl;
    }

    /**
     * The setter keeps the field name, so it is setIsDeleted, while the matching getter is
     * isIsDeleted.
     */
    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsExtraSubsAllowed(boolean isExtraSubsAllowed) {
        this.isExtraSubsAllowed = isExtraSubsAllowed;
    }

    public void setIsFemale(boolean isFemale) {
        this.isFemale = isFemale;
    }

    public void setIsFollowed(Object isFollowed) {
        this.isFollowed = isFollowed;
    }

    public void setIsFollowedSoft(Object isFollowedSoft) {
        this.isFollowedSoft = isFollowedSoft;
    }

    public void setIsPause(boolean isPause) {
        this.isPause = isPause;
    }

    public void setIsProductAvailable(Object isProductAvailable) {
        this.isProductAvailable = isProductAvailable;
    }

    public void setIsRefund(boolean isRefund) {
        this.isRefund = isRefund;
    }

    public void setIsRoom(boolean isRoom) {
        this.isRoom = isRoom;
    }

    public void setIsUserJoined(Object isUserJoined) {
        this.isUserJoined = isUserJoined;
    }

    public void setLatestOnlineTime(long latestOnlineTime) {
        this.latestOnlineTime = latestOnlineTime;
    }

    public void setLiveEventType(Object liveEventType) {
        this.liveEventType = liveEventType;
    }

    public void setLiveRrLevel(int liveRrLevel) {
        this.liveRrLevel = liveRrLevel;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setNotificationCheck(int notificationCheck) {
        this.notificationCheck = notificationCheck;
    }

    public void setOnlineSubsCount(int onlineSubsCount) {
        this.onlineSubsCount = onlineSubsCount;
    }

    public void setPeakOnlineUserCount(int peakOnlineUserCount) {
        this.peakOnlineUserCount = peakOnlineUserCount;
    }

    public void setPeakOnlineUserTime(long peakOnlineUserTime) {
        this.peakOnlineUserTime = peakOnlineUserTime;
    }

    public void setPinnedMessage(String pinnedMessage) {
        this.pinnedMessage = pinnedMessage;
    }

    public void setProducts(Object products) {
        this.products = products;
    }

    public void setRandomUserPics(Object randomUserPics) {
        this.randomUserPics = randomUserPics;
    }

    public void setRecentLoginTime(long recentLoginTime) {
        this.recentLoginTime = recentLoginTime;
    }

    public void setRecordingResourceId(Object recordingResourceId) {
        this.recordingResourceId = recordingResourceId;
    }

    public void setRecordingSid(Object recordingSid) {
        this.recordingSid = recordingSid;
    }

    public void setRecordingUid(Object recordingUid) {
        this.recordingUid = recordingUid;
    }

    public void setRecordingUrl(Object recordingUrl) {
        this.recordingUrl = recordingUrl;
    }

    public void setShortRecordingStarted(boolean shortRecordingStarted) {
        this.shortRecordingStarted = shortRecordingStarted;
    }

    public void setSlug(Object slug) {
        this.slug = slug;
    }

    public void setStartedRecording(boolean startedRecording) {
        this.startedRecording = startedRecording;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public void setTokenCreationTime(Object tokenCreationTime) {
        this.tokenCreationTime = tokenCreationTime;
    }

    public void setTotalAmount(Object totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalSubsCount(int totalSubsCount) {
        this.totalSubsCount = totalSubsCount;
    }

    public void setUpdationTime(long updationTime) {
        this.updationTime = updationTime;
    }

    public void setUserActivityLimit(int userActivityLimit) {
        this.userActivityLimit = userActivityLimit;
    }

    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }

    public void setWaitListSize(Object waitListSize) {
        this.waitListSize = waitListSize;
    }

    public void setWt(Object wt) {
        this.wt = wt;
    }

    /**
     * Fixes the version tag Java serialization writes, so earlier streams still read back while
     * this value stays the same; changing it makes them fail with InvalidClassException.
     */
    private final static long serialVersionUID = 253697416443596914L;
}
