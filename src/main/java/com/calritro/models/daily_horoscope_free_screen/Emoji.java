/*
 * Gson model for an emoji insight entry: mood text with the shared id, name, type, creation time
 * and active flag, and no banner URL. Each field stays null when its key is missing from the JSON.
 */
package com.calritro.models.daily_horoscope_free_screen;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Emoji {

    /**
     * A boxed Boolean that is null when "active" is absent; unboxing it directly throws, so test
     * it with Boolean.TRUE.equals.
     */
    @SerializedName("active")
    @Expose
    private Boolean active;
    @SerializedName("creationTime")
    @Expose
    private Long creationTime;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("insightName")
    @Expose
    private String insightName;
    /**
     * Free text; nothing in this class limits which values it may hold.
     */
    @SerializedName("mood")
    @Expose
    private String mood;
    @SerializedName("type")
    @Expose
    private String type;

    public Boolean getActive() {
        return active;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public Integer getId() {
        return id;
    }

    public String getInsightName() {
        return insightName;
    }

    public String getMood() {
        return mood;
    }

    public String getType() {
        return type;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInsightName(String insightName) {
        this.insightName = insightName;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setType(String type) {
        this.type = type;
    }
}
