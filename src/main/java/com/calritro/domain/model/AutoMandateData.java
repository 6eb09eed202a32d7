/*
 * Carries the recurring-payments token status that Gson reads from the
 * "recurringPaymentsTokenStatus" key; @Keep stops code shrinking from stripping or renaming the
 * class and field, which reflection-based parsing needs.
 */
package com.calritro.domain.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class AutoMandateData {


    @SerializedName("recurringPaymentsTokenStatus")
    @Expose
    private String recurringPaymentsTokenStatus;

    public String getRecurringPaymentsTokenStatus() {
        return recurringPaymentsTokenStatus;
    }

    public void setRecurringPaymentsTokenStatus(String recurringPaymentsTokenStatus) {
        this.recurringPaymentsTokenStatus = recurringPaymentsTokenStatus;
    }
}
