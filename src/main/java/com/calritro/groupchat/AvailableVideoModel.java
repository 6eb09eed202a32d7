/*
 * Serializable holder for a video-availability payload that Gson maps to and from JSON by the
 * SerializedName keys. Fields are read and written through plain getters and setters with no
 * checks.
 */
package com.calritro.groupchat;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Keep stops code shrinking from removing the class, which Gson's reflective field binding needs.
 */
@Keep
public class AvailableVideoModel implements Serializable {
    /**
     * Expose matters only to a Gson built to include exposed fields alone; each field here carries
     * it.
     */
    @Expose
    @SerializedName("teldetraName")
    private String teldetraName = "";
    @Expose
    @SerializedName("teldetraPic")
    private String teldetraPic = "";
    @Expose
    @SerializedName("buttonText")
    private String buttonText = "";
    @Expose
    @SerializedName("desc")
    private String desc = "";
    @Expose
    @SerializedName("isVideoAvailable")
    private boolean isVideoAvailable = false;
    /**
     * Boxed Long defaulting to -1 when absent, so callers must allow null from JSON null or
     * setOrderId(null).
     */
    @Expose
    @SerializedName("orderId")
    private Long orderId = -1L;

    public String getTeldetraName() {
        return this.teldetraName;
    }

    public String getTeldetraPic() {
        return this.teldetraPic;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public String getDesc() {
        return this.desc;
    }

    public boolean getIsVideoAvailable() {
        return this.isVideoAvailable;
    }

    public Long getOrderId() {
        return this.orderId;
    }

    public void setTeldetraName(String str) {
        this.teldetraName = str;
    }

    public void setTeldetraPic(String str) {
        this.teldetraPic = str;
    }

    public void setButtonText(String str) {
        this.buttonText = str;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setIsVideoAvailable(boolean z) {
        this.isVideoAvailable = z;
    }

    public void setOrderId(Long l) {
        this.orderId = l;
    }
}
