/*
 * Carries the thirteen values sent to edit a saved record, each held as a String and written to
 * JSON by Gson under the key in its @SerializedName annotation. A caller fills every field through
 * the single constructor, may adjust them with the setters, and then passes the object on to be
 * serialized. The getters read the same fields back. The keys match those of the kundli_detail
 * Data model, but here numbers such as day, lat and tzone are sent as text.
 */
package com.calritro.models.kundli.editKundli;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class EditKundliRequest implements Serializable {

    @SerializedName("min")
    private String min;

    @SerializedName("name")
    private String name;

    @SerializedName("day")
    private String day;

    @SerializedName("lon")
    private String lon;

    @SerializedName("tzone")
    private String tzone;

    @SerializedName("hour")
    private String hour;

    @SerializedName("lat")
    private String lat;

    @SerializedName("gender")
    private String gender;

    @SerializedName("month")
    private String month;

    @SerializedName("userId")
    private String userId;

    @SerializedName("year")
    private String year;

    @SerializedName("place")
    private String place;
    @SerializedName("id")
    private String id;

    /**
     * Every parameter is a String, so callers must keep the order min, name, day, lon, tzone,
     * hour, lat, gender, month, userId, year, place, id. Swapping, say, lat and lon still compiles
     * and sends each value under the wrong key. No value is checked, so null or empty text is
     * stored as given.
     */
    public EditKundliRequest(String min, String name, String day, String lon, String tzone, String hour, String lat, String gender, String month, String userId, String year, String place,String id) {
        this.min = min;
        this.name = name;
        this.day = day;
        this.lon = lon;
        this.tzone = tzone;
        this.hour = hour;
        this.lat = lat;
        this.gender = gender;
        this.month = month;
        this.userId = userId;
        this.year = year;
        this.place = place;
        this.id = id;
    }

    public String getDay() {
        return day;
    }

    public String getGender() {
        return gender;
    }

    public String getHour() {
        return hour;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getMin() {
        return min;
    }

    public String getMonth() {
        return month;
    }

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public String getTzone() {
        return tzone;
    }

    public String getUserId() {
        return userId;
    }

    public String getYear() {
        return year;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setTzone(String tzone) {
        this.tzone = tzone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
