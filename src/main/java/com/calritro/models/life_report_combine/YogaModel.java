/*
 * Wraps a yoga response as a status string plus a YogaDetails payload under "data"; both stay null
 * when their keys are missing, so check data before use.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class YogaModel {

@SerializedName("data")
@Expose
private YogaDetails data;
@SerializedName("status")
@Expose
private String status;

public YogaDetails getData() {
return data;
}

public String getStatus() {
return status;
}

public void setData(YogaDetails data) {
this.data = data;
}

public void setStatus(String status) {
this.status = status;
}

}
