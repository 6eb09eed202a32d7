/*
 * Holds one video entry: an id, a name, a URL, its sequence number and a creation value, filled by
 * Gson from the JSON keys.
 */
package com.calritro.models.astrology_videos;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Content {
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("videoName")
    private String videoName;
    /**
     * A long, so Gson reads it with nextLong. A fractional JSON number here fails with a
     * NumberFormatException rather than being truncated.
     */
    @Expose
    @SerializedName("sequence")
    private long sequence;
    @Expose
    @SerializedName("videoUrl")
    private String videoUrl;
    /**
     * Primitive, like every number in this class, so an absent key reads as 0.
     */
    @Expose
    @SerializedName("createdOn")
    private long createdOn;

    public long getCreatedOn() {
        return createdOn;
    }

    public long getId() {
        return id;
    }

    public long getSequence() {
        return sequence;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
