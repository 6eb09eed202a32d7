/*
 * Response wrapper carrying an event id, status and reason strings, live and break flags, and a
 * nested Data object; Gson fills each field from the key in its annotation.
 */
package com.calritro.models.FollowTeldetra;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class FollowTeldetraEvents implements Serializable
{

    @SerializedName("eventId")
    @Expose
    private Long eventId;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Boxed, so getLive returns null when "isLive" is absent, unlike isOnBreak below.
     */
    @SerializedName("isLive")
    @Expose
    private Boolean isLive;
    /**
     * Primitive, so a missing or null "isOnBreak" value leaves it false rather than null.
     */
    @SerializedName("isOnBreak")
    @Expose
    private boolean isOnBreak;

    /**
     * Null when the response omits "data", so callers of getData must check before reading its
     * fields.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    private final static long serialVersionUID = 851777667380354020L;

    public Data getData()
    {
        return data;
    }

    public void setData(Data data)
    {
        this.data = data;
    }

    public Long getEventId()
    {
        return eventId;
    }

    public boolean isOnBreak()
    {
        return isOnBreak;
    }

    public void setOnBreak(boolean onBreak)
    {
        isOnBreak = onBreak;
    }

    public Boolean getLive()
    { 
        return isLive;
    }

    public void setLive(Boolean live)
    {
        isLive = live;
    }

    public void setEventId(Long eventId)
    {
        this.eventId = eventId;
    }

    public String getReason()
    {
        return reason;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

}
