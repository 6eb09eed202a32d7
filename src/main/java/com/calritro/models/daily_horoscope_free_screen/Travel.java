/*
 * Holds one JSON object of five fields for Gson: two strings, two boxed integers and an untyped
 * list. Each field is bound to its exact key by @SerializedName, and the accessors contain no
 * logic.
 */
package com.calritro.models.daily_horoscope_free_screen;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Travel {

    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    @SerializedName("categoryText")
    @Expose
    private String categoryText;
    /**
     * Declared as List<Object>, so Gson picks the element types itself: a JSON number 3 arrives as
     * Double 3.0, an object as a map, and a string as String.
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
