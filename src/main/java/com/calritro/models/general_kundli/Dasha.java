/*
 * Binds one element of AllMahadasha's "dashas" array: five strings and one Integer under
 * "planet_num". Gson fills these fields, and the accessors only pass them through.
 */
package com.calritro.models.general_kundli;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Dasha {

    /**
     * Start and end stay as raw strings, with no date parsing or ordering check, so comparing them
     * is up to the caller.
     */
    @SerializedName("end")
    @Expose
    private String end;
    @SerializedName("planet")
    @Expose
    private String planet;
    /**
     * Boxed: null when the key is absent, and unboxing that null throws NullPointerException.
     */
    @SerializedName("planet_num")
    @Expose
    private Integer planetNum;
    @SerializedName("planet_sequence")
    @Expose
    private String planetSequence;
    @SerializedName("planet_small")
    @Expose
    private String planetSmall;
    @SerializedName("start")
    @Expose
    private String start;

    public String getEnd() {
        return end;
    }

    public String getPlanet() {
        return planet;
    }

    public Integer getPlanetNum() {
        return planetNum;
    }

    public String getPlanetSequence() {
        return planetSequence;
    }

    public String getPlanetSmall() {
        return planetSmall;
    }

    public String getStart() {
        return start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setPlanet(String planet) {
        this.planet = planet;
    }

    public void setPlanetNum(Integer planetNum) {
        this.planetNum = planetNum;
    }

    public void setPlanetSequence(String planetSequence) {
        this.planetSequence = planetSequence;
    }

    public void setPlanetSmall(String planetSmall) {
        this.planetSmall = planetSmall;
    }

    public void setStart(String start) {
        this.start = start;
    }

}
