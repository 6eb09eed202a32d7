/*
 * Gson model for a quote insight entry, with the same nine fields as App: quote author, mood,
 * movie id and banner URL, plus the shared id, name, type, creation time and active flag. Fields
 * are boxed or Strings and stay null when their key is absent, so each read may need a null check.
 */
package com.calritro.models.daily_horoscope_free_screen;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Quote {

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
    /**
     * insightName is read as-is; nothing here trims or checks it.
     */
    @SerializedName("insightName")
    @Expose
    private String insightName;
    @SerializedName("mood")
    @Expose
    private String mood;
    @SerializedName("movieId")
    @Expose
    private String movieId;
    /**
     * Null when the entry carries no author, so display code must handle that case.
     */
    @SerializedName("quoteAuthor")
    @Expose
    private String quoteAuthor;
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * May return null; unboxing it directly in a condition throws, so compare it with Boolean.TRUE
     * instead.
     */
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

    public String getMood() {
        return mood;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getQuoteAuthor() {
        return quoteAuthor;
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

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setQuoteAuthor(String quoteAuthor) {
        this.quoteAuthor = quoteAuthor;
    }

    public void setType(String type) {
        this.type = type;
    }
}
