/*
 * Gson model for a movie insight entry: a movie id and banner URL along with the shared id, name,
 * type, creation time and active flag. It has no mood or quoteAuthor, so those keys in the JSON
 * are ignored.
 */
package com.calritro.models.daily_horoscope_free_screen;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Movie {

    /**
     * A boxed Boolean that may be null, so unboxing it directly in a condition throws;
     * Boolean.TRUE.equals avoids that.
     */
    @SerializedName("active")
    @Expose
    private Boolean active;
    @SerializedName("bannerUrl")
    @Expose
    private String bannerUrl;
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
     * Kept as a String, so both quoted and numeric ids parse; the number 42 becomes "42".
     */
    @SerializedName("movieId")
    @Expose
    private String movieId;
    /**
     * A String here, unlike the Integer type in the category classes, so comparisons must be on
     * text.
     */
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

    public String getMovieId() {
        return movieId;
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

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
