/*
 * Binds a JSON object made of planet, start and end strings and a nested "dashas" array. Gson
 * turns each array element into a Dasha, so this type sits one level above Dasha in the parsed
 * tree.
 */
package com.calritro.models.general_kundli;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AllMahadasha {

    /**
     * Null, not an empty list, when the key is absent.
     */
    @SerializedName("dashas")
    @Expose
    private List<Dasha> dashas = null;
    @SerializedName("end")
    @Expose
    private String end;
    @SerializedName("planet")
    @Expose
    private String planet;
    @SerializedName("start")
    @Expose
    private String start;

    public List<Dasha> getDashas() {
        return dashas;
    }

    public String getEnd() {
        return end;
    }

    public String getPlanet() {
        return planet;
    }

    public String getStart() {
        return start;
    }

    public void setDashas(List<Dasha> dashas) {
        this.dashas = dashas;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setPlanet(String planet) {
        this.planet = planet;
    }

    public void setStart(String start) {
        this.start = start;
    }

}
