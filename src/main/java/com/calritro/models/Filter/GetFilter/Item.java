package com.calritro.models.Filter.GetFilter;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One choice of a filter group (a skill, a language, a country ...), and whether it is picked. */
@Keep
public class Item implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("isSelected")
    @Expose
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
