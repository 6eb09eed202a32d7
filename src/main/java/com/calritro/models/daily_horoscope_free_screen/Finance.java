/*
 * Gson model for the finance category block, with the same fields as Career: a name, text, Integer
 * id and type, and an untyped entry list. Each boxed field is null when its key is absent.
 */
package com.calritro.models.daily_horoscope_free_screen;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Finance {
    @SerializedName("categoryName")
    @Expose
    private String categoryName;

    @SerializedName("categoryText")
    @Expose
    private String categoryText;

    /**
     * Elements have no declared class, so Gson gives back maps for JSON objects and Doubles for
     * numbers, so 7 becomes 7.0. Callers must cast each element. The field is null when the key is
     * missing.
     */
    @SerializedName("horoscopeDailyNewList")
    @Expose
    private List<Object> horoscopeDailyNewList = null;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("type")
    @Expose
    private Integer type;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryText() {
        return categoryText;
    }

    public List<Object> getHoroscopeDailyNewList() {
        return horoscopeDailyNewList;
    }

    public Integer getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryText(String categoryText) {
        this.categoryText = categoryText;
    }

    public void setHoroscopeDailyNewList(List<Object> horoscopeDailyNewList) {
        this.horoscopeDailyNewList = horoscopeDailyNewList;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
