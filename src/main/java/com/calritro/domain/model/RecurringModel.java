package com.calritro.domain.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the auto-debit education reply: a status string and the auto-pay prompt
 * ({@link Data}); each stays null when its key is absent.
 */
@Keep
public class RecurringModel {
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("status")
    @Expose
    private String status;

    public Data getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
