/*
 * Gathers the sections of the combined life report returned as JSON: the ascendant, lists of
 * combinations, dasha results and planet reports, and the gemstone, kalsharpa and manglik detail
 * objects. Gson fills each field from the key in its annotation, and the getters return the stored
 * objects, so a caller walks from here into the nested models. Sections missing from the JSON stay
 * null.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Data {

    @SerializedName("ascendant")
    @Expose
    private Ascendant ascendant;
    /**
     * Lists start null rather than empty, so an omitted combination, dasha_result or planet_report
     * key gives null, while an empty JSON array gives an empty list.
     */
    @SerializedName("combination")
    @Expose
    private List<Combination> combination = null;
    @SerializedName("dasha_result")
    @Expose
    private List<DashaResult> dashaResult = null;
    /**
     * The key gemstone_recommendation is bound to a field and accessors named
     * GemstoneRecommendedModel. The field name can change freely, but the annotation value must
     * keep matching the JSON.
     */
    @SerializedName("gemstone_recommendation")
    @Expose
    private GemstoneRecommendedModel gemstoneRecommendedModel;
    @SerializedName("kalsharpa_dtls")
    @Expose
    private KalsharpaDtls kalsharpaDtls;
    @SerializedName("manglik_dtls")
    @Expose
    private ManglikDtls manglikDtls;
    @SerializedName("planet_report")
    @Expose
    private List<PlanetReport> planetReport = null;

    public Ascendant getAscendant() {
        return ascendant;
    }

    public void setAscendant(Ascendant ascendant) {
        this.ascendant = ascendant;
    }

    public List<Combination> getCombination() {
        return combination;
    }

    public void setCombination(List<Combination> combination) {
        this.combination = combination;
    }

    public List<DashaResult> getDashaResult() {
        return dashaResult;
    }

    public void setDashaResult(List<DashaResult> dashaResult) {
        this.dashaResult = dashaResult;
    }

    public GemstoneRecommendedModel getGemstoneRecommendedModel() {
        return gemstoneRecommendedModel;
    }

    public void setGemstoneRecommendedModel(GemstoneRecommendedModel gemstoneRecommendedModel) {
        this.gemstoneRecommendedModel = gemstoneRecommendedModel;
    }

    public KalsharpaDtls getKalsharpaDtls() {
        return kalsharpaDtls;
    }

    public void setKalsharpaDtls(KalsharpaDtls kalsharpaDtls) {
        this.kalsharpaDtls = kalsharpaDtls;
    }

    public ManglikDtls getManglikDtls() {
        return manglikDtls;
    }

    public void setManglikDtls(ManglikDtls manglikDtls) {
        this.manglikDtls = manglikDtls;
    }

    public List<PlanetReport> getPlanetReport() {
        return planetReport;
    }

    public void setPlanetReport(List<PlanetReport> planetReport) {
        this.planetReport = planetReport;
    }

}
