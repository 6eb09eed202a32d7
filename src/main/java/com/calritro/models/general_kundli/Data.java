/*
 * Sits at the top of a parsed tree. From one JSON object Gson builds AstroDtls, BirthDtls, the
 * AllMahadasha list (which in turn holds Dasha lists), and further lists and an object under the
 * kp_ keys. Collections are declared as ArrayList, so Gson creates that class and the setters
 * accept only it. Every field stays null when its key is absent, and no accessor copies or checks
 * anything.
 */
package com.calritro.models.general_kundli;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calritro.models.KpPlanet;
import com.calritro.models.combine_charts.KpChart;

import java.util.ArrayList;

@Keep
public class Data {

    @SerializedName("all_mahadasha")
    @Expose
    private ArrayList<AllMahadasha> allMahadasha = null;
    @SerializedName("astro_dtls")
    @Expose
    private AstroDtls astroDtls;
    @SerializedName("birth_dtls")
    @Expose
    private BirthDtls birthDtls;
    @SerializedName("major_dasha_dtls")
    @Expose
    private ArrayList<MajorDashaDtl> majorDashaDtls = null;
    @SerializedName("planet_ext_dtls")
    @Expose
    private ArrayList<PlanetExtDtl> planetExtDtls = null;

    /**
     * These three fields have no private modifier, so other classes in this package can read and
     * write them directly, bypassing the setters.
     */
    @SerializedName("kp_planet")
    @Expose
    ArrayList<KpPlanet> kpPlanetList = null;
    @SerializedName("kp_cusps")
    @Expose
    ArrayList<KpChart> kpChartList = null;
    /**
     * Unlike the two kp_ lists above, this key maps to a single object, not an array.
     */
    @SerializedName("kp_ruling_planets")
    @Expose
    KpSign kpSign = null;

    public ArrayList<AllMahadasha> getAllMahadasha() {
        return allMahadasha;
    }

    public AstroDtls getAstroDtls() {
        return astroDtls;
    }

    public BirthDtls getBirthDtls() {
        return birthDtls;
    }

    public ArrayList<KpChart> getKpChartList() {
        return kpChartList;
    }

    public ArrayList<KpPlanet> getKpPlanetList() {
        return kpPlanetList;
    }

    public KpSign getKpSign() {
        return kpSign;
    }

    public ArrayList<MajorDashaDtl> getMajorDashaDtls() {
        return majorDashaDtls;
    }

    public ArrayList<PlanetExtDtl> getPlanetExtDtls() {
        return planetExtDtls;
    }

    public void setAllMahadasha(ArrayList<AllMahadasha> allMahadasha) {
        this.allMahadasha = allMahadasha;
    }

    public void setAstroDtls(AstroDtls astroDtls) {
        this.astroDtls = astroDtls;
    }

    public void setBirthDtls(BirthDtls birthDtls) {
        this.birthDtls = birthDtls;
    }

    public void setKpChartList(ArrayList<KpChart> kpChartList) {
        this.kpChartList = kpChartList;
    }

    public void setKpPlanetList(ArrayList<KpPlanet> kpPlanetList) {
        this.kpPlanetList = kpPlanetList;
    }

    public void setKpSign(KpSign kpSign) {
        this.kpSign = kpSign;
    }

    public void setMajorDashaDtls(ArrayList<MajorDashaDtl> majorDashaDtls) {
        this.majorDashaDtls = majorDashaDtls;
    }

    public void setPlanetExtDtls(ArrayList<PlanetExtDtl> planetExtDtls) {
        this.planetExtDtls = planetExtDtls;
    }
}
