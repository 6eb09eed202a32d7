/*
 * Place record that Gson reads and writes under the JSON keys in the annotations, so a renamed
 * field must keep its SerializedName. getName and setName use the same city field as getCity and
 * setCity: there is no separate name, and setting either one changes both. The coordinates are
 * boxed Double, so a place without them returns null, and unboxing that into a double throws.
 */
package com.calritro.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A place picked in the place search: its names (its name is its city), coordinates and time
 * zone. Passed between screens as the "location_detail" extra and sent in a CityRequest.
 */
@Keep
public class GoogleAddressModel implements Serializable {

    /**
     * Fixed so that a serialized copy passed between screens still reads after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("district")
    private String district;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("countryCode")
    private String countryCode;
    /**
     * Boxed so that missing coordinates stay null instead of 0.0, which would be a real point on
     * the map.
     */
    @Expose
    @SerializedName("lat")
    private Double lat;
    @Expose
    @SerializedName("lon")
    private Double lon;
    @Expose
    @SerializedName("timezone")
    private String timezone;
    @Expose
    @SerializedName("timezoneOffset")
    private String timezoneOffset;
    /**
     * A reply without this key leaves it false.
     */
    @Expose
    @SerializedName("isNew")
    private boolean isNew;

    /**
     * Alias for the city, the same value as getCity.
     */
    public String getName() {
        return city;
    }

    public void setName(String name) {
        this.city = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getTimezoneOffset() {
        return timezoneOffset;
    }

    public void setTimezoneOffset(String timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
