/*
 * Read-only place record that Gson fills from the keys city, state, country, lat, lon and tzone.
 * With no setters, its values come only from parsed JSON.
 */
package com.calritro.models.recently_searched_places;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A birth place the user picked before: where it is and its time zone offset. */
@Keep
public class RecentlySearchPlacesModel implements Serializable {

    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("lat")
    @Expose
    private double lat;
    @SerializedName("lon")
    @Expose
    private double lon;
    /**
     * Primitive doubles, so a key missing from the reply reads as 0.0 and never as null. tzone
     * holds a number, not a zone name.
     */
    @SerializedName("tzone")
    @Expose
    private double tzone;

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public double getTzone() {
        return tzone;
    }
}
