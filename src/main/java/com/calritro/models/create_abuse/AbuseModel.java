/*
 * Request body for reporting abuse on an event. The constructor fills all four fields in one call,
 * and Gson writes them out under the JSON keys named by the @SerializedName annotations.
 */
package com.calritro.models.create_abuse;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AbuseModel {

    /**
     * The two ids are primitive longs, so Gson always writes them, as 0 if nothing was set. A null
     * comment or eventId is left out of the JSON under Gson's default settings.
     */
    public AbuseModel(long abuseTypeId, String comment, String eventId, long userId) {

        this.abuseTypeId = abuseTypeId;
        this.comment = comment;
        this.eventId = eventId;
        this.userId = userId;
    }

    @SerializedName("abuseTypeId")
    private long abuseTypeId;

    @SerializedName("comment")
    private String comment;

    @SerializedName("eventId")
    private String eventId;

    @SerializedName("userId")
    private long userId;

    public long getAbuseTypeId() {
        return abuseTypeId;
    }

    public String getComment() {
        return comment;
    }

    public String getEventId() {
        return eventId;
    }

    public long getUserId() {
        return userId;
    }

    public void setAbuseTypeId(long abuseTypeId) {
        this.abuseTypeId = abuseTypeId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
