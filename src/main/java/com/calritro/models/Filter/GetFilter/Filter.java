/*
 * Top-level response for a filter fetch: a status string, a reason string and a list of Datum
 * groups, each read by Gson from the annotated keys.
 */
package com.calritro.models.Filter.GetFilter;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class Filter implements Serializable
{

    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stays null when the response has no "data" key, so callers must check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data = null;

    public ArrayList<Datum> getData()
    {
        return data;
    }

    public String getReason()
    {
        return reason;
    }

    public String getStatus()
    {
        return status;
    }

    public void setData(ArrayList<Datum> data)
    {
        this.data = data;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

}
