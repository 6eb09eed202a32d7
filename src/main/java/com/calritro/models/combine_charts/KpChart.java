/*
 * Describes one cusp row parsed by Gson: the cusp number, a degree, a numeric sign with its name,
 * the sign, star and sub lord names, and the same four planet string lists as the other chart
 * entries. The accessors read or replace fields directly. Nothing is range-checked or derived
 * here.
 */
package com.calritro.models.combine_charts;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class KpChart {

    /**
     * "cusp" and "degree" are primitives, so a missing key leaves 0 or 0.0, which looks the same
     * as a real zero. "sign" is an Integer and stays null instead.
     */
    @SerializedName("cusp")
    @Expose
    private int cusp;
    /**
     * Stored exactly as parsed, with no rounding or normalization.
     */
    @SerializedName("degree")
    @Expose
    private double degree;
    @SerializedName("sign")
    @Expose
    private Integer sign;
    /**
     * The three lord names are plain strings and stay null when their keys are absent.
     */
    @SerializedName("sign_lord_name")
    @Expose
    private String signLordName;
    @SerializedName("sign_name")
    @Expose
    private String signName;
    @SerializedName("star_lord_name")
    @Expose
    private String starLordName;
    @SerializedName("sub_lord_name")
    @Expose
    private String subLordName;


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

    /**
     * Returns 0 both for cusp 0 and for a missing "cusp" key.
     */
    public int getCusp() {
        return cusp;
    }

    public double getDegree() {
        return degree;
    }

    public ArrayList<String> getPlanet() {
        return planet;
    }

    public ArrayList<String> getPlanetSmall() {
        return planetSmall;
    }

    /**
     * The "planet_retro" list is read through getPlanet_retro but written through setPlanetRetro,
     * so look for both names when renaming.
     */
    public ArrayList<String> getPlanet_retro() {
        return planetRetro;
    }

    public ArrayList<String> getPlanet_small_deg() {
        return planet_small_deg;
    }

    /**
     * Can return null, so check before unboxing.
     */
    public Integer getSign() {
        return sign;
    }

    public String getSignLordName() {
        return signLordName;
    }

    public String getSignName() {
        return signName;
    }

    public String getStarLordName() {
        return starLordName;
    }

    public String getSubLordName() {
        return subLordName;
    }

    public void setCusp(int cusp) {
        this.cusp = cusp;
    }

    public void setDegree(double degree) {
        this.degree = degree;
    }

    public void setPlanet(ArrayList<String> planet) {
        this.planet = planet;
    }

    /**
     * Stores the caller's list reference without copying.
     */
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

    public void setSignLordName(String signLordName) {
        this.signLordName = signLordName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setStarLordName(String starLordName) {
        this.starLordName = starLordName;
    }

    public void setSubLordName(String subLordName) {
        this.subLordName = subLordName;
    }
}
