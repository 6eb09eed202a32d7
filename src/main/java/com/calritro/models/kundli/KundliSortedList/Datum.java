/*
 * Represents one stored birth-detail record: name, gender and place, the birth date and time split
 * into separate numeric fields, latitude, longitude, tzone, record ids and timestamps, plus two
 * boolean flags. Gson fills it through the no-arg constructor, while the full constructor builds
 * one in code; being Serializable, it can also travel through Java serialization.
 */
package com.calritro.models.kundli.KundliSortedList;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Datum implements Serializable {

    /**
     * Numeric fields are primitives, so a missing key leaves 0 or 0.0, and Gson skips an explicit
     * JSON null for them, also leaving the default.
     */
    @SerializedName("creationTime")
    @Expose
    private long creationTime;
    @SerializedName("year")
    @Expose
    private long year;
    @SerializedName("lon")
    @Expose
    private double lon;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("updationTime")
    @Expose
    private long updationTime;
    @SerializedName("userId")
    @Expose
    private long userId;
    /**
     * Date and time parts are independent longs with no range checks, so a month of 13 or an hour
     * of 25 is kept as given.
     */
    @SerializedName("min")
    @Expose
    private long min;
    @SerializedName("month")
    @Expose
    private long month;
    @SerializedName("hour")
    @Expose
    private long hour;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("place")
    @Expose
    private String place;
    /**
     * A fractional value such as 5.5 is kept because the field is a double.
     */
    @SerializedName("tzone")
    @Expose
    private double tzone;
    @SerializedName("day")
    @Expose
    private long day;
    @SerializedName("lat")
    @Expose
    private double lat;
    @SerializedName("isChecked")
    @Expose
    private boolean isChecked = false;

    /**
     * Serialized under the JSON key isSelected while the field and accessors use the intake-form
     * name, so a search for either word must include the other.
     */
    @SerializedName("isSelected")
    @Expose
    private boolean isIntakeForm = false;
    /**
     * Gson calls this constructor, so both flags start false and stay false when their keys are
     * absent.
     */
    public Datum() {
    }

    /**
     * Unboxes isCheckedl into the primitive flag, so passing null throws NullPointerException; the
     * intake-form flag is not set here and stays false.
     */
    public Datum(long creationTime, long year, double lon, String gender, long updationTime, long userId, long min, long month, long hour, String name, long id, String place, double tzone, long day, double lat, Boolean isCheckedl) {
        this.creationTime = creationTime;
        this.year = year;
        this.lon = lon;
        this.gender = gender;
        this.updationTime = updationTime;
        this.userId = userId;
        this.min = min;
        this.month = month;
        this.hour = hour;
        this.name = name;
        this.id = id;
        this.place = place;
        this.tzone = tzone;
        this.day = day;
        this.lat = lat;
        this.isChecked = isCheckedl;
    }

    /**
     * Boxes the primitive flag, so the result is never null.
     */
    public Boolean getChecked() {
        return isChecked;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public long getDay() {
        return day;
    }

    public String getGender() {
        return gender;
    }

    public long getHour() {
        return hour;
    }

    public long getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public long getMin() {
        return min;
    }

    public long getMonth() {
        return month;
    }

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public double getTzone() {
        return tzone;
    }

    public long getUpdationTime() {
        return updationTime;
    }

    public long getUserId() {
        return userId;
    }

    public long getYear() {
        return year;
    }

    public boolean isIntakeForm() {
        return isIntakeForm;
    }

    /**
     * Unboxes the argument, so a null throws NullPointerException.
     */
    public void setChecked(Boolean checked) {
        this.isChecked = checked;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHour(long hour) {
        this.hour = hour;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntakeForm(boolean intakeForm) {
        isIntakeForm = intakeForm;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMin(long min) {
        this.min = min;
    }

    public void setMonth(long month) {
        this.month = month;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setTzone(double tzone) {
        this.tzone = tzone;
    }

    public void setUpdationTime(long updationTime) {
        this.updationTime = updationTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setYear(long year) {
        this.year = year;
    }
}
