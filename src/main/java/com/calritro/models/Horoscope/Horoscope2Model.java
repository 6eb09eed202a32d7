/*
 * Wraps a horoscope Data in the response's status and reason strings, which Gson binds through the
 * same SerializedName keys. Nothing checks status, so data is null when the response has no "data"
 * key, and callers must test it before reading it.
 */
package com.calritro.models.Horoscope;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Horoscope2Model implements Serializable
{

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("status")
    @Expose
    private String status;
    private static final long serialVersionUID = -8958023669604916480L;

    public Data getData() {
        return data;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
