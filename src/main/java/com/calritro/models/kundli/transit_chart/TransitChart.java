/*
 * Holds one sign position of a chart, read from JSON by Gson: the sign number, the sign name, and
 * three string lists of planets under the keys planet, planet_small and planet_retro. The getters
 * return the live lists rather than copies, and the setters replace them outright.
 */
package com.calritro.models.kundli.transit_chart;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class TransitChart implements Serializable {
    @Expose
    @SerializedName("planet")
    private ArrayList<String> planet = null;
    @Expose
    @SerializedName("planet_small")
    private ArrayList<String> planetSmall = new ArrayList<>();
    @Expose
    @SerializedName("planet_retro")
    private ArrayList<String> planet_retro = new ArrayList<>();
    @Expose
    @SerializedName("sign")
    private long sign;
    @Expose
    @SerializedName("sign_name")
    private String signName;
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after compatible changes
     * to the class.
     */
    private final static long serialVersionUID = 6014387626237253387L;

    public ArrayList<String> getPlanet() {
        return planet;
    }

    public ArrayList<String> getPlanetSmall() {
        return planetSmall;
    }

    public ArrayList<String> getPlanet_retro() {
        return planet_retro;
    }

    public long getSign() {
        return sign;
    }

    public String getSignName() {
        return signName;
    }

    public void setPlanet(ArrayList<String> planet) {
        this.planet = planet;
    }

    public void setPlanetSmall(ArrayList<String> planetSmall) {
        this.planetSmall = planetSmall;
    }

    public void setPlanet_retro(ArrayList<String> planet_retro) {
        this.planet_retro = planet_retro;
    }

    public void setSign(long sign) {
        this.sign = sign;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }
}
