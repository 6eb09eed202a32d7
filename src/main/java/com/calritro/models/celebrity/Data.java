/*
 * Holds one entry with a heading, a subheading and a URL, plus an id, creation and update values,
 * an ordering number and an active flag. Gson maps all of these from the JSON keys. The class does
 * not implement Serializable.
 */
package com.calritro.models.celebrity;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Data {
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("subheading")
    private String subheading;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("creationTime")
    private long creationTime;
    @Expose
    @SerializedName("lastUpdated")
    private long lastUpdated;
    /**
     * A double rather than a long, so both whole and fractional JSON numbers decode: 2 reads as
     * 2.0, and 2.5 reads as 2.5.
     */
    @Expose
    @SerializedName("sequence")
    private double sequence;
    /**
     * The only boxed field, so it is null when the key is absent, and the result of getActive
     * needs a null check before it is unboxed.
     */
    @Expose
    @SerializedName("isActive")
    private Boolean isActive;

    public Boolean getActive() {
        return isActive;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public String getHeading() {
        return heading;
    }

    public long getId() {
        return id;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public double getSequence() {
        return sequence;
    }

    public String getSubheading() {
        return subheading;
    }

    public String getUrl() {
        return url;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setSequence(double sequence) {
        this.sequence = sequence;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
