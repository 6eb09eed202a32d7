/*
 * Payload of the daily horoscope response, parsed into a sun sign plus one section each for
 * yesterday, today and tomorrow. GetHoroscopeModel holds it under "data".
 */
package com.calritro.models.daily_horoscope_free_screen;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Data {


    @SerializedName("sunSign")
    @Expose
    private SunSign sunSign;
    /**
     * The day keys are capitalized, and Gson matches names exactly, so a lowercase "today" key
     * would leave this field null.
     */
    @SerializedName("Today")
    @Expose
    private Today today;

    @SerializedName("Tomorrow")
    @Expose
    private Tomorrow tomorrow;

    @SerializedName("Yesterday")
    @Expose
    private Yesterday yesterday;

    public SunSign getSunSign() {
        return sunSign;
    }

    public Today getToday() {
        return today;
    }

    public Tomorrow getTomorrow() {
        return tomorrow;
    }

    public Yesterday getYesterday() {
        return yesterday;
    }



    public void setSunSign(SunSign sunSign) {
        this.sunSign = sunSign;
    }

    public void setToday(Today today) {
        this.today = today;
    }

    public void setTomorrow(Tomorrow tomorrow) {
        this.tomorrow = tomorrow;
    }

    public void setYesterday(Yesterday yesterday) {
        this.yesterday = yesterday;
    }
}
