/*
 * Maps a response envelope holding "status" and "reason" strings and a "data" array, where Gson
 * builds one Datum from each array element.
 */
package com.calritro.AgoraUser.model.Sankalp;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class SankalpData {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reason")
    @Expose
    private String reason;

    public ArrayList<Datum> getData() {
        return data;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public void setData(ArrayList<Datum> data) {
        this.data = data;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Stays null when the JSON has no "data" key or sends null, so callers of getData must check
     * before iterating; an empty array gives an empty list instead.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data = null;
    
}
