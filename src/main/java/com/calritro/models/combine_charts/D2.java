/*
 * Gson model for one chart entry carrying the planet, planet_small, planet_small_deg and
 * planet_retro string lists and a sign number with sign_name. Each getter returns the field as
 * stored and each setter replaces it, with no validation between them.
 */
package com.calritro.models.combine_charts;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class D2 {

    @SerializedName("planet_small")
    @Expose
    private ArrayList<String> planetSmall = null;

    @SerializedName("planet_retro")
    @Expose
    private ArrayList<String> planetRetro = null;

    @SerializedName("planet_small_deg")
    @Expose
    private ArrayList<String> planet_small_deg = null;

    @SerializedName("planet")
    @Expose
    private ArrayList<String> planet = null;
    @SerializedName("sign_name")
    @Expose
    private String signName;
    /**
     * Integer, not int, so an absent sign stays null; comparing it with an int literal unboxes it
     * and throws NullPointerException when it is null.
     */
    @SerializedName("sign")
    @Expose
    private Integer sign;

    public ArrayList<String> getPlanet() {
        return planet;
    }

    public ArrayList<String> getPlanetRetro() {
        return planetRetro;
    }

    public ArrayList<String> getPlanetSmall() {
        return planetSmall;
    }

    public ArrayList<String> getPlanet_small_deg() {
        return planet_small_deg;
    }

    public Integer getSign() {
        return sign;
    }

    /**
     * May return null when the JSON had no sign_name key.
     */
    public String getSignName() {
        return signName;
    }

    public void setPlanet(ArrayList<String> planet) {
        this.planet = planet;
    }

    public void setPlanetRetro(ArrayList<String> planetRetro) {
        this.planetRetro = planetRetro;
    }

    public void setPlanetSmall(ArrayList<String> planetSmall) {
        this.planetSmall = planetSmall;
    }

    public void setPlanet_small_deg(ArrayList<String> planet_small_deg) {
        this.planet_small_deg = planet_small_deg;
    }

    public void setSign(Integer sign) {
        this.sign = sign;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }
}
