/*
 * Carries seven lord names read from a JSON object, each mapped by Gson from the snake_case key in
 * its @SerializedName and exposed through plain getters and setters with no checks or derived
 * values.
 */
package com.calritro.models.general_kundli;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class KpSign {

    /**
     * Every field starts as an empty string, so a key missing from the JSON reads back as ""
     * rather than null; an explicit JSON null still overwrites it with null.
     */
    @SerializedName("moon_sign_lord")
    @Expose
    private String moonSignLord = "";
    @SerializedName("day_lord")
    @Expose
    private String dayLord = "";
    @SerializedName("moon_star_lord")
    @Expose
    private String moonStarLord = "";
    @SerializedName("asc_star_lord")
    @Expose
    private String ascStarLord = "";
    @SerializedName("asc_sign_lord")
    @Expose
    private String ascSignLord = "";
    @SerializedName("moon_sub_lord")
    @Expose
    private String moonSubLord = "";
    @SerializedName("asc_sub_lord")
    @Expose
    private String ascSubLord = "";

    /**
     * Getters return the stored value as is, and setters accept null, so callers cannot assume
     * non-empty text.
     */
    public String getAscSignLord() {
        return ascSignLord;
    }

    public String getAscStarLord() {
        return ascStarLord;
    }

    public String getAscSubLord() {
        return ascSubLord;
    }

    public String getDayLord() {
        return dayLord;
    }

    public String getMoonSignLord() {
        return moonSignLord;
    }

    public String getMoonStarLord() {
        return moonStarLord;
    }

    public String getMoonSubLord() {
        return moonSubLord;
    }

    public void setAscSignLord(String ascSignLord) {
        this.ascSignLord = ascSignLord;
    }

    public void setAscStarLord(String ascStarLord) {
        this.ascStarLord = ascStarLord;
    }

    public void setAscSubLord(String ascSubLord) {
        this.ascSubLord = ascSubLord;
    }

    public void setDayLord(String dayLord) {
        this.dayLord = dayLord;
    }

    public void setMoonSignLord(String moonSignLord) {
        this.moonSignLord = moonSignLord;
    }

    public void setMoonStarLord(String moonStarLord) {
        this.moonStarLord = moonStarLord;
    }

    public void setMoonSubLord(String moonSubLord) {
        this.moonSubLord = moonSubLord;
    }
}
