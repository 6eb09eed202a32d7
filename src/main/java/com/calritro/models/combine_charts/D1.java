/*
 * Gson model for one chart entry with the JSON keys planet, planet_small, planet_small_deg,
 * planet_retro, sign and sign_name. Parsing sets the fields directly by reflection; the accessors
 * only read or swap a field.
 */
package com.calritro.models.combine_charts;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class D1 {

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
    @SerializedName("sign")
    @Expose
    private Integer sign;

    public ArrayList<String> getPlanet() {
        return planet;
    }

    public ArrayList<String> getPlanetSmall() {
        return planetSmall;
    }

    /**
     * Returns planetRetro under the name getPlanet_retro, unlike the getPlanetRetro used by the
     * other chart classes, while the setter here is still setPlanetRetro.
     */
    public ArrayList<String> getPlanet_retro() {
        return planetRetro;
    }

    public ArrayList<String> getPlanet_small_deg() {
        return planet_small_deg;
    }

    public Integer getSign() {
        return sign;
    }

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
