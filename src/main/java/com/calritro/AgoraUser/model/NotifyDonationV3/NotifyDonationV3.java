/*
 * Top-level response wrapper that Gson fills with a status string, a suggested count, one nested
 * SankalpaData object and a list of Animation entries. Absent keys leave the object fields null.
 */
package com.calritro.AgoraUser.model.NotifyDonationV3;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calritro.AgoraUser.model.AllCommentsModel.Animation;

import java.util.List;

@Keep
public class NotifyDonationV3 {
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Primitive int, so an absent key gives 0. It has a getter but no setter, so only Gson's
     * reflective field access assigns it.
     */
    @Expose
    @SerializedName("suggestedPoojaCount")
        private int suggestedPoojaCount;
    @Expose
    @SerializedName("sankalpData")
    private SankalpaData sankalpData;
    /**
     * Null rather than an empty list when the key is missing, so callers must check it before
     * iterating.
     */
    @Expose
    @SerializedName("data")
    private List<Animation> data;

    public List<Animation> getData() {
        return data;
    }

    public SankalpaData getSankalpData() {
        return sankalpData;
    }

    public String getStatus() {
        return status;
    }

    public int getSuggestedPoojaCount() {
        return suggestedPoojaCount;
    }

    public void setData(List<Animation> data) {
        this.data = data;
    }

    public void setSankalpData(SankalpaData sankalpData) {
        this.sankalpData = sankalpData;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
