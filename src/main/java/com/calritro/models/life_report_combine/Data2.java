/*
 * Holds the second part of the combined life report: the rudraksha_recommendation and
 * saturn_sadesati sections, each read by Gson into its own model and returned unchanged by the
 * getters. A section absent from the JSON stays null.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Data2 {

    @SerializedName("rudraksha_recommendation")
    @Expose
    private Rudraksha rudraksha;

    @SerializedName("saturn_sadesati")
    @Expose
    private SadesatiModel sadesatiModel;

    public Rudraksha getRudraksha() {
        return rudraksha;
    }

    public void setRudraksha(Rudraksha rudraksha) {
        this.rudraksha = rudraksha;
    }

    public SadesatiModel getSadesatiModel() {
        return sadesatiModel;
    }

    public void setSadesatiModel(SadesatiModel sadesatiModel) {
        this.sadesatiModel = sadesatiModel;
    }
}
