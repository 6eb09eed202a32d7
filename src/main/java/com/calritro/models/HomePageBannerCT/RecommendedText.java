/*
 * Recommended text block of a Content entry, holding og, replacements and text strings read by
 * Gson from the annotated keys.
 */
package com.calritro.models.HomePageBannerCT;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class RecommendedText implements Serializable  {

    /**
     * Strings are null when their keys are missing from the JSON.
     */
    @SerializedName("og")
    @Expose
    private String og;
    @SerializedName("replacements")
    @Expose
    private String replacements;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Fixes the Java serialization identity; altering it makes earlier serialized instances
     * unreadable through ObjectInputStream.
     */
    private final static long serialVersionUID = 8692073911759572748L;

    public String getOg() {
        return og;
    }

    public String getReplacements() {
        return replacements;
    }

    public String getText() {
        return text;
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
