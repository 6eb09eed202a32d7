/*
 * Builds a currency entry from a JSON object and formats it for display. Each key is read with
 * optString or optDouble, so a missing key gives "" or a conversion factor of 1.0 instead of
 * throwing.
 */
package com.calritro.models;

import android.text.Html;

import org.json.JSONObject;

public class CurrencyInfo {
    private String country;
    private String isoCode;
    private String symbol;
    private String imageUrl;
    private double conversionFactor;

    public CurrencyInfo(JSONObject object) {
        this.country = object.optString("country", "");
        this.isoCode = object.optString("isoCode","");
        this.symbol = object.optString("symbol","");
        this.imageUrl = object.optString("imageUrl","");
        this.conversionFactor = object.optDouble("conversionFactor",1.0d);
    }

    public double getConversionFactor() {
        return this.conversionFactor;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getIsoCode() {
        return this.isoCode;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public String toString() {
        // Html.fromHtml renders HTML in the symbol, so an entity shows as its character. For
        // example, symbol "$", isoCode "USD" and country "Chile" give "$ USD  ( Chile )".
        return  (Html.fromHtml(this.symbol)) + " " + this.isoCode + "  ( " + this.country + " )";
    }
}
