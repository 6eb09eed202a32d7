/*
 * Carries one chart entry parsed by Gson: the "planet", "planet_small", "planet_small_deg" and
 * "planet_retro" string lists, and the integer "sign" with its "sign_name". The accessors pass
 * field references straight through, with no validation or copying.
 */
package com.calritro.models.combine_charts;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class D45 {

    @SerializedName("planet")
    @Expose
    private ArrayList<String> planet = null;
    @SerializedName("planet_small")
    @Expose
    private ArrayList<String> planetSmall = null;
    @SerializedName("planet_small_deg")
    @Expose
    private ArrayList<String> planet_small_deg = null;
    @SerializedName("planet_retro")
    @Expose
    private ArrayList<String> planetRetro = null;
    @SerializedName("sign")
    @Expose
    private Integer sign;
    @SerializedName("sign_name")
    @Expose
    private String signName;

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

    public String getSignName() {
        return signName;
    }

    public void setPlanet(ArrayList<String> planet) {
        // Stores the given reference as is. A later change to the caller's list shows through
        // getPlanet.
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
