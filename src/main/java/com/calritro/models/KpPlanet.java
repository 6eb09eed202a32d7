/*
 * Gson-mapped record for one planet's placement, pairing numeric codes with display names for the
 * planet, sign, star and sub levels. Snake-case JSON keys map to camel-case fields through
 * @SerializedName, and @Keep preserves them for reflection. Not every code has a name: cusp and
 * sub carry only numbers, and sign lord carries only a name. Every numeric field is a primitive
 * int, so a key missing from the JSON reads as 0.
 */
package com.calritro.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class KpPlanet {

    /**
     * No matching name field exists for cusp; only the number is kept.
     */
    @SerializedName("cusp")
    @Expose
    private int cusp;
    @SerializedName("planet")
    @Expose
    private int planet;
    @SerializedName("planet_name")
    @Expose
    private String planetName;
    @SerializedName("sign")
    @Expose
    private int sign;
    /**
     * Only the name is mapped for the sign lord; there is no numeric counterpart like starLord or
     * subLord.
     */
    @SerializedName("sign_lord_name")
    @Expose
    private String signLordName;
    @SerializedName("sign_name")
    @Expose
    private String signName;
    @SerializedName("star")
    @Expose
    private int star;
    @SerializedName("star_lord")
    @Expose
    private int starLord;
    @SerializedName("star_lord_name")
    @Expose
    private String starLordName;
    @SerializedName("star_name")
    @Expose
    private String starName;
    /**
     * Numeric only; the sub's lord has both a number (subLord) and a name (subLordName).
     */
    @SerializedName("sub")
    @Expose
    private int sub;
    @SerializedName("sub_lord")
    @Expose
    private int subLord;
    @SerializedName("sub_lord_name")
    @Expose
    private String subLordName;

    public int getCusp() {
        return cusp;
    }

    public int getPlanet() {
        return planet;
    }

    public String getPlanetName() {
        return planetName;
    }

    public int getSign() {
        return sign;
    }

    public String getSignLordName() {
        return signLordName;
    }

    public String getSignName() {
        return signName;
    }

    public int getStar() {
        return star;
    }

    public int getStarLord() {
        return starLord;
    }

    public String getStarLordName() {
        return starLordName;
    }

    public String getStarName() {
        return starName;
    }

    public int getSub() {
        return sub;
    }

    public int getSubLord() {
        return subLord;
    }

    public String getSubLordName() {
        return subLordName;
    }

    public void setCusp(int cusp) {
        this.cusp = cusp;
    }

    public void setPlanet(int planet) {
        this.planet = planet;
    }

    public void setPlanetName(String planetName) {
        this.planetName = planetName;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public void setSignLordName(String signLordName) {
        this.signLordName = signLordName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setStarLord(int starLord) {
        this.starLord = starLord;
    }

    public void setStarLordName(String starLordName) {
        this.starLordName = starLordName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    public void setSubLord(int subLord) {
        this.subLord = subLord;
    }

    public void setSubLordName(String subLordName) {
        this.subLordName = subLordName;
    }
}
