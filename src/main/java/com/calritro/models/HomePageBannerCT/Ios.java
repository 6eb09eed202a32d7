/*
 * iOS branch of a Url, holding og, replacements and text strings that Gson reads from the
 * annotated keys.
 */
package com.calritro.models.HomePageBannerCT;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Ios implements Serializable
{

    /**
     * Each string is null when its key is absent; the class shares its layout with RecommendedText
     * and RecommendedIconText but no common type.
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
    private final static long serialVersionUID = -1158069619427823176L;

    public String getOg()
    {
        return og;
    }

    public String getReplacements()
    {
        return replacements;
    }

    public String getText()
    {
        return text;
    }

    public void setOg(String og)
    {
        this.og = og;
    }

    public void setReplacements(String replacements)
    {
        this.replacements = replacements;
    }

    public void setText(String text)
    {
        this.text = text;
    }

}
