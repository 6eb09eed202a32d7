/*
 * Holds one consultant's profile, prices, offer flags and per-channel availability, either filled
 * field by field through setters or built from a JSON object. The JSON constructor reads keys in a
 * fixed order, each guarded by has and isNull so that a JSON null counts as absent, and stores a
 * fallback value when a key is missing. It also derives a few values instead of copying them:
 * featured and a clamped count from "fo", firstOrder from "order", a comma-joined language string
 * from an array, and state words such as BUSY or CALL from numeric status codes for call, video
 * call and chat. Comparable orders instances by id, then name, then picId.
 */
package com.calritro.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the raw Comparable, so compareTo takes Object and casts it; passing anything other
 * than a Consultant throws ClassCastException.
 */
public class Consultant implements Serializable, Comparable {

    /**
     * Read from the JSON "id" key with getLong and no presence check; if the key is missing, that
     * first call throws, and every other field keeps its initializer value.
     */
    private long consultantId;
    /**
     * Starts as "" and the JSON constructor stores "" for a missing name, so compareTo can call
     * compareToIgnoreCase on it unless setName(null) was called.
     */
    private String name = "";
    private String specialization = "";
    private String profession = "";
    /**
     * Has no initializer, so it stays null on an object built with the no-arg constructor until
     * setPicId runs; compareTo reaches it whenever ids and names tie.
     */
    private String picId;
    /**
     * The JSON constructor sets this together with firstOrder, which is true only when this value
     * is 0.
     */
    private int order;
    private String notes;
    private String skill;
    private String introVideo;
    /**
     * Filled from the JSON key "wt", 0 when absent.
     */
    private int wait;
    private String nextChat;
    private String nextVideoCall;
    /**
     * Filled with 5 when the JSON has no "rating".
     */
    private double rating;
    /**
     * Raw call status code exactly as received, "2" when absent; callState holds the word derived
     * from it.
     */
    private String callStatus;
    private String videoCallState;
    /**
     * Raw video call status code as received; videoCallState holds the derived word.
     */
    private String videoStatusCode;
    private String chatStatus;
    private String callState;
    /**
     * Whole-number price; the JSON constructor stores 1100 when "price" is missing.
     */
    private int price;
    /**
     * Filled from "priceNewInCurrency" as a double, 0 when absent.
     */
    private double priceNew;
    private boolean pinned;
    private int soDuration;
    /**
     * Boxed flags that start at false. The JSON constructor sets callBusy, videoCallBusy or
     * chatBusy to true only for status code "4" on that channel and never sets them back to false;
     * it never touches videoBusy.
     */
    private Boolean videoBusy = false;
    private Boolean chatBusy = false;
    private Boolean callBusy = false;
    private Boolean videoCallBusy = false;
    /**
     * Derived in the JSON constructor from foCount rather than read from a key.
     */
    private Boolean featured = false;
    private boolean special;
    private boolean po;
    private boolean offerV3;
    private boolean newOffer;
    private boolean inWaitList;
    private String performBy = "";
    private String productTagText = "";
    /**
     * Starts as an empty list; setRatings replaces the reference instead of copying elements.
     */
    private ArrayList<OfferInfo> ratings = new ArrayList<>();
    private Boolean poSo = false;
    private boolean active;
    /**
     * Boxed, so it is null until setLastSeen is called; unboxing it before then throws
     * NullPointerException.
     */
    private Long lastSeen;
    private String label = "";
    private String nextCall;
    private String nextAppointment;
    private String nextSession;
    private boolean firstSession;
    private String chatState;
    /**
     * Starts as "NORMAL" and is not changed by the JSON constructor.
     */
    private String category = "NORMAL";
    private int sortPriority;
    private boolean visibleForChat;
    private boolean visibleForVideo;
    private boolean visibleForVideoCall;
    private boolean videoCallable;
    private int labelId;
    private String specialty;
    private boolean tick;
    private String highInDemand;
    private boolean hidden = false;
    private long lastActive;
    private String consultantData = "";
    private String highlightTitle = "";
    private String extra;
    private String tag;
    private boolean notify;
    private int position = 0;
    private boolean favourite;
    private int npsPromoter;
    /**
     * Holds a single string of language names joined with ", ", not a list.
     */
    private String languages;
    /**
     * Raw ArrayList, null until setLabels is called.
     */
    private ArrayList labels;
    private String dpmoLogo;
    private String dpmoText;
    private boolean dpmo;
    private String tagText;
    private String bioText = "";
    private String subText = "";
    private String subtitle = "";
    private String currencySymbol = "";
    private boolean isIntroVideoActive;
    private String bioSummary = "";
    private String experimentBio = "";
    private String membershipBadge = "";


    public String getBioSummary() {
        return bioSummary;
    }

    public void setBioSummary(String bioSummary) {
        this.bioSummary = bioSummary;
    }

    public String getHighlightTitle() {
        return highlightTitle;
    }

    public void setHighlightTitle(String highlightTitle) {
        this.highlightTitle = highlightTitle;
    }

    /**
     * Returns extraLabel, which is declared further down; field initializers run before either
     * constructor body, so it reads "" unless set.
     */
    public String getExtraLabel() {
        return extraLabel;
    }

    public void setExtraLabel(String extraLabel) {
        this.extraLabel = extraLabel;
    }

    private String extraLabel = "";

    /**
     * True when "order" is 0 or missing in the JSON.
     */
    private boolean firstOrder;
    private boolean available;
    private String offerDisplayName;
    private int slot;
    private int loyalClubMrp;
    private String membershipOffer = "";
    private String displayTag = "";
    private int loyalClubCost;
    private int queueSize;
    private boolean visibleEverywhere;
    private boolean certified;
    private boolean boostOn;
    private boolean ready;
    /**
     * Read back through getOfferAmount, not a getOfferValue method; 0 when the JSON has no
     * "offerValue".
     */
    private int offerValue = 0;
    private double netPrice;
    private long timestamp;
    private int waitlistSize;
    private boolean showOffer = false;
    private String intakeStatus = "";

    /**
     * Only overwritten when "intakeStatus" is present and non-null, otherwise the "" initializer
     * stays.
     */
    public String getIntakeStatus() {
        return intakeStatus;
    }
    private int queueIndex;
    /**
     * Starts at -1 and is not touched by the JSON constructor, so it stays -1 until setReviewTime
     * is called.
     */
    private long reviewTime = -1;
    private int waitMin;
    private String experience;
    private int foCount;
    private double emergencyPrice;
    /**
     * Filled from "netPriceOfferValueInCurrency", 0 when absent.
     */
    private double netPriceOffer = 0.00;
    private String picInfo;

    public void setPicInfo(String picInfo) {
        this.picInfo = picInfo;
    }

    public String getPicInfo() {
        return picInfo;
    }

    public long getLastActive() {
        return lastActive;
    }

    public void setLastActive(long lastActive) {
        this.lastActive = lastActive;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public Consultant() {
    }

    /**
     * Returns offerValue, the field written by setOfferValue.
     */
    public int getOfferAmount() {
        return offerValue;
    }

    public void setOfferValue(int offerValue) {
        this.offerValue = offerValue;
    }

    public boolean isShowOffer() {
        return showOffer;
    }

    public void setShowOffer(boolean showOffer) {
        this.showOffer = showOffer;
    }

    public void setLoyalClubMrp(int loyalClubMrp) {
        this.loyalClubMrp = loyalClubMrp;
    }

    public String getOfferDisplayName() {
        return offerDisplayName;
    }

    public void setOfferDisplayName(String offerDisplayName) {
        this.offerDisplayName = offerDisplayName;
    }

    public void setLoyalClubCost(int loyalClubCost) {
        this.loyalClubCost = loyalClubCost;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public boolean isVisibleEverywhere() {
        return visibleEverywhere;
    }

    public void setVisibleEverywhere(boolean visibleEverywhere) {
        this.visibleEverywhere = visibleEverywhere;
    }

    public boolean isCertified() {
        return certified;
    }

    public void setCertified(boolean certified) {
        this.certified = certified;
    }

    public boolean isBoostOn() {
        return boostOn;
    }

    public void setBoostOn(boolean boostOn) {
        this.boostOn = boostOn;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public double getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(double netPrice) {
        this.netPrice = netPrice;
    }

    public void setWaitlistSize(int waitlistSize) {
        this.waitlistSize = waitlistSize;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setQueueIndex(int queueIndex) {
        this.queueIndex = queueIndex;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }

    public void setWaitMin(int waitMin) {
        this.waitMin = waitMin;
    }

    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }

    public void setFoCount(int foCount) {
        this.foCount = foCount;
    }

    public void setEmergencyPrice(double emergencyPrice) {
        this.emergencyPrice = emergencyPrice;
    }

    public double getNetPriceOffer() {
        return netPriceOffer;
    }

    public void setNetPriceOffer(double netPriceOffer) {
        this.netPriceOffer = netPriceOffer;
    }

    public String getDisplayTag() {
        return displayTag;
    }

    public void setDisplayTag(String displayTag) {
        this.displayTag = displayTag;
    }

    public String getMembershipOffer() {
        return membershipOffer;
    }

    public void setMembershipOffer(String membershipOffer) {
        this.membershipOffer = membershipOffer;
    }

    /**
     * Builds the object from one JSON object in a single try block. Each optional key is read only
     * when has() is true and isNull() is false, otherwise a fallback is stored. Any exception
     * stops parsing at that statement: fields set earlier keep their parsed values, later ones
     * keep their initializers, and the constructor still returns normally.
     */
    public Consultant(JSONObject consultant) {

        try {
            // Runs first and without a guard, so a missing or non-numeric "id" aborts all later
            // parsing.
            this.setConsultantId(consultant.getLong("id"));
            if (consultant.has("name") && !consultant.isNull("name")) {
                this.setName(consultant.getString("name"));
            } else {
                this.setName("");
            }
            if (consultant.has("membershipOffer") && !consultant.isNull("membershipOffer")) {
                this.setMembershipOffer(consultant.getString("membershipOffer"));
            } else {
                this.setMembershipOffer("");
            }
            if (consultant.has("consultantData") && !consultant.isNull("consultantData")) {
                this.setConsultantData(consultant.getString("consultantData"));
            } else {
                this.setConsultantData("");
            }
            // Assigned only when present; otherwise offlineReason keeps its "" initializer.
            if (consultant.has("offlineReason") && !consultant.isNull("offlineReason")) {
                this.offlineReason = consultant.getString("offlineReason");
            }
            if (consultant.has("highInDemand") && !consultant.isNull("highInDemand")) {
                this.setHighInDemand(consultant.getString("highInDemand"));
            } else {
                this.setHighInDemand("");
            }

            // The JSON key carries an "is" prefix while the setter does not.
            if (consultant.has("isShowOffer") && !consultant.isNull("isShowOffer")) {
                this.setShowOffer(consultant.getBoolean("isShowOffer"));
            } else {
                this.setShowOffer(false);
            }
            // newOffer and offerV3 are assigned directly only when present, so a missing key
            // leaves them false.
            if (consultant.has("isNewOffer") && !consultant.isNull("isNewOffer")) {
                this.newOffer = consultant.getBoolean("isNewOffer");
            }
            if (consultant.has("isOfferV3") && !consultant.isNull("isOfferV3")) {
                this.offerV3 = consultant.getBoolean("isOfferV3");
            }
            if (consultant.has("intakeStatus") && !consultant.isNull("intakeStatus")) {
                this.intakeStatus = consultant.getString("intakeStatus");
            }
            // foCount must be set here, before the featured check further down reads it.
            if (consultant.has("fo") && !consultant.isNull("fo")) {
                this.setFoCount(consultant.getInt("fo"));
            } else {
                this.setFoCount(0);
            }
            // The "...InCurrency" keys are read as doubles, so fractional amounts survive, unlike
            // price, which is read with getInt.
            if (consultant.has("netPriceOfferValueInCurrency") && !consultant.isNull("netPriceOfferValueInCurrency")) {
                this.setNetPriceOffer(consultant.getDouble("netPriceOfferValueInCurrency"));
            } else {
                this.setNetPriceOffer(0);
            }

            if (consultant.has("netPriceInCurrency") && !consultant.isNull("netPriceInCurrency")) {
                this.setNetPrice(consultant.getDouble("netPriceInCurrency"));
            } else {
                this.setNetPrice(0);
            }
            if (consultant.has("emergencyPrice") && !consultant.isNull("emergencyPrice")) {
                this.setEmergencyPrice(consultant.getDouble("emergencyPrice"));
            } else {
                this.setEmergencyPrice(0);
            }
            if (consultant.has("priceNewInCurrency") && !consultant.isNull("priceNewInCurrency")) {
                this.setPriceNew(consultant.getDouble("priceNewInCurrency"));
            } else {
                this.setPriceNew(0);
            }
            if (consultant.has("offerValue") && !consultant.isNull("offerValue")) {
                this.setOfferValue(consultant.getInt("offerValue"));
            } else {
                this.setOfferValue(0);
            }
            if (consultant.has("loyalClubMrp") && !consultant.isNull("loyalClubMrp")) {
                this.setLoyalClubMrp(consultant.getInt("loyalClubMrp"));
            } else {
                this.setLoyalClubMrp(0);
            }
            if (consultant.has("loyalClubCost") && !consultant.isNull("loyalClubCost")) {
                this.setLoyalClubCost(consultant.getInt("loyalClubCost"));
            } else {
                this.setLoyalClubCost(0);
            }

            // Reads the foCount just parsed. With "fo" = 2, featured becomes true and foCount
            // stays 2; with "fo" = -3 or a missing key, featured becomes false and foCount is
            // reset to 0, so it is never negative after parsing.
            if (foCount > 0) {
                this.setFeatured(true);
            } else {
                this.setFeatured(false);
                this.setFoCount(0);
            }
            // Stored as text; "0 year" is used when "exp" is missing.
            if (consultant.has("exp") && !consultant.isNull("exp")) {
                this.setExperience(consultant.getString("exp"));
            } else {
                this.setExperience("0 year");
            }

            if (consultant.has("isDPMO") && !consultant.isNull("isDPMO")) {
                this.setDpmo(consultant.getBoolean("isDPMO"));
            } else {
                this.setDpmo(false);
            }
            if (consultant.has("dpmoLogo") && !consultant.isNull("dpmoLogo")) {
                this.setDpmoLogo(consultant.getString("dpmoLogo"));
            } else {
                this.setDpmoLogo("");
            }
            if (consultant.has("dpmoText") && !consultant.isNull("dpmoText")) {
                this.setDpmoText(consultant.getString("dpmoText"));
            } else {
                this.setDpmoText("");
            }
            // Reads the key "waitlistSizeAll" into waitlistSize, 0 when absent.
            if (consultant.has("waitlistSizeAll") && !consultant.isNull("waitlistSizeAll")) {
                this.setWaitlistSize(consultant.getInt("waitlistSizeAll"));
            } else {
                this.setWaitlistSize(0);
            }

            // Reads "npsPromoterPercent" as a whole number, 0 when absent.
            if (consultant.has("npsPromoterPercent") && !consultant.isNull("npsPromoterPercent")) {
                this.setNpsPromoter(consultant.getInt("npsPromoterPercent"));
            } else {
                this.setNpsPromoter(0);
            }
            if (consultant.has("isPo") && !consultant.isNull("isPo")) {
                this.setPo(consultant.getBoolean("isPo"));
            } else {
                this.setPo(false);
            }
            if (consultant.has("isPoSo") && !consultant.isNull("isPoSo")) {
                this.setPoSo(consultant.getBoolean("isPoSo"));
            } else {
                this.setPoSo(false);
            }
            if (consultant.has("isBoostOn") && !consultant.isNull("isBoostOn")) {
                this.setBoostOn(consultant.getBoolean("isBoostOn"));
            } else {
                this.setBoostOn(false);
            }
            // The fallback is the literal text "No skill", not an empty string.
            if (consultant.has("skill") && !consultant.isNull("skill")) {
                this.setSkill(consultant.getString("skill"));
            } else {
                this.setSkill("No skill");
            }
            if (consultant.has("isFavourite") && !consultant.isNull("isFavourite")) {
                this.setFavourite(consultant.getBoolean("isFavourite"));
            } else {
                this.setFavourite(false);
            }
            if (consultant.has("offerDisplayName") && !consultant.isNull("offerDisplayName")) {
                this.setOfferDisplayName(consultant.getString("offerDisplayName"));
            } else {
                this.setOfferDisplayName("");
            }
            if (consultant.has("labelId") && !consultant.isNull("labelId")) {
                this.setLabelId(consultant.getInt("labelId"));
            } else {
                this.setLabelId(0);
            }
            if (consultant.has("label") && !consultant.isNull("label")) {
                this.setLabel(consultant.getString("label"));
            } else {
                this.setLabel("");
            }
            // Expects an array of objects, each with a "language" string. For example,
            // [{"language":"Hindi"},{"language":"English"}] becomes "Hindi, English", and an empty
            // array becomes "".
            if (consultant.has("languages") && !consultant.isNull("languages")) {
                List<String> languages = new ArrayList<>();
                JSONArray languageArray = consultant.getJSONArray("languages");
                // An element without a "language" key throws here, which ends parsing of every
                // later field.
                for (int i = 0; i < languageArray.length(); i++) {
                    languages.add(languageArray.getJSONObject(i).getString("language"));
                }
                this.setLanguages(TextUtils.join(", ", languages));
            } else {
                this.setLanguages("");
            }
            if (consultant.has("picId") && !consultant.isNull("picId")) {
                this.setPicId(consultant.getString("picId"));
            } else {
                this.setPicId("");
            }

            // A missing "price" falls back to 1100 rather than 0.
            if (consultant.has("price") && !consultant.isNull("price")) {
                this.setPrice(consultant.getInt("price"));
            } else
                this.setPrice(1100);
            if (consultant.has("notify") && !consultant.isNull("notify")) {
                this.setNotify(consultant.getBoolean("notify"));
            } else
                this.setNotify(false);

            if (consultant.has("rating") && !consultant.isNull("rating")) {
                this.setRating(consultant.getDouble("rating"));
            } else
                this.setRating(5);

            // Reads "order" a second time to derive firstOrder. For example, order 3 gives
            // firstOrder false, while order 0 or a missing key gives true.
            if (consultant.has("order") && !consultant.isNull("order")) {
                this.setOrder(consultant.getInt("order"));
                this.setFirstOrder(consultant.getInt("order") == 0 ? true : false);
            } else {
                this.setOrder(0);
                this.setFirstOrder(true);
            }

            // Defaults to "2" when absent, so a missing status maps to CALL.
            String cStatus;
            if (consultant.has("statusCall") && !consultant.isNull("statusCall")) {
                cStatus = consultant.getString("statusCall");
            } else
                cStatus = "2";

            // The raw code is kept before mapping so that getCallStatus still returns what the
            // server sent.
            this.setCallStatus(cStatus);

            // Maps "1" and "4" to BUSY, "2" to CALL and "3" to OFFLINE, and any other string also
            // to CALL. equalsIgnoreCase behaves like equals on these digit strings. For example,
            // "9" gives CALL.
            if (cStatus.equalsIgnoreCase("1"))
                this.setCallState("BUSY");
            else if (cStatus.equalsIgnoreCase("2"))
                this.setCallState("CALL");
            else if (cStatus.equalsIgnoreCase("3"))
                this.setCallState("OFFLINE");
            else if (cStatus.equalsIgnoreCase("4")) {
                // Only code "4" also raises callBusy; code "1" gives the same BUSY state with
                // callBusy left false.
                this.setCallBusy(true);
                this.setCallState("BUSY");
            } else
                this.setCallState("CALL");
            // Reads the "...Local" key variant into visibleForVideo, false when absent.
            if (consultant.has("visibleForVideoLocal") && !consultant.isNull("visibleForVideoLocal"))
                this.setVisibleForVideo(consultant.getBoolean("visibleForVideoLocal"));
            else
                this.setVisibleForVideo(false);
            if (consultant.has("nextCall") && !consultant.isNull("nextCall"))
                this.setNextCall(consultant.getString("nextCall"));
            else
                this.setNextCall("");


            // Follows the same default and the same 1 to 4 table as the call status, writing
            // videoCallState and videoCallBusy.
            String cVideoStatus;
            if (consultant.has("statusVideoCall") && !consultant.isNull("statusVideoCall")) {
                cVideoStatus = consultant.getString("statusVideoCall");
            } else
                cVideoStatus = "2";

            if (cVideoStatus.equalsIgnoreCase("1"))
                this.setVideoCallState("BUSY");
            else if (cVideoStatus.equalsIgnoreCase("2"))
                this.setVideoCallState("CALL");
            else if (cVideoStatus.equalsIgnoreCase("3"))
                this.setVideoCallState("OFFLINE");
            else if (cVideoStatus.equalsIgnoreCase("4")) {
                this.setVideoCallBusy(true);
                this.setVideoCallState("BUSY");
            } else
                this.setVideoCallState("CALL");

            if (consultant.has("visibleForVideoCallLocal") && !consultant.isNull("visibleForVideoCallLocal"))
                this.setVisibleForVideoCall(consultant.getBoolean("visibleForVideoCallLocal"));
            else
                this.setVisibleForVideoCall(false);
            if (consultant.has("nextVideoCall") && !consultant.isNull("nextVideoCall"))
                this.setNextVideoCall(consultant.getString("nextVideoCall"));
            else
                this.setNextVideoCall("");
            // Stored after the mapping; the mapping reads the local variable, so this order does
            // not change the result.
            this.setVideoStatusCode(cVideoStatus);

            // Defaults to "2", so a missing chat status maps to CHAT.
            String cChatStatus;
            if (consultant.has("statusChat") && !consultant.isNull("statusChat")) {
                cChatStatus = consultant.getString("statusChat");
            } else
                cChatStatus = "2";
            this.setChatStatus(cChatStatus);
            // Extends the call table with "5" to ASK, "6" to INPROGRESS and "7" to NOTAVILABLE,
            // with that spelling as stored. "2" and any unknown code give CHAT.
            if (cChatStatus.equalsIgnoreCase("1"))
                this.setChatState("BUSY");
            else if (cChatStatus.equalsIgnoreCase("2"))
                this.setChatState("CHAT");
            else if (cChatStatus.equalsIgnoreCase("3"))
                this.setChatState("OFFLINE");
            else if (cChatStatus.equalsIgnoreCase("4")) {
                // As with calls, only code "4" raises chatBusy.
                this.setChatBusy(true);
                this.setChatState("BUSY");
            } else if (cChatStatus.equalsIgnoreCase("5"))
                this.setChatState("ASK");
            else if (cChatStatus.equalsIgnoreCase("6"))
                this.setChatState("INPROGRESS");
            else if (cChatStatus.equalsIgnoreCase("7"))
                this.setChatState("NOTAVILABLE");
            else
                this.setChatState("CHAT");
            if (consultant.has("nextChat") && !consultant.isNull("nextChat"))
                this.setNextChat(consultant.getString("nextChat"));
            else
                this.setNextChat("");
            // Filled from "soDuration" as a whole number, 0 when absent.
            if (consultant.has("soDuration") && !consultant.isNull("soDuration"))
                this.setSoDuration(consultant.getInt("soDuration"));
            else
                this.setSoDuration(0);
            if (consultant.has("visibleForChatLocal") && !consultant.isNull("visibleForChatLocal"))
                this.setVisibleForChat(consultant.getBoolean("visibleForChatLocal"));
            else
                this.setVisibleForChat(false);
            // "wtMin" goes to waitMin, separate from "wt", which goes to wait just below.
            if (consultant.has("wtMin") && !consultant.isNull("wtMin"))
                this.setWaitMin(consultant.getInt("wtMin"));
            else
                this.setWaitMin(0);
            if (consultant.has("labelId") && !consultant.isNull("labelId"))
                this.setLabelId(consultant.getInt("labelId"));
            else
                this.setLabelId(0);
            if (consultant.has("tick") && !consultant.isNull("tick"))
                this.setTick(consultant.getBoolean("tick"));
            else
                this.setTick(false);

            if (consultant.has("wt") && !consultant.isNull("wt"))
                this.setWait(consultant.getInt("wt"));
            else
                this.setWait(0);

            // The JSON key "next" fills nextSession, "" when absent.
            if (consultant.has("next") && !consultant.isNull("next")) {
                this.setNextSession(consultant.getString("next"));
            } else
                this.setNextSession("");

            if (consultant.has("isFirstSession") && !consultant.isNull("isFirstSession")) {
                this.setFirstSession(consultant.getBoolean("isFirstSession"));
            } else {
                this.setFirstSession(false);
            }

            if (consultant.has("tag") && !consultant.isNull("tag")) {
                this.setTag(consultant.getString("tag"));
            } else
                this.setTag("");
            if (consultant.has("isIntroVideoActive") && !consultant.isNull("isIntroVideoActive")) {
                this.setIntroVideoActive(consultant.getBoolean("isIntroVideoActive"));
            } else {
                this.setIntroVideoActive(false);
            }
            if (consultant.has("introVideo") && !consultant.isNull("introVideo")) {
                this.setIntroVideo(consultant.getString("introVideo"));
            } else {
                this.setIntroVideo("");
            }
            // Uses a snake_case key, unlike the other camelCase keys.
            if (consultant.has("experiment_bio") && !consultant.isNull("experiment_bio")) {
                this.setExperimentBio(consultant.getString("experiment_bio"));
            } else {
                this.setExperimentBio("");
            }
        } catch (Exception e) {
            // Reached on any exception thrown above. Nothing is rethrown, so the caller receives a
            // partly filled object.
            e.toString();
        }


    }

    public String getExperimentBio() {
        return experimentBio;
    }

    public void setExperimentBio(String experimentBio) {
        this.experimentBio = experimentBio;
    }

    public void setIntroVideoActive(boolean introVideoActive) {
        this.isIntroVideoActive = introVideoActive;
    }

    public boolean isIntroVideoActive() {
        return isIntroVideoActive;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }


    public String getChatState() {
        return chatState;
    }

    public void setChatState(String chatState) {
        this.chatState = chatState;
    }

    public double getPriceNew() {
        return priceNew;
    }

    public void setPriceNew(double priceNew) {
        this.priceNew = priceNew;
    }

    public boolean isFirstOrder() {
        return firstOrder;
    }

    public void setFirstOrder(boolean firstOrder) {
        this.firstOrder = firstOrder;
    }

    public void setLabels(ArrayList labels) {
        this.labels = labels;
    }

    public String getNextVideoCall() {
        return nextVideoCall;
    }

    public int getNpsPromoter() {
        return npsPromoter;
    }

    public void setNpsPromoter(int npsPromoter) {
        this.npsPromoter = npsPromoter;
    }

    public void setNextVideoCall(String nextVideoCall) {
        this.nextVideoCall = nextVideoCall;
    }

    public boolean isPo() {
        return po;
    }

    public void setPo(boolean po) {
        this.po = po;
    }

    public boolean isOfferV3() {
        return offerV3;
    }

    public void setOfferV3(boolean offerV3) {
        this.offerV3 = offerV3;
    }

    public boolean isNewOffer() {
        return newOffer;
    }

    public void setNewOffer(boolean newOffer) {
        this.newOffer = newOffer;
    }

    /**
     * Returns the same newOffer field that isNewOffer returns.
     */
    public boolean hasNewUserOffer() {
        return newOffer;
    }

    public boolean isOfferV3Enabled() {
        return newOffer;
    }

    /**
     * Returns the field itself, so changes through the returned list affect this object.
     */
    public ArrayList<OfferInfo> getRatings() {
        return ratings;
    }

    public void setRatings(ArrayList<OfferInfo> ratings) {
        this.ratings = ratings;
    }

    public Boolean getPoSo() {
        return poSo;
    }

    public void setPoSo(Boolean poSo) {
        this.poSo = poSo;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public int getSoDuration() {
        return soDuration;
    }

    public void setSoDuration(int soDuration) {
        this.soDuration = soDuration;
    }

    public void setIntroVideo(String introVideo) {
        this.introVideo = introVideo;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }


    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getCallState() {
        return callState;
    }

    public void setCallState(String callState) {
        this.callState = callState;
    }

    public String getVideoCallState() {
        return videoCallState;
    }

    public void setVideoCallState(String videoCallState) {
        this.videoCallState = videoCallState;
    }

    public String getVideoStatusCode() {
        return videoStatusCode;
    }

    public void setVideoStatusCode(String videoStatusCode) {
        this.videoStatusCode = videoStatusCode;
    }

    public Boolean getVideoBusy() {
        return videoBusy;
    }

    public void setVideoBusy(Boolean videoBusy) {
        this.videoBusy = videoBusy;
    }

    public Boolean getChatBusy() {
        return chatBusy;
    }

    public void setChatBusy(Boolean chatBusy) {
        this.chatBusy = chatBusy;
    }

    public Boolean getCallBusy() {
        return callBusy;
    }

    public void setCallBusy(Boolean callBusy) {
        this.callBusy = callBusy;
    }

    public Boolean getVideoCallBusy() {
        return videoCallBusy;
    }

    public void setVideoCallBusy(Boolean videoCallBusy) {
        this.videoCallBusy = videoCallBusy;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public String getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(String chatStatus) {
        this.chatStatus = chatStatus;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getDpmoLogo() {
        return dpmoLogo;
    }

    public void setDpmoLogo(String dpmoLogo) {
        this.dpmoLogo = dpmoLogo;
    }

    public String getDpmoText() {
        return dpmoText;
    }

    public void setDpmoText(String dpmoText) {
        this.dpmoText = dpmoText;
    }

    public boolean isDpmo() {
        return dpmo;
    }

    public void setDpmo(boolean dpmo) {
        this.dpmo = dpmo;
    }

    public String getHighInDemand() {
        return highInDemand;
    }

    public void setHighInDemand(String highInDemand) {
        this.highInDemand = highInDemand;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    /**
     * Holds whatever was last set; after JSON parsing it is true exactly when foCount is above 0,
     * but later calls to setFoCount do not update it.
     */
    public Boolean getFeatured() {
        return featured;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public boolean isTick() {
        return tick;
    }

    public void setTick(boolean tick) {
        this.tick = tick;
    }

    public long getConsultantId() {
        return consultantId;
    }

    public void setConsultantId(long consultantId) {
        this.consultantId = consultantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecialization() {
        return specialization;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNextCall() {
        return nextCall;
    }

    public void setNextCall(String nextCall) {
        this.nextCall = nextCall;
    }

    public String getNextAppointment() {
        return nextAppointment;
    }

    public void setNextAppointment(String nextAppointment) {
        this.nextAppointment = nextAppointment;
    }

    public String getNextSession() {
        return nextSession;
    }

    public void setNextSession(String nextSession) {
        this.nextSession = nextSession;
    }

    public void setFirstSession(boolean firstSession) {
        this.firstSession = firstSession;
    }

    public String getNextChat() {
        return nextChat;
    }

    public void setNextChat(String nextChat) {
        this.nextChat = nextChat;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(Long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSortPriority(int sortPriority) {
        this.sortPriority = sortPriority;
    }

    public void setVisibleForChat(boolean visibleForChat) {
        this.visibleForChat = visibleForChat;
    }

    public void setVisibleForVideo(boolean visibleForVideo) {
        this.visibleForVideo = visibleForVideo;
    }

    public void setVisibleForVideoCall(boolean visibleForVideoCall) {
        this.visibleForVideoCall = visibleForVideoCall;
    }

    public boolean isVideoCallable() {
        return videoCallable;
    }

    public void setVideoCallable(boolean videoCallable) {
        this.videoCallable = videoCallable;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getConsultantData() {
        return consultantData;
    }

    public void setConsultantData(String consultantData) {
        this.consultantData = consultantData;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    /**
     * Never negative right after JSON parsing because of the clamp in the constructor; setFoCount
     * itself accepts any value.
     */
    public int getFoCount() {
        return foCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * description has no initializer, so getDescription returns null until this is called.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getOfflineReason() {
        return offlineReason;
    }

    private String description;
    /**
     * Starts as ""; the JSON constructor replaces it only when "offlineReason" is present and
     * non-null.
     */
    private String offlineReason = "";
    private boolean highlighted;

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public String getBioText() {
        return bioText;
    }

    public void setBioText(String bioText) {
        this.bioText = bioText;
    }

    public String getMembershipBadge() {
        return membershipBadge;
    }

    public void setMembershipBadge(String membershipBadge) {
        this.membershipBadge = membershipBadge;
    }

    @Override
    public int compareTo(Object c) {
        // Returns 0 only when id, name and picId all match, with name and picId compared ignoring
        // case. Other pairs are ordered by id, then by name, then by picId, with both names
        // compared ignoring case.
        Consultant consultant = (Consultant) c;
        // Long.compare gives -1, 0 or 1 and avoids the overflow that subtracting two longs and
        // narrowing to int could cause.
        int result = Long.compare(this.getConsultantId(), consultant.getConsultantId());
        if (result == 0) {
            result = this.getName().compareToIgnoreCase(consultant.getName());
        }
        if (result == 0) {
            // Reached only when both id and name tie; a null picId on this object throws
            // NullPointerException here.
            result = this.getPicId().compareToIgnoreCase(consultant.getPicId());
        }
        return result;

    }

    public String getPerformBy() {
        return performBy;
    }

    public void setPerformBy(String performBy) {
        this.performBy = performBy;
    }

    public String getProductTagText() {
        return productTagText;
    }

    public void setProductTagText(String productTagText) {
        this.productTagText = productTagText;
    }

    /**
     * Not set by the JSON constructor, so it stays false until setInWaitList is called.
     */
    public boolean isInWaitList() {
        return inWaitList;
    }

    public void setInWaitList(boolean inWaitList) {
        this.inWaitList = inWaitList;
    }
}
