/*
 * Gson model for one horoscope category block: its name, text, numeric id and type, plus a list of
 * entries under "horoscopeDailyNewList". Finance, Health and Love have this same shape.
 */
package com.calritro.models.daily_horoscope_free_screen;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Career {

    @SerializedName("categoryName")
    @Expose
    private String categoryName;

    @SerializedName("categoryText")
    @Expose
    private String categoryText;

    /**
     * Declared as List<Object>, so Gson builds each element with no target class: JSON objects
     * become maps and numbers become Double, so 3 reads back as 3.0. The field stays null unless
     * the key is present or the setter is called.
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
