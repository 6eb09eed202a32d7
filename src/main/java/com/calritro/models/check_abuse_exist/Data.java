/*
 * Wrapper that Gson fills from the reply's "report" key. getReport returns null when the reply has
 * no such key.
 */
package com.calritro.models.check_abuse_exist;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The abuse report the server answers with. */
@Keep
public class Data {

    @SerializedName("report")
    @Expose
    private Report report;

    public Report getReport() {
        return report;
    }

    public void setReport(Report report) {
        this.report = report;
    }
}
