/*
 * Gson-mapped holder for install referrer details; @Keep preserves it through shrinking.
 */
package com.calritro.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class DeviceToken {


    public String getInstallReferrer() {
        return installReferrer;
    }

    public String getReferrerName() {
        return referrerName;
    }

    /**
     * The Java name differs from the wire name: this field reads and writes the JSON key
     * "referrerChannel".
     */
    @SerializedName("referrerChannel")
    String referrerName;

    @SerializedName("installReferrer")
    String installReferrer;


    public void setInstallReferrer(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public void setReferrerName(String referrerName) {
        this.referrerName = referrerName;
    }
}
