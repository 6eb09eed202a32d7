/*
 * Holds the manglik_dtls section of the combined life report: a status and report text, the
 * is_manglik and is_cancelled flags, and a list of cancellation messages, all read by Gson from
 * the annotated keys.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ManglikDtls {

    @SerializedName("cancelled_msg")
    @Expose
    private List<String> cancelledMsg = null;
    /**
     * Has no default, so isCancelled is null when the key is absent, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("is_cancelled")
    @Expose
    private Boolean isCancelled;
    /**
     * Defaults to false. Gson keeps that value when the JSON omits is_manglik, because the class
     * has a no-argument constructor that runs the initializer.
     */
    @SerializedName("is_manglik")
    @Expose
    private Boolean isManglik = false;
    @SerializedName("report")
    @Expose
    private String report;
    @SerializedName("status")
    @Expose
    private String status;

    public List<String> getCancelledMsg() {
        return cancelledMsg;
    }

    public void setCancelledMsg(List<String> cancelledMsg) {
        this.cancelledMsg = cancelledMsg;
    }

    public Boolean getIsCancelled() {
        return isCancelled;
    }

    public void setIsCancelled(Boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    public Boolean getIsManglik() {
        return isManglik;
    }

    public void setIsManglik(Boolean isManglik) {
        this.isManglik = isManglik;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
