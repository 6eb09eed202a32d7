/*
 * Holds one pinned-message record that Gson fills from the JSON keys eventId, pinnedMessage and
 * status. Within this package an unqualified Map names this class, not java.util.Map, unless that
 * one is imported by name.
 */
package com.calritro.AgoraUser.model.PinMessage;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Map implements Serializable
{

    @SerializedName("eventId")
    @Expose
    private Integer eventId;
    /**
     * Fixed serialization stamp; changing it makes previously serialized instances fail to read
     * back with InvalidClassException.
     */
    private final static long serialVersionUID = -8195177655298141169L;
    @SerializedName("pinnedMessage")
    @Expose
    private String pinnedMessage;
    @SerializedName("status")
    @Expose
    private String status;

    public Integer getEventId() {
        return eventId;
    }

    public String getPinnedMessage() {
        return pinnedMessage;
    }

    public String getStatus() {
        return status;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setPinnedMessage(String pinnedMessage) {
        this.pinnedMessage = pinnedMessage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
