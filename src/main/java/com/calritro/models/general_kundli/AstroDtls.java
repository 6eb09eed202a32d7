/*
 * Holds a flat set of JSON values for Gson: one Integer under "Charan" and strings for every other
 * key, each bound by @SerializedName to its exact spelling. The keys mix snake_case such as
 * "ascendant_lord", capitalised words such as "Gan" and lowercase words such as "paya". Gson
 * matches keys case-sensitively, so the Java field name gives no hint of the key. Nothing is
 * parsed or checked; the accessors just store and return the values.
 */
package com.calritro.models.general_kundli;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class AstroDtls {

    @SerializedName("ascendant")
    @Expose
    private String ascendant;
    /**
     * The snake_case key reaches this camelCase field through the annotation, which takes
     * precedence over any Gson field-naming policy.
     */
    @SerializedName("ascendant_lord")
    @Expose
    private String ascendantLord;
    /**
     * The only non-string value: a JSON number such as 2 fills it, a missing key leaves null, and
     * a fractional number fails the whole parse.
     */
    @SerializedName("Charan")
    @Expose
    private Integer charan;
    @SerializedName("Gan")
    @Expose
    private String gan;
    @SerializedName("Karan")
    @Expose
    private String karan;
    @SerializedName("Nadi")
    @Expose
    private String nadi;
    /**
     * Key, field and accessors all use the spelling "Naksahtra"; changing the annotation's
     * spelling without changing the payload's would leave this null.
     */
    @SerializedName("Naksahtra")
    @Expose
    private String naksahtra;
    /**
     * Follows the same spelling as the key above, with "Lord" appended and no separator.
     */
    @SerializedName("NaksahtraLord")
    @Expose
    private String naksahtraLord;
    @SerializedName("name_alphabet")
    @Expose
    private String nameAlphabet;
    @SerializedName("paya")
    @Expose
    private String paya;
    @SerializedName("sign")
    @Expose
    private String sign;
    @SerializedName("SignLord")
    @Expose
    private String signLord;
    @SerializedName("tatva")
    @Expose
    private String tatva;
    @SerializedName("Tithi")
    @Expose
    private String tithi;
    @SerializedName("Varna")
    @Expose
    private String varna;
    @SerializedName("Vashya")
    @Expose
    private String vashya;
    @SerializedName("Yog")
    @Expose
    private String yog;
    @SerializedName("Yoni")
    @Expose
    private String yoni;
    /**
     * Lowercase key; an absent key leaves null, as it does for every field here.
     */
    @SerializedName("yunja")
    @Expose
    private String yunja;

    public String getAscendant() {
        return ascendant;
    }

    public String getAscendantLord() {
        return ascendantLord;
    }

    /**
     * Returns the boxed value; unboxing to int after the key was absent throws
     * NullPointerException.
     */
    public Integer getCharan() {
        return charan;
    }

    public String getGan() {
        return gan;
    }

    public String getKaran() {
        return karan;
    }

    public String getNadi() {
        return nadi;
    }

    public String getNaksahtra() {
        return naksahtra;
    }

    public String getNaksahtraLord() {
        return naksahtraLord;
    }

    public String getNameAlphabet() {
        return nameAlphabet;
    }

    public String getPaya() {
        return paya;
    }

    public String getSign() {
        return sign;
    }

    public String getSignLord() {
        return signLord;
    }

    public String getTatva() {
        return tatva;
    }

    public String getTithi() {
        return tithi;
    }

    public String getVarna() {
        return varna;
    }

    public String getVashya() {
        return vashya;
    }

    public String getYog() {
        return yog;
    }

    public String getYoni() {
        return yoni;
    }

    public String getYunja() {
        return yunja;
    }

    public void setAscendant(String ascendant) {
        this.ascendant = ascendant;
    }

    public void setAscendantLord(String ascendantLord) {
        this.ascendantLord = ascendantLord;
    }

    public void setCharan(Integer charan) {
        this.charan = charan;
    }

    public void setGan(String gan) {
        this.gan = gan;
    }

    public void setKaran(String karan) {
        this.karan = karan;
    }

    public void setNadi(String nadi) {
        this.nadi = nadi;
    }

    public void setNaksahtra(String naksahtra) {
        this.naksahtra = naksahtra;
    }

    public void setNaksahtraLord(String naksahtraLord) {
        this.naksahtraLord = naksahtraLord;
    }

    public void setNameAlphabet(String nameAlphabet) {
        this.nameAlphabet = nameAlphabet;
    }

    public void setPaya(String paya) {
        this.paya = paya;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignLord(String signLord) {
        this.signLord = signLord;
    }

    public void setTatva(String tatva) {
        this.tatva = tatva;
    }

    public void setTithi(String tithi) {
        this.tithi = tithi;
    }

    public void setVarna(String varna) {
        this.varna = varna;
    }

    public void setVashya(String vashya) {
        this.vashya = vashya;
    }

    public void setYog(String yog) {
        this.yog = yog;
    }

    public void setYoni(String yoni) {
        this.yoni = yoni;
    }

    public void setYunja(String yunja) {
        this.yunja = yunja;
    }

}
