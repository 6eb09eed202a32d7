/*
 * Parsed record of one abuse report, with the fields sent in AbuseModel plus id and creationTime.
 * All fields are boxed types, so each stays null when its key is absent from the JSON.
 */
package com.calritro.models.create_abuse;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Report {

    @SerializedName("abuseTypeId")
    @Expose
    private Integer abuseTypeId;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * Stored as Long rather than Integer, so values past 2147483647 still fit.
     */
    @SerializedName("creationTime")
    @Expose
    private Long creationTime;
    /**
     * Read as an Integer, although AbuseModel sends eventId as a String. A non-numeric value, or
     * one beyond 2147483647, makes Gson throw while parsing.
     */
    @SerializedName("eventId")
    @Expose
    private Integer eventId;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("userId")
    @Expose
    private Integer userId;

    public Integer getAbuseTypeId() {
        return abuseTypeId;
    }

    public String getComment() {
        return comment;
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

    public Integer getUserId() {
        return userId;
    }

    public void setAbuseTypeId(Integer abuseTypeId) {
        this.abuseTypeId = abuseTypeId;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
