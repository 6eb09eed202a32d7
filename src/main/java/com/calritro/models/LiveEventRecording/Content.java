/*
 * Describes one recorded live event as Gson binds it from JSON: its event id, recording and
 * thumbnail addresses, start time and subscriber count. Every field is boxed, so any absent key
 * yields null from its getter. LiveEventRecording holds a list of these under "content".
 */
package com.calritro.models.LiveEventRecording;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Has the same simple name as the PoojaEventModel Content, which has its own JSONObject
 * constructor; this one is filled only by Gson or the setters.
 */
@Keep
public class Content implements Serializable
{

    @SerializedName("eventId")
    @Expose
    private Integer eventId;
    @SerializedName("recordingUrl")
    @Expose
    private String recordingUrl;
    @SerializedName("startTime")
    @Expose
    private Long startTime;
    @SerializedName("subsCount")
    @Expose
    private Integer subsCount;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    private final static long serialVersionUID = 5980725616108446284L;

    public Integer getEventId() {
        return eventId;
    }

    public String getRecordingUrl() {
        return recordingUrl;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Integer getSubsCount() {
        return subsCount;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setRecordingUrl(String recordingUrl) {
        this.recordingUrl = recordingUrl;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setSubsCount(Integer subsCount) {
        this.subsCount = subsCount;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
