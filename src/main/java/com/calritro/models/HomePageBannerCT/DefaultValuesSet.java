/*
 * Pair of boxed flags, strict and value, read from the "defaultValuesSet" object inside Android.
 */
package com.calritro.models.HomePageBannerCT;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class DefaultValuesSet implements Serializable
{

    @SerializedName("strict")
    @Expose
    private Boolean strict;
    /**
     * Both fields are Boolean, so either is null when its key is missing, and unboxing it then
     * throws NullPointerException.
     */
    @SerializedName("value")
    @Expose
    private Boolean value;
    private final static long serialVersionUID = 9173454268378068927L;

    public Boolean getStrict()
    {
        return strict;
    }

    public Boolean getValue()
    {
        return value;
    }

    public void setStrict(Boolean strict)
    {
        this.strict = strict;
    }

    public void setValue(Boolean value)
    {
        this.value = value;
    }

}
