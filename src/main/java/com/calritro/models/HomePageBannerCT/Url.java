/*
 * Url object of an Action, splitting link data into an Android block and an iOS block that Gson
 * reads from the "android" and "ios" keys.
 */
package com.calritro.models.HomePageBannerCT;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Url implements Serializable {

    /**
     * Either block is null when its key is absent, independently of the other.
     */
    @SerializedName("android")
    @Expose
    private Android android;
    @SerializedName("ios")
    @Expose
    private Ios ios;
    private final static long serialVersionUID = -2917623896841957698L;

    public Android getAndroid() {
        return android;
    }

    public Ios getIos() {
        return ios;
    }

    public void setAndroid(Android android) {
        this.android = android;
    }

    public void setIos(Ios ios) {
        this.ios = ios;
    }

}
