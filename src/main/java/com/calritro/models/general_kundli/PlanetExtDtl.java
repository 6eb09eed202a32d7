/*
 * Describes one planet's placement as read from JSON by Gson: degrees, house, nakshatra details,
 * sign and its lord, speed, retrograde and set flags, and a free-form status. Every field is a
 * boxed or reference type, so any key absent from the JSON leaves its field null and each getter
 * can return null.
 */
package com.calritro.models.general_kundli;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PlanetExtDtl {

    /**
     * Both degree fields are stored exactly as received; nothing here converts between fullDegree
     * and normDegree or keeps them consistent.
     */
    @SerializedName("fullDegree")
    @Expose
    private Double fullDegree;
    @SerializedName("house")
    @Expose
    private Integer house;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * JSON keys mix snake_case and camelCase (is_planet_set next to isRetro), and Gson matches
     * each one exactly, so renaming a key on either side silently yields null.
     */
    @SerializedName("is_planet_set")
    @Expose
    private Boolean isPlanetSet;
    @SerializedName("isRetro")
    @Expose
    private Boolean isRetro;
    @SerializedName("nakshatra")
    @Expose
    private String nakshatra;
    @SerializedName("nakshatraLord")
    @Expose
    private String nakshatraLord;
    /**
     * Gson reads this Integer strictly, so a fractional JSON number here fails the whole parse
     * with a JsonSyntaxException.
     */
    @SerializedName("nakshatra_pad")
    @Expose
    private Integer nakshatraPad;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("normDegree")
    @Expose
    private Double normDegree;
    @SerializedName("planet_awastha")
    @Expose
    private String planetAwastha;
    @SerializedName("relation")
    @Expose
    private String relation;
    @SerializedName("sign")
    @Expose
    private String sign;
    @SerializedName("signLord")
    @Expose
    private String signLord;
    @SerializedName("speed")
    @Expose
    private Double speed;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON shape: a String, a Double for
     * any number, a Boolean, a List or a Map; callers must check with instanceof before casting.
     */
    @SerializedName("status")
    @Expose
    private Object status;

    public Double getFullDegree() {
        return fullDegree;
    }

    /**
     * The house number is not range-checked; whatever integer the JSON holds is returned.
     */
    public Integer getHouse() {
        return house;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsPlanetSet() {
        return isPlanetSet;
    }

    public Boolean getIsRetro() {
        return isRetro;
    }

    public String getNakshatra() {
        return nakshatra;
    }

    public String getNakshatraLord() {
        return nakshatraLord;
    }

    public Integer getNakshatraPad() {
        return nakshatraPad;
    }

    public String getName() {
        return name;
    }

    public Double getNormDegree() {
        return normDegree;
    }

    public String getPlanetAwastha() {
        return planetAwastha;
    }

    public String getRelation() {
        return relation;
    }

    public String getSign() {
        return sign;
    }

    public String getSignLord() {
        return signLord;
    }

    public Double getSpeed() {
        return speed;
    }

    /**
     * Returns the raw parsed value; a cast such as (String) getStatus() throws ClassCastException
     * when the JSON held a number or object.
     */
    public Object getStatus() {
        return status;
    }

    public void setFullDegree(Double fullDegree) {
        this.fullDegree = fullDegree;
    }

    public void setHouse(Integer house) {
        this.house = house;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsPlanetSet(Boolean isPlanetSet) {
        this.isPlanetSet = isPlanetSet;
    }

    public void setIsRetro(Boolean isRetro) {
        this.isRetro = isRetro;
    }

    public void setNakshatra(String nakshatra) {
        this.nakshatra = nakshatra;
    }

    public void setNakshatraLord(String nakshatraLord) {
        this.nakshatraLord = nakshatraLord;
    }

    public void setNakshatraPad(Integer nakshatraPad) {
        this.nakshatraPad = nakshatraPad;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormDegree(Double normDegree) {
        this.normDegree = normDegree;
    }

    public void setPlanetAwastha(String planetAwastha) {
        this.planetAwastha = planetAwastha;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignLord(String signLord) {
        this.signLord = signLord;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public void setStatus(Object status) {
        this.status = status;
    }
}
