/*
 * Holds a description and nine integer lists read by Gson from uppercase JSON keys, seven planet
 * lists plus ASC and SAV; getters and setters pass the list references straight through without
 * copying or checking their lengths.
 */
package com.calritro.models.kundli.AstroDetails;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Astavargaa {

    /**
     * The JSON key, not the field name, drives mapping, so the odd field casing (aSC, jUPITER)
     * does not matter, but the key must match case exactly; an absent key leaves the list null, so
     * callers must null-check before iterating.
     */
    @SerializedName("ASC")
    @Expose
    private List<Integer> aSC = null;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("JUPITER")
    @Expose
    private List<Integer> jUPITER = null;
    @SerializedName("MARS")
    @Expose
    private List<Integer> mARS = null;
    @SerializedName("MERCURY")
    @Expose
    private List<Integer> mERCURY = null;
    @SerializedName("MOON")
    @Expose
    private List<Integer> mOON = null;
    @SerializedName("SATURN")
    @Expose
    private List<Integer> sATURN = null;
    @SerializedName("SAV")
    @Expose
    private List<Integer> sAV = null;
    @SerializedName("SUN")
    @Expose
    private List<Integer> sUN = null;
    @SerializedName("VENUS")
    @Expose
    private List<Integer> vENUS = null;

    /**
     * Returns the live list, so adding or removing elements through it changes this object's
     * state.
     */
    public List<Integer> getASC() {
        return aSC;
    }

    public String getDescription() {
        return description;
    }

    public List<Integer> getJUPITER() {
        return jUPITER;
    }

    public List<Integer> getMARS() {
        return mARS;
    }

    public List<Integer> getMERCURY() {
        return mERCURY;
    }

    public List<Integer> getMOON() {
        return mOON;
    }

    public List<Integer> getSATURN() {
        return sATURN;
    }

    public List<Integer> getSAV() {
        return sAV;
    }

    public List<Integer> getSUN() {
        return sUN;
    }

    public List<Integer> getVENUS() {
        return vENUS;
    }

    /**
     * Stores the caller's list by reference; later changes to that list show through the getter.
     */
    public void setASC(List<Integer> aSC) {
        this.aSC = aSC;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setJUPITER(List<Integer> jUPITER) {
        this.jUPITER = jUPITER;
    }

    public void setMARS(List<Integer> mARS) {
        this.mARS = mARS;
    }

    public void setMERCURY(List<Integer> mERCURY) {
        this.mERCURY = mERCURY;
    }

    public void setMOON(List<Integer> mOON) {
        this.mOON = mOON;
    }

    public void setSATURN(List<Integer> sATURN) {
        this.sATURN = sATURN;
    }

    public void setSAV(List<Integer> sAV) {
        this.sAV = sAV;
    }

    public void setSUN(List<Integer> sUN) {
        this.sUN = sUN;
    }

    public void setVENUS(List<Integer> vENUS) {
        this.vENUS = vENUS;
    }
}
