/*
 * Title block of a Content entry: a color string plus og, replacements and text, matching Message
 * field for field.
 */
package com.calritro.models.HomePageBannerCT;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Title implements Serializable {

    /**
     * Color is kept as the raw JSON string with no parsing or checks here; a missing key leaves it
     * null.
     */
    @SerializedName("color")
    @Expose
    private String color;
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
     * Changing this value breaks deserialization of Title instances serialized before.
     */
    private final static long serialVersionUID = -6761316551612243709L;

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
