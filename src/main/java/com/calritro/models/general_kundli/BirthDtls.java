/*
 * Holds date, time, place and related values as parsed by Gson. Day, month, year, hour and minute
 * are boxed Integers. Latitude, longitude, ayanamsha and timezone are Doubles, the remaining text
 * fields are strings, and gender is left untyped. These declared types decide what JSON each key
 * accepts, and every field reads null when its key is absent. No value is combined or
 * range-checked here.
 */
package com.calritro.models.general_kundli;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class BirthDtls {

    @SerializedName("ayanamsha")
    @Expose
    private Double ayanamsha;
    @SerializedName("day")
    @Expose
    private Integer day;
    /**
     * Declared as Object, so Gson keeps whatever JSON arrives: a string as String, a number such
     * as 1 as Double 1.0, and null as null. Check the type before casting.
     */
    @SerializedName("gender")
    @Expose
    private Object gender;
    @SerializedName("hour")
    @Expose
    private Integer hour;
    /**
     * No range check is made: any JSON number is stored as given.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("minute")
    @Expose
    private Integer minute;
    @SerializedName("month")
    @Expose
    private Integer month;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("place")
    @Expose
    private String place;
    /**
     * A String, while hour and minute are Integers. Gson's string reading also accepts a bare JSON
     * number, so 30 arrives as "30" and must be parsed by the caller.
     */
    @SerializedName("seconds")
    @Expose
    private String seconds;
    @SerializedName("sunrise")
    @Expose
    private String sunrise;
    @SerializedName("sunset")
    @Expose
    private String sunset;
    /**
     * A Double, so a fractional value such as 5.5 is kept; an Integer field would reject it.
     */
    @SerializedName("timezone")
    @Expose
    private Double timezone;
    @SerializedName("year")
    @Expose
    private Integer year;

    public Double getAyanamsha() {
        return ayanamsha;
    }

    public Integer getDay() {
        return day;
    }

    public Object getGender() {
        return gender;
    }

    public Integer getHour() {
        return hour;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getMinute() {
        return minute;
    }

    public Integer getMonth() {
        return month;
    }

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public String getSeconds() {
        return seconds;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public Double getTimezone() {
        return timezone;
    }

    public Integer getYear() {
        return year;
    }

    public void setAyanamsha(Double ayanamsha) {
        this.ayanamsha = ayanamsha;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setGender(Object gender) {
        this.gender = gender;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public void setTimezone(Double timezone) {
        this.timezone = timezone;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

}
