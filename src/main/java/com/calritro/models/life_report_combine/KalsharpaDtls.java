/*
 * Holds the kalsharpa_dtls section of the combined life report: a description, a result text, the
 * is_dosha flag and two type values of free JSON shape, all read by Gson.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class KalsharpaDtls {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("is_dosha")
    @Expose
    private Boolean isDosha;
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("type")
    @Expose
    private Object type;
    @SerializedName("type_basic")
    @Expose
    private Object typeBasic;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The accessors are named getDosha and setDosha although the key is is_dosha. Gson binds by
     * field, so these names do not affect parsing. The Boolean may be null when the key is absent.
     */
    public Boolean getDosha() {
        return isDosha;
    }

    public void setDosha(Boolean isDosha) {
        this.isDosha = isDosha;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getTypeBasic() {
        return typeBasic;
    }

    public void setTypeBasic(Object typeBasic) {
        this.typeBasic = typeBasic;
    }

}
