/*
 * Recommended icon text block of a Content entry: og, replacements and text strings that Gson
 * fills from the annotated keys.
 */
package com.calritro.models.HomePageBannerCT;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class RecommendedIconText implements Serializable {

    /**
     * Each field is a plain string left null when its key is absent; Title and Message hold the
     * same three plus color.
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
    private final static long serialVersionUID = -4003340668273077219L;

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
