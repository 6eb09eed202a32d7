/*
 * Maps one timeline period for SadesatiModel: a start and an end, each a StartModel, plus a sign
 * and a type, each given both as a number and as a name string.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class TimelineModel {

@SerializedName("end")
@Expose
private StartModel end;
/**
 * The sign and type fields are primitive longs, so when the response omits them they read as 0,
 * while the paired name strings read as null. Code that maps the number must treat 0 with that in
 * mind.
 */
@SerializedName("sign")
@Expose
private long sign;
@SerializedName("sign_name")
@Expose
private String sign_name;
@SerializedName("start")
@Expose
private StartModel start;
@SerializedName("type")
@Expose
private long type;
@SerializedName("type_name")
@Expose
private String type_name;

public StartModel getEnd() {
return end;
}

public long getSign() {
return sign;
}

public String getSign_name() {
return sign_name;
}

public StartModel getStart() {
return start;
}

public long getType() {
return type;
}

public String getType_name() {
return type_name;
}

public void setEnd(StartModel end) {
this.end = end;
}

public void setSign(long sign) {
this.sign = sign;
}

public void setSign_name(String sign_name) {
this.sign_name = sign_name;
}

public void setStart(StartModel start) {
this.start = start;
}

public void setType(long type) {
this.type = type;
}

public void setType_name(String type_name) {
this.type_name = type_name;
}

}
