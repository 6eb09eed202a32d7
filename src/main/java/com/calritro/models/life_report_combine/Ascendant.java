/*
 * Holds the lagna section of the combined life report: the lagna number and name and a list of
 * Result entries, all filled by Gson from the keys in the annotations.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Ascendant {

    @SerializedName("lagna")
    @Expose
    private Integer lagna;
    @SerializedName("lagna_name")
    @Expose
    private String lagnaName;
    /**
     * Stays null until the JSON supplies the result key, so callers must check it before
     * iterating.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result = null;

    public Integer getLagna() {
        return lagna;
    }

    public void setLagna(Integer lagna) {
        this.lagna = lagna;
    }

    public String getLagnaName() {
        return lagnaName;
    }

    public void setLagnaName(String lagnaName) {
        this.lagnaName = lagnaName;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

}
