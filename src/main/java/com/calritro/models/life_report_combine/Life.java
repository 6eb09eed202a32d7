/*
 * Holds the life block of the gemstone recommendation, with the same five string keys as Fortune
 * and Luck: heading, content, how_to, mantra and stone. Gson fills each field by its annotated key
 * and the accessors return values unchanged, so a missing key gives null and empty text stays
 * empty.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Life {

    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("heading")
    @Expose
    private String heading;
    /**
     * Field howTo is bound to the key how_to only through the annotation.
     */
    @SerializedName("how_to")
    @Expose
    private String howTo;
    @SerializedName("mantra")
    @Expose
    private String mantra;
    @SerializedName("stone")
    @Expose
    private String stone;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getHowTo() {
        return howTo;
    }

    public void setHowTo(String howTo) {
        this.howTo = howTo;
    }

    public String getMantra() {
        return mantra;
    }

    public void setMantra(String mantra) {
        this.mantra = mantra;
    }

    public String getStone() {
        return stone;
    }

    public void setStone(String stone) {
        this.stone = stone;
    }

}
