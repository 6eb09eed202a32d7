/*
 * Holds one dasha period read from JSON by Gson: its planet name and number, a birth flag, and
 * start and end kept as unparsed strings.
 */
package com.calritro.models.general_kundli;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MajorDashaDtl {

    @SerializedName("end")
    @Expose
    private String end;
    /**
     * Boxed Boolean stays null when the key is absent, so unboxing getIsBirthDasha() in a
     * condition throws NullPointerException.
     */
    @SerializedName("is_birth_dasha")
    @Expose
    private Boolean isBirthDasha;
    @SerializedName("planet")
    @Expose
    private String planet;
    /**
     * Integer, not int, so a missing number reads as null instead of 0.
     */
    @SerializedName("planet_num")
    @Expose
    private Integer planetNum;
    @SerializedName("start")
    @Expose
    private String start;

    public String getEnd() {
        return end;
    }

    public Boolean getIsBirthDasha() {
        return isBirthDasha;
    }

    public String getPlanet() {
        return planet;
    }

    public Integer getPlanetNum() {
        return planetNum;
    }

    public String getStart() {
        return start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setIsBirthDasha(Boolean isBirthDasha) {
        this.isBirthDasha = isBirthDasha;
    }

    public void setPlanet(String planet) {
        this.planet = planet;
    }

    public void setPlanetNum(Integer planetNum) {
        this.planetNum = planetNum;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
