/*
 * Gson model for one report record: numeric ids, a comment and a creation time. Each is read or
 * replaced directly through a plain getter or setter, with no checks.
 */
package com.calritro.models.check_abuse_exist;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Report {

    /**
     * Integer rather than int, so a missing or null JSON value stays null; unboxing such a value
     * throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("abuseTypeId")
    @Expose
    private Integer abuseTypeId;
    @SerializedName("eventId")
    @Expose
    private Integer eventId;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a string becomes
     * String, a number a Double, an object a map, and null stays null.
     */
    @SerializedName("creationTime")
    @Expose
    private Object creationTime;
    @SerializedName("userId")
    @Expose
    private Integer userId;

    public Integer getAbuseTypeId() {
        return abuseTypeId;
    }

    public String getComment() {
        return comment;
    }

    public Object getCreationTime() {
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

    public void setCreationTime(Object creationTime) {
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
