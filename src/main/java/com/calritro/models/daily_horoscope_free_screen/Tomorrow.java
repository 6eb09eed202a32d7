/*
 * Receives a JSON object with the same sixteen keys and types as Today and Yesterday. Gson fills
 * it through reflection, and the accessors only store and return values. Key matching uses each
 * @SerializedName exactly and case-sensitively, so "Love" and "love" would be different keys, and
 * the Java field names play no part.
 */
package com.calritro.models.daily_horoscope_free_screen;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Kept through code shrinking because Gson creates and fills it reflectively, which static
 * analysis does not reveal.
 */
@Keep
public class Tomorrow {

    @SerializedName("Activity")
    @Expose
    private Activity activity;
    @SerializedName("App")
    @Expose
    private App app;
    @SerializedName("Career")
    @Expose
    private Career career;
    /**
     * Stays null rather than an empty list when the payload omits "color", so iterate it only
     * after a null check.
     */
    @SerializedName("color")
    @Expose
    private List<Color> color = null;
    /**
     * A missing key leaves null; assigning the getter's result to a primitive long would then
     * throw NullPointerException.
     */
    @SerializedName("creationTime")
    @Expose
    private Long creationTime;
    @SerializedName("Emoji")
    @Expose
    private Emoji emoji;
    @SerializedName("Finance")
    @Expose
    private Finance finance;
    @SerializedName("Food")
    @Expose
    private Food food;
    @SerializedName("Health")
    @Expose
    private Health health;
    @SerializedName("Love")
    @Expose
    private Love love;
    /**
     * Whole JSON numbers only: 7 parses, but 7.5 makes Gson throw rather than truncate.
     */
    @SerializedName("luckyNumber")
    @Expose
    private Integer luckyNumber;
    @SerializedName("Movie")
    @Expose
    private Movie movie;
    @SerializedName("Quote")
    @Expose
    private Quote quote;
    @SerializedName("timeOfTheDay")
    @Expose
    private String timeOfTheDay;
    /**
     * Nested object built by Gson from the "Travel" key, using the Travel class's own annotated
     * fields.
     */
    @SerializedName("Travel")
    @Expose
    private Travel travel;
    @SerializedName("userId")
    @Expose
    private Integer userId;

    public Activity getActivity() {
        return activity;
    }

    public App getApp() {
        return app;
    }

    public Career getCareer() {
        return career;
    }

    /**
     * Returns the field's list directly; no defensive copy is made here.
     */
    public List<Color> getColor() {
        return color;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public Emoji getEmoji() {
        return emoji;
    }

    public Finance getFinance() {
        return finance;
    }

    public Food getFood() {
        return food;
    }

    public Health getHealth() {
        return health;
    }

    public Love getLove() {
        return love;
    }

    public Integer getLuckyNumber() {
        return luckyNumber;
    }

    public Movie getMovie() {
        return movie;
    }

    public Quote getQuote() {
        return quote;
    }

    public String getTimeOfTheDay() {
        return timeOfTheDay;
    }

    public Travel getTravel() {
        return travel;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public void setCareer(Career career) {
        this.career = career;
    }

    /**
     * Stores the given reference as is, so later changes to that list show through this object.
     */
    public void setColor(List<Color> color) {
        this.color = color;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public void setEmoji(Emoji emoji) {
        this.emoji = emoji;
    }

    public void setFinance(Finance finance) {
        this.finance = finance;
    }

    public void setFood(Food food) {
        this.food = food;
    }

    public void setHealth(Health health) {
        this.health = health;
    }

    public void setLove(Love love) {
        this.love = love;
    }

    public void setLuckyNumber(Integer luckyNumber) {
        this.luckyNumber = luckyNumber;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }

    public void setQuote(Quote quote) {
        this.quote = quote;
    }

    public void setTimeOfTheDay(String timeOfTheDay) {
        this.timeOfTheDay = timeOfTheDay;
    }

    public void setTravel(Travel travel) {
        this.travel = travel;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

}
