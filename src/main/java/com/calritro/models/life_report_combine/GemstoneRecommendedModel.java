/*
 * Groups the gemstone_recommendation section: a list of gemstone names plus the fortune, life and
 * luck blocks, which share one five-field shape. Gson fills the fields from the annotated keys,
 * and any part absent from the JSON stays null.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class GemstoneRecommendedModel {

    @SerializedName("fortune")
    @Expose
    private Fortune fortune;
    @SerializedName("gemstone_list")
    @Expose
    private List<String> gemstoneList = null;
    @SerializedName("life")
    @Expose
    private Life life;
    @SerializedName("luck")
    @Expose
    private Luck luck;

    public Fortune getFortune() {
        return fortune;
    }

    public void setFortune(Fortune fortune) {
        this.fortune = fortune;
    }

    public List<String> getGemstoneList() {
        return gemstoneList;
    }

    public void setGemstoneList(List<String> gemstoneList) {
        this.gemstoneList = gemstoneList;
    }

    public Life getLife() {
        return life;
    }

    public void setLife(Life life) {
        this.life = life;
    }

    public Luck getLuck() {
        return luck;
    }

    public void setLuck(Luck luck) {
        this.luck = luck;
    }

}
