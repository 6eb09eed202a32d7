/*
 * Holds one decoded payload of pricing settings: a country code, on/off flags for global call,
 * chat and video, an id, a pricing plan and price figures. Gson fills the fields by their
 * SerializedName keys, and callers read them through the getters; each setter only overwrites a
 * single field. @Keep keeps the class and its fields through code shrinking, so reflection-based
 * parsing still finds them.
 */
package com.calritro.models.required_balance;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Data {

    /**
     * All fields are boxed, so a key missing from the JSON leaves null, and unboxing that getter
     * result into a primitive throws NullPointerException.
     */
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("fo")
    @Expose
    private Integer fo;
    @SerializedName("globalCall")
    @Expose
    private Boolean globalCall;
    @SerializedName("globalChat")
    @Expose
    private Boolean globalChat;
    @SerializedName("globalVideo")
    @Expose
    private Boolean globalVideo;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("myPartForeign")
    @Expose
    private Integer myPartForeign;
    /**
     * Price is the only Double here; the other numeric fields are Integer, so a JSON value with a
     * fractional part, such as 12.5, does not parse into them.
     */
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("priceForeign")
    @Expose
    private Integer priceForeign;
    @SerializedName("pricingPlan")
    @Expose
    private Integer pricingPlan;

    public String getCountryCode() {
        return countryCode;
    }

    public Integer getFo() {
        return fo;
    }

    public Boolean getGlobalCall() {
        return globalCall;
    }

    public Boolean getGlobalChat() {
        return globalChat;
    }

    public Boolean getGlobalVideo() {
        return globalVideo;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMyPartForeign() {
        return myPartForeign;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getPriceForeign() {
        return priceForeign;
    }

    public Integer getPricingPlan() {
        return pricingPlan;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setFo(Integer fo) {
        this.fo = fo;
    }

    public void setGlobalCall(Boolean globalCall) {
        this.globalCall = globalCall;
    }

    public void setGlobalChat(Boolean globalChat) {
        this.globalChat = globalChat;
    }

    public void setGlobalVideo(Boolean globalVideo) {
        this.globalVideo = globalVideo;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMyPartForeign(Integer myPartForeign) {
        this.myPartForeign = myPartForeign;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setPriceForeign(Integer priceForeign) {
        this.priceForeign = priceForeign;
    }

    public void setPricingPlan(Integer pricingPlan) {
        this.pricingPlan = pricingPlan;
    }

}
