/*
 * Maps a rudraksha recommendation block from JSON into text fields, a nested list of RudrakshaList
 * entries read from the "rudraksha_list" key, and a numeric "star" value.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Rudraksha {

@SerializedName("description")
@Expose
private String description;
@SerializedName("recommendation")
@Expose
private String recommendation;
@SerializedName("rudraksha_list")
@Expose
private List<RudrakshaList> rudraksha_list;
/**
 * This is a primitive long, so a missing "star" key reads as 0 and cannot be told apart from a 0
 * that was sent, and Gson throws on a fractional JSON number here.
 */
@SerializedName("star")
@Expose
private long star;

public String getDescription() {
return description;
}

public String getRecommendation() {
return recommendation;
}

public List<RudrakshaList> getRudraksha_list() {
return rudraksha_list;
}

public long getStar() {
return star;
}

public void setDescription(String description) {
this.description = description;
}

public void setRecommendation(String recommendation) {
this.recommendation = recommendation;
}

public void setRudraksha_list(List<RudrakshaList> rudraksha_list) {
this.rudraksha_list = rudraksha_list;
}

public void setStar(long star) {
this.star = star;
}

}
