/*
 * Carries a user's birth details plus a seq list as a request body that Gson turns into JSON under
 * the annotated keys. Every date, time and coordinate is a String, so it is sent as a JSON string;
 * for example, hour "9" becomes "hour":"9" rather than a number. Values come in through the
 * constructor and can be changed with setters before serialization.
 */
package com.calritro.models.kundli.SaveKundli;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class DashaKundliRequest implements Serializable {

@SerializedName("userId")
private String userId;

@SerializedName("name")
private String name;
@SerializedName("gender")
private String gender;
@SerializedName("tzone")
private String tzone;
@SerializedName("place")
private String place;

@SerializedName("hour")
private String hour;

@SerializedName("min")
private String min;
@SerializedName("day")
private String day;
@SerializedName("month")
private String month;
@SerializedName("year")
private String year;

@SerializedName("lat")
private String lat;
@SerializedName("lon")
private String lon;

/**
 * Stored by reference, so changes the caller makes to the list after construction show up in the
 * serialized seq array.
 */
@SerializedName("seq")
private ArrayList<Integer> seq;

/**
 * Parameters follow neither the field order nor the JSON key order, and twelve of them are
 * Strings, so swapped arguments still compile; for instance, a latitude given in the fourth slot
 * is sent under lon. Callers must match this exact order.
 */
public DashaKundliRequest(String min, String name, String day, String lon, String tzone, String hour, String lat, String gender, String month, String userId, String year, String place, ArrayList<Integer> seq) {
    new ArrayList<>();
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
    this.seq = seq;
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

public ArrayList<Integer> getSeq() {
return seq;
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

public void setSeq(ArrayList<Integer> seq) {
this.seq = seq;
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
