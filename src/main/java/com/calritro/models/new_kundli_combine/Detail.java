/*
 * Carries the birth details sent to save a kundli: the date and time parts, the place with
 * latitude, longitude and time zone, the name, the gender and the user id. All of them are kept as
 * strings, so Gson writes each one as a quoted JSON string. Objects are built through the
 * constructor and then placed in SaveKundliRequestNew or SaveKundliRequestNew2 as their "detail"
 * field.
 */
package com.calritro.models.new_kundli_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Detail {

@SerializedName("day")
@Expose
private String day;
@SerializedName("gender")
@Expose
private String gender;
@SerializedName("hour")
@Expose
private String hour;
@SerializedName("lat")
@Expose
private String lat;
@SerializedName("lon")
@Expose
private String lon;
@SerializedName("min")
@Expose
private String min;
@SerializedName("month")
@Expose
private String month;
@SerializedName("name")
@Expose
private String name;
@SerializedName("place")
@Expose
private String place;
@SerializedName("sec")
@Expose
private String sec;
@SerializedName("tzone")
@Expose
private String tzone;
@SerializedName("userId")
@Expose
private String userId;
/**
 * This is the only field the constructor does not set. It stays null unless setWeekday is called,
 * and Gson's default settings leave null fields out of the JSON it writes.
 */
@SerializedName("weekday")
@Expose
private String weekday;
@SerializedName("year")
@Expose
private String year;

/**
 * The thirteen String parameters follow the alphabetical order of the field names rather than date
 * and time order, so a call reads day, gender, hour, lat, lon, min, month and so on. Since every
 * parameter is a String, swapping two arguments still compiles and shows up only in the sent data.
 */
public Detail(String day, String gender, String hour, String lat, String lon, String min, String month, String name, String place, String sec, String tzone, String userId, String year) {
    this.day = day;
    this.gender = gender;
    this.hour = hour;
    this.lat = lat;
    this.lon = lon;
    this.min = min;
    this.month = month;
    this.name = name;
    this.place = place;
    this.sec = sec;
    this.tzone = tzone;
    this.userId = userId;
    this.year = year;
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

public String getSec() {
return sec;
}

public String getTzone() {
return tzone;
}

public String getUserId() {
return userId;
}

public String getWeekday() {
return weekday;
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

public void setSec(String sec) {
this.sec = sec;
}

public void setTzone(String tzone) {
this.tzone = tzone;
}

public void setUserId(String userId) {
this.userId = userId;
}

public void setWeekday(String weekday) {
this.weekday = weekday;
}

public void setYear(String year) {
this.year = year;
}

}
