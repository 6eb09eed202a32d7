/*
 * Wraps one response: the offer payload under data and a status string, both filled by Gson.
 */
package com.calritro.models.soOfferList;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * This model class will be used to get so offer
 *
 * */

@Keep
public class OfferSoModel {

    /**
     * Stays null when the response has no data key, so check it before reading offer fields.
     */
    @SerializedName("data")
    @Expose
    private OfferSoData data;

    @SerializedName("status")
    @Expose
    private String status;

    public OfferSoData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(OfferSoData data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
