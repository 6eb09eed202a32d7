/*
 * Describes one bead entry inside Rudraksha's list, mapping snake_case JSON keys to fields of the
 * same names. The accessors keep the underscores, so getFace_name reads the "face_name" value.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RudrakshaList {

@SerializedName("benefits")
@Expose
private String benefits;
@SerializedName("details")
@Expose
private String details;
/**
 * This is a primitive long with its text form kept separately in face_name. When the key is
 * missing, Gson leaves it at 0, while the String fields stay null.
 */
@SerializedName("face")
@Expose
private long face;
@SerializedName("face_name")
@Expose
private String face_name;
@SerializedName("how_to_wear")
@Expose
private String how_to_wear;
@SerializedName("precautions")
@Expose
private String precautions;

public String getBenefits() {
return benefits;
}

public String getDetails() {
return details;
}

public long getFace() {
return face;
}

public String getFace_name() {
return face_name;
}

public String getHow_to_wear() {
return how_to_wear;
}

public String getPrecautions() {
return precautions;
}

public void setBenefits(String benefits) {
this.benefits = benefits;
}

public void setDetails(String details) {
this.details = details;
}

public void setFace(long face) {
this.face = face;
}

public void setFace_name(String face_name) {
this.face_name = face_name;
}

public void setHow_to_wear(String how_to_wear) {
this.how_to_wear = how_to_wear;
}

public void setPrecautions(String precautions) {
this.precautions = precautions;
}

}
