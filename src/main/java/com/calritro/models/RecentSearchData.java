/*
 * Gson-mapped response envelope holding a status, a reason and a list of RecentlySearchPlacesModel
 * entries; @Keep preserves its fields for reflection.
 */
package com.calritro.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calritro.models.recently_searched_places.RecentlySearchPlacesModel;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class RecentSearchData implements Serializable {


    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Starts null, so getData returns null rather than an empty list when the key is missing;
     * check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<RecentlySearchPlacesModel> data = null;

    public ArrayList<RecentlySearchPlacesModel> getData() {
        return data;
    }

    public String getReason() {
        return reason;
    }


    public String getStatus() {
        return status;
    }

    public void setData(ArrayList<RecentlySearchPlacesModel> data) {
        this.data = data;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
