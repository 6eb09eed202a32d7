/*
 * Android branch of a Url: the string fields og, replacements, text and key plus nested
 * DefaultValuesSet and Df objects, each mapped by Gson from its annotated key. Ios holds the same
 * three strings without the key, default-values and df parts.
 */
package com.calritro.models.HomePageBannerCT;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Android implements Serializable {

    @SerializedName("og")
    @Expose
    private String og;
    @SerializedName("replacements")
    @Expose
    private String replacements;
    @SerializedName("defaultValuesSet")
    @Expose
    private DefaultValuesSet defaultValuesSet;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Df declares no fields, so Gson reads any "df" object into an empty instance and drops
     * whatever it contained.
     */
    @SerializedName("df")
    @Expose
    private Df df;
    @SerializedName("key")
    @Expose
    private String key;
    /**
     * Changing this value makes previously serialized Android instances fail to deserialize.
     */
    private final static long serialVersionUID = -1762588962754955585L;

    public DefaultValuesSet getDefaultValuesSet() {
        return defaultValuesSet;
    }

    public Df getDf() {
        return df;
    }

    public String getKey() {
        return key;
    }

    public String getOg() {
        return og;
    }

    public String getReplacements() {
        return replacements;
    }

    public String getText() {
        return text;
    }

    public void setDefaultValuesSet(DefaultValuesSet defaultValuesSet) {
        this.defaultValuesSet = defaultValuesSet;
    }

    public void setDf(Df df) {
        this.df = df;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOg(String og) {
        this.og = og;
    }

    public void setReplacements(String replacements) {
        this.replacements = replacements;
    }

    public void setText(String text) {
        this.text = text;
    }

}
