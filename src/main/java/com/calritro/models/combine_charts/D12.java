/*
 * Gson target for one chart entry whose JSON keys are planet, planet_small, planet_small_deg,
 * planet_retro, sign and sign_name. The lists hold strings and sign is an integer; each accessor
 * reads or replaces one field without checks.
 */
package com.calritro.models.combine_charts;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class D12 {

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
     * A JSON sign such as 3 parses to Integer 3; a fractional value like 3.5 makes Gson throw a
     * JsonSyntaxException instead.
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

    /**
     * Stores the name without touching sign, so keeping the two consistent is up to the caller.
     */
    public void setSignName(String signName) {
        this.signName = signName;
    }
}
