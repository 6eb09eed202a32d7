/*
 * Gson-mapped entry holding a deletion reason's id, text and a selection flag, with @Keep
 * preserving field names for reflection.
 */
package com.calritro.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class DeleteReasonModel implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;
    /**
     * Boxed Boolean: when JSON omits it, getSelected returns null, so unboxing it directly would
     * throw.
     */
    @Expose
    @SerializedName("isSelected")
    private Boolean isSelected;
    @Expose
    @SerializedName("reason")
    private String reason;

    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
