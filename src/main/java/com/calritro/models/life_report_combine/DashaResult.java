/*
 * Describes one entry in the dasha_result list of the combined life report: its start, end and
 * range as text, a heading and sub-heading, a result text, the planet name and number, and the
 * is_birth_dasha flag. Gson fills each field from the key in its annotation, and the accessors
 * pass values through unchanged.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DashaResult {

    /**
     * start, end and range stay as the strings that were sent; nothing here parses or orders them,
     * so any date comparison is left to the caller.
     */
    @SerializedName("end")
    @Expose
    private String end;
    @SerializedName("heading")
    @Expose
    private String heading;
    /**
     * Boxed Boolean, so it is null when the key is absent. Test it with
     * Boolean.TRUE.equals(getIsBirthDasha()) rather than unboxing it in a condition.
     */
    @SerializedName("is_birth_dasha")
    @Expose
    private Boolean isBirthDasha;
    @SerializedName("planet")
    @Expose
    private String planet;
    @SerializedName("planet_num")
    @Expose
    private Integer planetNum;
    @SerializedName("range")
    @Expose
    private String range;
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("sub_heading")
    @Expose
    private String subHeading;

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public Boolean getIsBirthDasha() {
        return isBirthDasha;
    }

    public void setIsBirthDasha(Boolean isBirthDasha) {
        this.isBirthDasha = isBirthDasha;
    }

    public String getPlanet() {
        return planet;
    }

    public void setPlanet(String planet) {
        this.planet = planet;
    }

    public Integer getPlanetNum() {
        return planetNum;
    }

    public void setPlanetNum(Integer planetNum) {
        this.planetNum = planetNum;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

}
