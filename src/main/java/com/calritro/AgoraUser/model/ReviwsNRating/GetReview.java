/*
 * Wraps a review-list response: Gson reads the JSON array under data into an ArrayList of Datum
 * and sets the reason and status strings beside it.
 */
package com.calritro.AgoraUser.model.ReviwsNRating;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class GetReview implements Serializable {

    /**
     * Stays null, not empty, when the data key is missing or null, so loop over getData only after
     * a null check.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data = null;
    private final static long serialVersionUID = -8805964170966468016L;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("status")
    @Expose
    private String status;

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


}
