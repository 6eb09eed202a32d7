/*
 * Wraps one ping response for a live event: status and reason strings, a pinned message, a
 * subscriber count, a verification flag, the event id, and a nested DonationActivity. Gson builds
 * the nested object from the "donationActivity" JSON object with that class's own field mapping.
 * Because the class is Serializable, the nested DonationActivity must be Serializable too, or Java
 * serialization of a ping fails.
 */
package com.calritro.AgoraUser.model.EventPing;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class EventPing implements Serializable {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("reason")
    private String reason;
    @Expose
    @SerializedName("pinnedMessage")
    private String pinnedMessage;
    @Expose
    @SerializedName("subscriberCount")
    private Integer subscriberCount;
    @Expose
    @SerializedName("isVerifiedForLive")
    private Boolean isVerifiedForLive;
    @Expose
    @SerializedName("eventId")
    private Integer eventId;
    /**
     * Null when the key is absent or JSON null, so callers must check it before reading any
     * donation fields.
     */
    @Expose
    @SerializedName("donationActivity")
    private DonationActivity donationActivity;
    private final static long serialVersionUID = -4678543518730114019L;

    public DonationActivity getDonationActivity() {
        return donationActivity;
    }

    public Integer getEventId() {
        return eventId;
    }

    public String getPinnedMessage() {
        return pinnedMessage;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public Integer getSubscriberCount() {
        return subscriberCount;
    }

    /**
     * The accessor name differs from the JSON key "isVerifiedForLive". Gson maps through the field
     * annotation, so renaming this getter or its setter does not change parsing.
     */
    public Boolean getVerifiedForLive() {
        return isVerifiedForLive;
    }

    public void setDonationActivity(DonationActivity donationActivity) {
        this.donationActivity = donationActivity;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setPinnedMessage(String pinnedMessage) {
        this.pinnedMessage = pinnedMessage;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscriberCount(Integer subscriberCount) {
        this.subscriberCount = subscriberCount;
    }

    public void setVerifiedForLive(Boolean verifiedForLive) {
        isVerifiedForLive = verifiedForLive;
    }

}
