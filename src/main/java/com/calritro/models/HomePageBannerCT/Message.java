/*
 * Message text block of a Content entry: og, replacements and text strings plus a color string,
 * read by Gson from the annotated keys.
 */
package com.calritro.models.HomePageBannerCT;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Message implements Serializable {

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
     * Kept as the raw JSON string; nothing here parses or checks it as a color value.
     */
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * Changing this value breaks Java deserialization of previously serialized Message instances.
     */
    private final static long serialVersionUID = 4259902540593033638L;

    public String getColor() {
        return color;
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

    public void setColor(String color) {
        this.color = color;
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
