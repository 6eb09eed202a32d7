/*
 * Maps one saved record of name, gender, place, date, time and coordinates from JSON through Gson,
 * with each field bound to the key in its @SerializedName. Date and time parts, coordinates,
 * timezone and the creation and update times are boxed numbers, so a key missing from the JSON
 * leaves null rather than zero. The getters return fields as stored, except getTzone, which fills
 * in a default when no timezone was read. Fields typed Object accept whatever JSON shape arrives.
 */
package com.calritro.models.kundli_detail;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Data {

    @SerializedName("accuracy")
    @Expose
    private Object accuracy;
    /**
     * creationTime and updationTime are Longs, so unboxing either to a long while it is null
     * throws NullPointerException.
     */
    @SerializedName("creationTime")
    @Expose
    private Long creationTime;
    @SerializedName("day")
    @Expose
    private Integer day;
    @SerializedName("encid")
    @Expose
    private Object encid;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("hour")
    @Expose
    private Integer hour;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lon")
    @Expose
    private Double lon;
    @SerializedName("min")
    @Expose
    private Integer min;
    @SerializedName("month")
    @Expose
    private Integer month;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("place")
    @Expose
    private String place;
    @SerializedName("sec")
    @Expose
    private Object sec;
    @SerializedName("tzone")
    @Expose
    private Double tzone;
    @SerializedName("updationTime")
    @Expose
    private Long updationTime;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("year")
    @Expose
    private Integer year;


    public Object getAccuracy() {
        return accuracy;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public Integer getDay() {
        return day;
    }

    public Object getEncid() {
        return encid;
    }

    public String getGender() {
        return gender;
    }

    public Integer getHour() {
        return hour;
    }

    public Integer getId() {
        return id;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public Integer getMin() {
        return min;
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

    public Object getSec() {
        return sec;
    }

    /**
     * Supplies a default timezone when none is set. If no tzone was read, or setTzone(null) was
     * called, the field is set to 5.5 and that value is returned, so this getter never returns
     * null. The write is stored, so the object changes on its first read. For example, a record
     * parsed without tzone yields 5.5 here, and it still carries 5.5 if it is serialized
     * afterwards.
     */
    public Double getTzone() {
        if(this.tzone==null){
            this.tzone= 5.5;
        }
        return tzone;
    }

    public Long getUpdationTime() {
        return updationTime;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getYear() {
        return year;
    }

    public void setAccuracy(Object accuracy) {
        this.accuracy = accuracy;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setEncid(Object encid) {
        this.encid = encid;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setMin(Integer min) {
        this.min = min;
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

    public void setSec(Object sec) {
        this.sec = sec;
    }

    public void setTzone(Double tzone) {
        this.tzone = tzone;
    }

    public void setUpdationTime(Long updationTime) {
        this.updationTime = updationTime;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
