/*
 * Holds one horoscope record, which Gson fills from JSON by binding each field to the key in its
 * SerializedName. It can also be written and read by Java serialization, since it is Serializable.
 * Every member is a plain getter or setter over one field with no checks, so a key missing from
 * the JSON leaves its field null, the boxed Long and Integer fields included. Horoscope2Model
 * carries an instance under its "data" key.
 */
package com.calritro.models.Horoscope;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Keep tells the shrinker to leave the class and its field names in place, which Gson needs
 * because it finds fields by reflection.
 */
@Keep
public class Data implements Serializable
{

    /**
     * Typed Object, so Gson fills it with whatever the JSON holds: a String for text, a Double for
     * any number, a map for an object, and null when the key is absent.
     */
    @SerializedName("cheatId")
    @Expose
    private Object cheatId;
    @SerializedName("combinedResult")
    @Expose
    private String combinedResult;
    /**
     * Boxed, so an absent or null key leaves it null, and unboxing it into a long then throws
     * NullPointerException; the same holds for updationTime and id.
     */
    @SerializedName("creationTime")
    @Expose
    private Long creationTime;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("emotions")
    @Expose
    private String emotions;
    @SerializedName("health")
    @Expose
    private String health;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("luck")
    @Expose
    private String luck;
    @SerializedName("month")
    @Expose
    private String month;
    @SerializedName("personal")
    @Expose
    private String personal;
    @SerializedName("profession")
    @Expose
    private String profession;
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("travel")
    @Expose
    private String travel;
    @SerializedName("updationTime")
    @Expose
    private Long updationTime;
    @SerializedName("weekDate")
    @Expose
    private String weekDate;
    /**
     * Object like cheatId, so a numeric value arrives from Gson as a Double, with a JSON 5
     * becoming 5.0 rather than an Integer, and must be converted before it is used as a whole
     * number.
     */
    @SerializedName("year")
    @Expose
    private Object year;
    @SerializedName("zodiac")
    @Expose
    private String zodiac;
    /**
     * Changing this number makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -7982328548489552580L;

    public Object getCheatId() {
        return cheatId;
    }

    public String getCombinedResult() {
        return combinedResult;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public String getDate() {
        return date;
    }

    public String getEmotions() {
        return emotions;
    }

    public String getHealth() {
        return health;
    }

    public Integer getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getLuck() {
        return luck;
    }

    public String getMonth() {
        return month;
    }

    public String getPersonal() {
        return personal;
    }

    public String getProfession() {
        return profession;
    }

    public String getResult() {
        return result;
    }

    public String getTravel() {
        return travel;
    }

    public Long getUpdationTime() {
        return updationTime;
    }

    public String getWeekDate() {
        return weekDate;
    }

    public Object getYear() {
        return year;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setCheatId(Object cheatId) {
        this.cheatId = cheatId;
    }

    public void setCombinedResult(String combinedResult) {
        this.combinedResult = combinedResult;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmotions(String emotions) {
        this.emotions = emotions;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLuck(String luck) {
        this.luck = luck;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPersonal(String personal) {
        this.personal = personal;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTravel(String travel) {
        this.travel = travel;
    }

    public void setUpdationTime(Long updationTime) {
        this.updationTime = updationTime;
    }

    public void setWeekDate(String weekDate) {
        this.weekDate = weekDate;
    }

    public void setYear(Object year) {
        this.year = year;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }
}
