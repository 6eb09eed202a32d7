/*
 * Top-level object that Gson fills from one JSON object with twenty keys, each mapped to a list of
 * entries: "sun", "moon", "chalit", "transit" and sixteen keys "d1" through "d60". It does no
 * processing itself. Parsed lists reach readers through the getters, and setters swap whole lists.
 * Any key missing from the JSON leaves its list null, so each list must be null-checked on its
 * own.
 */
package com.calritro.models.combine_charts;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class Data {

    @SerializedName("sun")
    @Expose
    private ArrayList<Sun> sun = null;
    @SerializedName("moon")
    @Expose
    private ArrayList<Moon> moon = null;
    @SerializedName("chalit")
    @Expose
    private ArrayList<Chalit> chalit = null;
    @SerializedName("transit")
    @Expose
    private ArrayList<Transit> transit = null;
    /**
     * Keys are matched by name, not by position, so neither the field order here nor the key order
     * in the JSON matters. By default Gson skips a JSON key with no matching field.
     */
    @SerializedName("d1")
    @Expose
    private ArrayList<D1> d1 = null;
    @SerializedName("d2")
    @Expose
    private ArrayList<D2> d2 = null;
    @SerializedName("d3")
    @Expose
    private ArrayList<D3> d3 = null;
    @SerializedName("d4")
    @Expose
    private ArrayList<D4> d4 = null;
    /**
     * The D7 and D9 element classes name their retrograde getter differently: D7 has
     * getPlanetRetro and D9 has getPlanet_retro.
     */
    @SerializedName("d7")
    @Expose
    private ArrayList<D7> d7 = null;
    @SerializedName("d9")
    @Expose
    private ArrayList<D9> d9 = null;
    @SerializedName("d10")
    @Expose
    private ArrayList<D10> d10 = null;
    @SerializedName("d12")
    @Expose
    private ArrayList<D12> d12 = null;
    @SerializedName("d16")
    @Expose
    private ArrayList<D16> d16 = null;
    @SerializedName("d20")
    @Expose
    private ArrayList<D20> d20 = null;
    @SerializedName("d24")
    @Expose
    private ArrayList<D24> d24 = null;
    @SerializedName("d27")
    @Expose
    private ArrayList<D27> d27 = null;
    @SerializedName("d30")
    @Expose
    private ArrayList<D30> d30 = null;
    /**
     * D40, D45 and D60 elements share the same six fields as Sun, Moon and Transit.
     */
    @SerializedName("d40")
    @Expose
    private ArrayList<D40> d40 = null;
    @SerializedName("d45")
    @Expose
    private ArrayList<D45> d45 = null;
    @SerializedName("d60")
    @Expose
    private ArrayList<D60> d60 = null;

    /**
     * Returns the live list. An empty JSON array gives an empty list, while null means the key was
     * missing or set to JSON null.
     */
    public ArrayList<Chalit> getChalit() {
        return chalit;
    }

    public ArrayList<D1> getD1() {
        return d1;
    }

    public ArrayList<D10> getD10() {
        return d10;
    }

    public ArrayList<D12> getD12() {
        return d12;
    }

    public ArrayList<D16> getD16() {
        return d16;
    }

    public ArrayList<D2> getD2() {
        return d2;
    }

    public ArrayList<D20> getD20() {
        return d20;
    }

    public ArrayList<D24> getD24() {
        return d24;
    }

    public ArrayList<D27> getD27() {
        return d27;
    }

    public ArrayList<D3> getD3() {
        return d3;
    }

    public ArrayList<D30> getD30() {
        return d30;
    }

    public ArrayList<D4> getD4() {
        return d4;
    }

    public ArrayList<D40> getD40() {
        return d40;
    }

    public ArrayList<D45> getD45() {
        return d45;
    }

    public ArrayList<D60> getD60() {
        return d60;
    }

    public ArrayList<D7> getD7() {
        return d7;
    }

    public ArrayList<D9> getD9() {
        return d9;
    }

    public ArrayList<Moon> getMoon() {
        return moon;
    }

    public ArrayList<Sun> getSun() {
        return sun;
    }

    public ArrayList<Transit> getTransit() {
        return transit;
    }

    /**
     * Setters store the reference without copying. Replacing a list does not affect a list a
     * caller already got through the getter.
     */
    public void setChalit(ArrayList<Chalit> chalit) {
        this.chalit = chalit;
    }

    public void setD1(ArrayList<D1> d1) {
        this.d1 = d1;
    }

    public void setD10(ArrayList<D10> d10) {
        this.d10 = d10;
    }

    public void setD12(ArrayList<D12> d12) {
        this.d12 = d12;
    }

    public void setD16(ArrayList<D16> d16) {
        this.d16 = d16;
    }

    public void setD2(ArrayList<D2> d2) {
        this.d2 = d2;
    }

    public void setD20(ArrayList<D20> d20) {
        this.d20 = d20;
    }

    public void setD24(ArrayList<D24> d24) {
        this.d24 = d24;
    }

    public void setD27(ArrayList<D27> d27) {
        this.d27 = d27;
    }

    public void setD3(ArrayList<D3> d3) {
        this.d3 = d3;
    }

    public void setD30(ArrayList<D30> d30) {
        this.d30 = d30;
    }

    public void setD4(ArrayList<D4> d4) {
        this.d4 = d4;
    }

    public void setD40(ArrayList<D40> d40) {
        this.d40 = d40;
    }

    public void setD45(ArrayList<D45> d45) {
        this.d45 = d45;
    }

    public void setD60(ArrayList<D60> d60) {
        this.d60 = d60;
    }

    public void setD7(ArrayList<D7> d7) {
        this.d7 = d7;
    }

    public void setD9(ArrayList<D9> d9) {
        this.d9 = d9;
    }

    public void setMoon(ArrayList<Moon> moon) {
        this.moon = moon;
    }

    public void setSun(ArrayList<Sun> sun) {
        this.sun = sun;
    }

    public void setTransit(ArrayList<Transit> transit) {
        // Setting a field to null makes its getter return null, just as a missing key would.
        this.transit = transit;
    }
}
