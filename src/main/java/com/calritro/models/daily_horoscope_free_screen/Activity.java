/*
 * Gson model for one activity insight entry in the daily horoscope data: its banner URL, name,
 * type, creation time and active flag. It only holds data, through plain getters and setters, and
 * any key missing from the JSON leaves its field null.
 */
package com.calritro.models.daily_horoscope_free_screen;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Activity {

    /**
     * A boxed Boolean that is null when the key is absent, so unboxing getActive() straight into
     * an if would throw. Boolean.TRUE.equals(getActive()) treats null as false.
     */
    @SerializedName("active")
    @Expose
    private Boolean active;
    @SerializedName("bannerUrl")
    @Expose
    private String bannerUrl;
    /**
     * Long, so values beyond the int range still parse.
     */
    @SerializedName("creationTime")
    @Expose
    private Long creationTime;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("insightName")
    @Expose
    private String insightName;
    @SerializedName("type")
    @Expose
    private String type;

    public Boolean getActive() {
        return active;
    }

    public String getBannerUrl() {
        return bannerUrl;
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

    public String getType() {
        return type;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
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

    public void setType(String type) {
        this.type = type;
    }
}
