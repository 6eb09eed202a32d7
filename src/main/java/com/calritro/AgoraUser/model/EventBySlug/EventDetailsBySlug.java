/*
 * Binds event details from a JSON response: consultant fields, an event id, strings such as cname,
 * encUrl and token, status and reason, and a nested LiveEvent object. Gson fills the fields by
 * their SerializedName keys. The getters and setters only read and write them, so the object
 * carries no logic of its own.
 */
package com.calritro.AgoraUser.model.EventBySlug;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class EventDetailsBySlug implements Serializable
{

    @SerializedName("consultantName")
    @Expose
    private String consultantName;
    @SerializedName("consultantPic")
    @Expose
    private String consultantPic;
    /**
     * Primitive double, so a missing or null rating reads as 0.0 and cannot be told apart from a
     * real zero.
     */
    @SerializedName("consultantRating")
    @Expose
    private double consultantRating;
    @SerializedName("skills")
    @Expose
    private String skills;
    /**
     * Declared int, unlike the long ids in the other models, so Gson fails to parse an eventId
     * outside the int range instead of storing it.
     */
    @SerializedName("eventId")
    @Expose
    private int eventId;
    @SerializedName("cname")
    @Expose
    private String cname;
    @SerializedName("encUrl")
    @Expose
    private String encUrl;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Java serialization of this object also writes the nested LiveEvent, and throws
     * NotSerializableException if that type does not implement Serializable.
     */
    @SerializedName("liveEvent")
    @Expose
    private LiveEvent liveEvent;
    /**
     * Fixed version number; it is static, so Gson leaves it out of the JSON.
     */
    private final static long serialVersionUID = 4255735749288142156L;

    public String getCname() {
        return cname;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public String getConsultantPic() {
        return consultantPic;
    }

    public double getConsultantRating() {
        return consultantRating;
    }

    public String getEncUrl() {
        return encUrl;
    }

    public int getEventId() {
        return eventId;
    }

    public LiveEvent getLiveEvent() {
        return liveEvent;
    }

    public String getReason() {
        return reason;
    }

    public String getSkills() {
        return skills;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public void setConsultantPic(String consultantPic) {
        this.consultantPic = consultantPic;
    }

    public void setConsultantRating(double consultantRating) {
        this.consultantRating = consultantRating;
    }

    public void setEncUrl(String encUrl) {
        this.encUrl = encUrl;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setLiveEvent(LiveEvent liveEvent) {
        this.liveEvent = liveEvent;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
