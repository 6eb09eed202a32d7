/*
 * Wraps a paged JSON response: a status and reason string, a total page count, a list of Datum
 * records, and one record id.
 */
package com.calritro.models.kundli.KundliSortedList;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class KundliSortedList implements Serializable {
    @SerializedName("reason")
    @Expose
    private String reason;
    /**
     * Mapped from the JSON key lastUsedKundliId; because Gson keeps primitive defaults, the -1
     * survives when that key is absent or null, so -1 is what callers see when no id was sent.
     */
    @SerializedName("lastUsedKundliId")
    @Expose
    private long birthDetailId = -1;

    public long getBirthDetailId() {
        return birthDetailId;
    }

    public void setBirthDetailId(long birthDetailId) {
        this.birthDetailId = birthDetailId;
    }

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("totalPages")
    @Expose
    private int totalPages;
    /**
     * Null when the data key is absent; getData() hands back the live list, not a copy.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data = null;

    public ArrayList<Datum> getData() {
        return data;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalPages() {
        return totalPages;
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

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
