/*
 * Models one live event listing, with its prices, schedule, teldetra name, picture and id, and the
 * current user's booking state, filled in one of two ways. Gson binds JSON through the
 * SerializedName keys and calls the no-arg constructor, so the recordingUrl and categoryText
 * initializers hold for absent keys. The JSONObject constructor reads a fixed subset of keys one
 * at a time and writes a default when a key is missing or null. The two paths differ for the same
 * JSON: fields that constructor never reads, such as actualStartTime, isFollowed or
 * randomUserPics, stay null or false there. Renaming a key means changing both the annotation and
 * the string in the constructor.
 */
package com.calritro.models.PoojaEventModel;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keep stops the shrinker from renaming or dropping the fields that Gson reaches by reflection.
 */
@Keep
public class Content implements Serializable {

    @SerializedName("actualEndTime")
    @Expose
    private Long actualEndTime;
    /**
     * Primitive double, so through Gson an absent key or a JSON null leaves 0.0, whereas the Long
     * and Boolean fields become null in those cases.
     */
    @SerializedName("actualPrice")
    @Expose
    private double actualPrice;
    @SerializedName("actualStartTime")
    @Expose
    private Long actualStartTime;
    /**
     * Gson rejects a fractional JSON number for this int field, while the JSONObject constructor
     * truncates it with getInt, so 12.7 becomes 12.
     */
    @SerializedName("actualSubsCount")
    @Expose
    private int actualSubsCount;
    @SerializedName("teldetraId")
    @Expose
    private Long teldetraId;
    @SerializedName("teldetraName")
    @Expose
    private String teldetraName;
    @SerializedName("teldetraPic")
    @Expose
    private String teldetraPic;
    /**
     * Object, so Gson stores a number as a Double, text as a String and an object as a map; the
     * JSONObject constructor never sets it.
     */
    @SerializedName("consumptionUrl")
    @Expose
    private Object consumptionUrl;
    /**
     * Typed Object unlike the Long time fields, so a numeric value from Gson arrives as a Double
     * and needs converting before use as a long; the JSONObject constructor leaves it null.
     */
    @SerializedName("creationTime")
    @Expose
    private Object creationTime;
    @SerializedName("currentUserBooked")
    @Expose
    private Boolean currentUserBooked;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Held as text, not as a number; in the JSONObject constructor getString turns a numeric value
     * such as 20 into the string "20", so callers must parse it before doing arithmetic.
     */
    @SerializedName("discountPercent")
    @Expose
    private String discountPercent;
    @SerializedName("displayImage")
    @Expose
    private String displayImage;
    /**
     * A whole-number Long, unlike offerPrice and actualPrice, which are doubles; Gson leaves it
     * null when absent, while the JSONObject constructor writes 0L.
     */
    @SerializedName("entryFee")
    @Expose
    private Long entryFee;
    @SerializedName("estimatedEndTime")
    @Expose
    private Long estimatedEndTime;
    @SerializedName("estimatedStartTime")
    @Expose
    private Long estimatedStartTime;
    @SerializedName("eventLanguage")
    @Expose
    private String eventLanguage;
    @SerializedName("extraSubsCount")
    @Expose
    private int extraSubsCount;
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("ingestionUrl")
    @Expose
    private Object ingestionUrl;
    /**
     * Boxed, so the Gson path yields null from getAnyOngoingCall when the key is absent, while the
     * JSONObject constructor writes false.
     */
    @SerializedName("isAnyOngoingCall")
    @Expose
    private Boolean isAnyOngoingCall;
    @SerializedName("isDeleted")
    @Expose
    private Boolean isDeleted;
    @SerializedName("isFollowed")
    @Expose
    private Boolean isFollowed;
    /**
     * Gson reads the field, not the isUserJoined() getter, so the getter's name does not affect
     * the JSON key. The JSONObject constructor never reads this key, so the field stays false on
     * that path.
     */
    @SerializedName("isUserJoined")
    @Expose
    private boolean isUserJoined;
    @SerializedName("liveEventType")
    @Expose
    private String liveEventType;
    @SerializedName("offerPrice")
    @Expose
    private double offerPrice;
    @SerializedName("pinnedMessage")
    @Expose
    private String pinnedMessage;
    @SerializedName("skills")
    @Expose
    private String skills;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("updationTime")
    @Expose
    private Object updationTime;
    /**
     * The empty initializer means an absent key yields "" rather than null through Gson, but an
     * explicit JSON null still sets it to null.
     */
    @SerializedName("recordingUrl")
    @Expose
    private String recordingUrl="";
    /**
     * Stays null until Gson finds the key; the JSONObject constructor never fills it, so callers
     * must check for null before iterating.
     */
    @SerializedName("randomUserPics")
    @Expose
    private List<String> randomUserPics = null;
    /**
     * The empty default survives an absent key on both paths, since the JSONObject constructor
     * never reads "categoryText".
     */
    @SerializedName("categoryText")
    @Expose
    private String categoryText="";

    public Long getActualEndTime() {
        return actualEndTime;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public Long getActualStartTime() {
        return actualStartTime;
    }

    public int getActualSubsCount() {
        return actualSubsCount;
    }

    public Boolean getAnyOngoingCall() {
        return isAnyOngoingCall;
    }

    public Long getTeldetraId() {
        return teldetraId;
    }

    public String getTeldetraName() {
        return teldetraName;
    }

    public String getTeldetraPic() {
        return teldetraPic;
    }

    public String getCategoryText() {
        return categoryText;
    }

    public Object getConsumptionUrl() {
        return consumptionUrl;
    }

    public Object getCreationTime() {
        return creationTime;
    }

    public Boolean getCurrentUserBooked() {
        return currentUserBooked;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public String getDisplayImage() {
        return displayImage;
    }

    public Long getEntryFee() {
        return entryFee;
    }

    public Long getEstimatedEndTime() {
        return estimatedEndTime;
    }

    public Long getEstimatedStartTime() {
        return estimatedStartTime;
    }

    public String getEventLanguage() {
        return eventLanguage;
    }

    public int getExtraSubsCount() {
        return extraSubsCount;
    }

    /**
     * Can return null on either path: Gson leaves it null when the key is absent, and the
     * JSONObject constructor never sets it. getIsDeleted behaves the same way.
     */
    public Boolean getFollowed() {
        return isFollowed;
    }

    public Long getId() {
        return id;
    }

    public Object getIngestionUrl() {
        return ingestionUrl;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public String getLiveEventType() {
        return liveEventType;
    }

    public double getOfferPrice() {
        return offerPrice;
    }

    public String getPinnedMessage() {
        return pinnedMessage;
    }

    public List<String> getRandomUserPics() {
        return randomUserPics;
    }

    public String getRecordingUrl() {
        return recordingUrl;
    }

    public String getSkills() {
        return skills;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public Object getUpdationTime() {
        return updationTime;
    }

    public boolean isUserJoined() {
        return isUserJoined;
    }

    public void setActualEndTime(Long actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setActualStartTime(Long actualStartTime) {
        this.actualStartTime = actualStartTime;
    }

    public void setActualSubsCount(int actualSubsCount) {
        this.actualSubsCount = actualSubsCount;
    }

    public void setAnyOngoingCall(Boolean anyOngoingCall) {
        isAnyOngoingCall = anyOngoingCall;
    }

    public void setTeldetraId(Long teldetraId) {
        this.teldetraId = teldetraId;
    }

    public void setTeldetraName(String teldetraName) {
        this.teldetraName = teldetraName;
    }

    public void setTeldetraPic(String teldetraPic) {
        this.teldetraPic = teldetraPic;
    }

    public void setCategoryText(String categoryText) {
        this.categoryText = categoryText;
    }

    public void setConsumptionUrl(Object consumptionUrl) {
        this.consumptionUrl = consumptionUrl;
    }

    public void setCreationTime(Object creationTime) {
        this.creationTime = creationTime;
    }

    public void setCurrentUserBooked(Boolean currentUserBooked) {
        this.currentUserBooked = currentUserBooked;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountPercent(String discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setDisplayImage(String displayImage) {
        this.displayImage = displayImage;
    }

    public void setEntryFee(Long entryFee) {
        this.entryFee = entryFee;
    }

    public void setEstimatedEndTime(Long estimatedEndTime) {
        this.estimatedEndTime = estimatedEndTime;
    }

    public void setEstimatedStartTime(Long estimatedStartTime) {
        this.estimatedStartTime = estimatedStartTime;
    }

    public void setEventLanguage(String eventLanguage) {
        this.eventLanguage = eventLanguage;
    }

    public void setExtraSubsCount(int extraSubsCount) {
        this.extraSubsCount = extraSubsCount;
    }

    public void setFollowed(Boolean followed) {
        isFollowed = followed;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIngestionUrl(Object ingestionUrl) {
        this.ingestionUrl = ingestionUrl;
    }

    public void setIsDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public void setLiveEventType(String liveEventType) {
        this.liveEventType = liveEventType;
    }

    public void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public void setPinnedMessage(String pinnedMessage) {
        this.pinnedMessage = pinnedMessage;
    }

    public void setRandomUserPics(List<String> randomUserPics) {
        this.randomUserPics = randomUserPics;
    }

    public void setRecordingUrl(String recordingUrl) {
        this.recordingUrl = recordingUrl;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdationTime(Object updationTime) {
        this.updationTime = updationTime;
    }

    public void setUserJoined(boolean userJoined) {
        isUserJoined = userJoined;
    }

    /**
     * Gson calls a no-arg constructor when one exists, so the field initializers run. Without it,
     * declaring the JSONObject constructor removes the default one, and Gson would allocate the
     * object without running the initializers, leaving recordingUrl and categoryText null.
     */
    public Content(){

    }
    /**
     * Builds an instance from a raw org.json object instead of Gson. Each block checks has and
     * isNull before the typed getter, so a missing or null key gives 0, 0.0, false or "" instead
     * of throwing. The getters coerce where they can: "id": "42" as a string still yields 42L.
     */
    public Content(JSONObject jsonObject) {
        super();
        // A JSONException from any getter stops parsing at that key and is swallowed. Every field
        // after it keeps its Java default, so boxed ones like teldetraId stay null instead of 0.
        // Reordering the blocks changes which fields survive.
        try {
            // Worked case of a failed read: with "id": "abc", getLong throws before setId runs, so
            // id stays null, and title and every later field keep their initial values.
            if (jsonObject.has("id") && !jsonObject.isNull("id"))
                this.setId(jsonObject.getLong("id"));
            else
                this.setId(0L);

            if (jsonObject.has("title") && !jsonObject.isNull("title"))
                this.setTitle(jsonObject.getString("title"));
            else
                this.setTitle("");

            if (jsonObject.has("teldetraName") && !jsonObject.isNull("teldetraName"))
                this.setTeldetraName(jsonObject.getString("teldetraName"));
            else
                this.setTeldetraName("");

            // getBoolean accepts a boolean or the strings "true" and "false" in any letter case;
            // any other value, such as 1, throws and ends parsing here.
            if (jsonObject.has("isAnyOngoingCall") && !jsonObject.isNull("isAnyOngoingCall"))
                this.setAnyOngoingCall(jsonObject.getBoolean("isAnyOngoingCall"));
            else
                this.setAnyOngoingCall(false);

            // getDouble parses a numeric string, so "offerPrice": "99.5" yields 99.5, while text
            // such as "free" throws.
            if (jsonObject.has("offerPrice") && !jsonObject.isNull("offerPrice"))
                this.setOfferPrice(jsonObject.getDouble("offerPrice"));
            else
                this.setOfferPrice(0d);

            if (jsonObject.has("actualPrice") && !jsonObject.isNull("actualPrice"))
                this.setActualPrice(jsonObject.getDouble("actualPrice"));
            else
                this.setActualPrice(0d);

            if (jsonObject.has("discountPercent") && !jsonObject.isNull("discountPercent"))
                this.setDiscountPercent(jsonObject.getString("discountPercent"));
            else
                this.setDiscountPercent("");

            if (jsonObject.has("liveEventType") && !jsonObject.isNull("liveEventType"))
                this.setLiveEventType(jsonObject.getString("liveEventType"));
            else
                this.setLiveEventType("");

            if (jsonObject.has("eventLanguage") && !jsonObject.isNull("eventLanguage"))
                this.setEventLanguage(jsonObject.getString("eventLanguage"));
            else
                this.setEventLanguage("");

            if (jsonObject.has("teldetraPic") && !jsonObject.isNull("teldetraPic"))
                this.setTeldetraPic(jsonObject.getString("teldetraPic"));
            else
                this.setTeldetraPic("");

            if (jsonObject.has("displayImage") && !jsonObject.isNull("displayImage"))
                this.setDisplayImage(jsonObject.getString("displayImage"));
            else
                this.setDisplayImage("");

            // Writes "" for a missing status, whereas the Gson path leaves it null, so callers
            // shared by both paths must handle both.
            if (jsonObject.has("status") && !jsonObject.isNull("status"))
                this.setStatus(jsonObject.getString("status"));
            else
                this.setStatus("");

            // Writes false for a missing key, whereas Gson leaves this boxed field null.
            if (jsonObject.has("currentUserBooked") && !jsonObject.isNull("currentUserBooked"))
                this.setCurrentUserBooked(jsonObject.getBoolean("currentUserBooked"));
            else
                this.setCurrentUserBooked(false);

            if (jsonObject.has("recordingUrl") && !jsonObject.isNull("recordingUrl"))
                this.setRecordingUrl(jsonObject.getString("recordingUrl"));
            else
                this.setRecordingUrl("");

            // getInt truncates a fractional value toward zero, so 12.7 becomes 12; extraSubsCount
            // below is read the same way.
            if (jsonObject.has("actualSubsCount") && !jsonObject.isNull("actualSubsCount"))
                this.setActualSubsCount(jsonObject.getInt("actualSubsCount"));
            else
                this.setActualSubsCount(0);

            if (jsonObject.has("extraSubsCount") && !jsonObject.isNull("extraSubsCount"))
                this.setExtraSubsCount(jsonObject.getInt("extraSubsCount"));
            else
                this.setExtraSubsCount(0);

            // getLong likewise truncates a fractional fee, so 49.9 becomes 49.
            if (jsonObject.has("entryFee") && !jsonObject.isNull("entryFee"))
                this.setEntryFee(jsonObject.getLong("entryFee"));
            else
                this.setEntryFee(0L);

            if (jsonObject.has("actualSubsCount") && !jsonObject.isNull("actualSubsCount"))
                this.setActualSubsCount(jsonObject.getInt("actualSubsCount"));
            else
                this.setActualSubsCount(0);

            if (jsonObject.has("extraSubsCount") && !jsonObject.isNull("extraSubsCount"))
                this.setExtraSubsCount(jsonObject.getInt("extraSubsCount"));
            else
                this.setExtraSubsCount(0);

            // Times are stored as received, with no unit conversion. On this path 0L marks a
            // missing time, while on the Gson path it is null, so a check for an absent start must
            // test for both.
            if (jsonObject.has("estimatedStartTime") && !jsonObject.isNull("estimatedStartTime"))
                this.setEstimatedStartTime(jsonObject.getLong("estimatedStartTime"));
            else
                this.setEstimatedStartTime(0L);

            if (jsonObject.has("estimatedEndTime") && !jsonObject.isNull("estimatedEndTime"))
                this.setEstimatedEndTime(jsonObject.getLong("estimatedEndTime"));
            else
                this.setEstimatedEndTime(0L);

            if (jsonObject.has("description") && !jsonObject.isNull("description"))
                this.setDescription(jsonObject.getString("description"));
            else
                this.setDescription("");

            // Writes 0L for a missing teldetraId, whereas the Gson path leaves it null.
            if (jsonObject.has("teldetraId") && !jsonObject.isNull("teldetraId"))
                this.setTeldetraId(jsonObject.getLong("teldetraId"));
            else
                this.setTeldetraId(0L);

        } catch (JSONException e) {
        }
    }
}
