/*
 * Represents one entry of the combination list in the combined life report, with four text fields
 * and an Integer flag read by Gson from the keys named in the annotations. The accessors pass
 * values through unchanged.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Combination {

    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Boxed, so an absent or null flag stays null; comparing it with == to an int unboxes it and
     * throws NullPointerException in that case.
     */
    @SerializedName("flag")
    @Expose
    private Integer flag;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("quality")
    @Expose
    private String quality;
    @SerializedName("result")
    @Expose
    private String result;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
