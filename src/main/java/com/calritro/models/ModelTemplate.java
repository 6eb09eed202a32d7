/*
 * Gson-mapped title with a list of text points, nested inside RealVirtualData; points stays null
 * when the key is absent.
 */
package com.calritro.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ModelTemplate {

    @SerializedName("points")
    @Expose
    private List<String> points;
    @SerializedName("title")
    @Expose
    private String title;

    public List<String> getPoints() {
        return points;
    }

    public String getTitle() {
        return title;
    }

    public void setPoints(List<String> points) {
        this.points = points;
    }

    public void setTitle(String title) {
        this.title = title;
    }



}
