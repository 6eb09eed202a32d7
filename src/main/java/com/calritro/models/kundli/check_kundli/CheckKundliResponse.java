/*
 * Holds a status and a reason string that Gson fills from a response. Gson also fills the data
 * field by reflection, but its accessors neither return nor store it, so callers can read only
 * status and reason.
 */
package com.calritro.models.kundli.check_kundli;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calritro.data.model.AbcAlterConsultant;

@Keep
public class CheckKundliResponse {

@SerializedName("data")
@Expose
private AbcAlterConsultant data;
@SerializedName("reason")
@Expose
private String reason;
@SerializedName("status")
@Expose
private String status;

// Data is never exposed: always returns null.
public AbcAlterConsultant getData() {
return null;
}

public String getReason() {
return reason;
}

public String getStatus() {
return status;
}

// Intentionally ignores the given value.
public void setData(AbcAlterConsultant data) {
}

public void setReason(String reason) {
this.reason = reason;
}

public void setStatus(String status) {
this.status = status;
}

}
