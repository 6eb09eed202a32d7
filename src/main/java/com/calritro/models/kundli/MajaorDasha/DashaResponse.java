/*
 * Receives a dasha list response from Gson: dashas holds typed Dasha entries, major_dashas is left
 * untyped, and planet is a plain string.
 */
package com.calritro.models.kundli.MajaorDasha;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class DashaResponse {

/**
 * Starts empty, so a response without this key yields an empty list rather than null.
 */
@SerializedName("dashas")
private ArrayList<Dasha> dashas = new ArrayList<>();
@SerializedName("major_dashas")
private ArrayList<Object> majorDashas;
@SerializedName("planet")
private String planet = "";

public ArrayList<Dasha> getDashas() {
return dashas;
}

public ArrayList<Object> getMajorDashas() {
return majorDashas;
}

public String getPlanet() {
return planet;
}

public void setDashas(ArrayList<Dasha> dashas) {
this.dashas = dashas;
}

public void setMajorDashas(ArrayList<Object> majorDashas) {
this.majorDashas = majorDashas;
}

public void setPlanet(String planet) {
this.planet = planet;
}

}
