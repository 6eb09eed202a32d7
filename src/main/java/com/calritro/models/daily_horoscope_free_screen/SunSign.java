/*
 * Gson model for the sun sign part of the horoscope payload: the sign's name and an image URL,
 * both null when their key is absent.
 */
package com.calritro.models.daily_horoscope_free_screen;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class SunSign {

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("sunSign")
    @Expose
    private String sunSign;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSunSign() {
        return sunSign;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSunSign(String sunSign) {
        this.sunSign = sunSign;
    }
}
