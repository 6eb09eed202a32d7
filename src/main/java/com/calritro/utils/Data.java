/*
 * Holds one country entry that Gson fills from the JSON keys given in @SerializedName. @Keep stops
 * code shrinking from renaming or removing these fields.
 */
package com.calritro.utils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Data {
    /**
     * The fields are set only by deserialization; there are no setters, and a missing key leaves
     * 0.0 or null.
     */
    @SerializedName("conversionFactor")
    private double conversionFactor;

    @SerializedName("country")
    private String country;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("isoCode")
    private String isoCode;

    @SerializedName("symbol")
    private String symbol;

    public double getConversionFactor() {
        return conversionFactor;
    }

    public String getCountry() {
        return country;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getSymbol() {
        return symbol;
    }
}
