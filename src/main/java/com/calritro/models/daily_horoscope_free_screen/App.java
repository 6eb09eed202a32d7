/*
 * Gson model for an insight entry that carries every field found in the other insight classes of
 * this package: banner URL, mood, movie id and quote author, alongside the shared id, name, type,
 * creation time and active flag. Any key missing from the JSON leaves its field null.
 */
package com.calritro.models.daily_horoscope_free_screen;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class App {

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
    @SerializedName("mood")
    @Expose
    private String mood;
    /**
     * Kept as a String, so an id sent as a JSON number is still read, as its text; for example 12
     * becomes "12".
     */
    @SerializedName("movieId")
    @Expose
    private String movieId;
    @SerializedName("quoteAuthor")
    @Expose
    private String quoteAuthor;
    /**
     * Holds the entry kind as text, while Career and the other category classes hold their type as
     * an Integer.
     */
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * May return null when "active" is absent; compare with Boolean.TRUE rather than unboxing.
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
