/*
 * Pairs a description text with a yes-or-no flag, both read by Gson from the annotated keys.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CurrentStatus {

    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Primitive boolean, so a missing key reads as false rather than null; the getter keeps the
     * field name, which gives isIs_currently.
     */
    @SerializedName("is_currently")
    @Expose
    private boolean is_currently;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isIs_currently() {
        return is_currently;
    }

    public void setIs_currently(boolean is_currently) {
        this.is_currently = is_currently;
    }
}
