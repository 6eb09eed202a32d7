/*
 * Groups three parts of a sadesati response: a list of ContentModel items, one CurrentStatus
 * object and a list of TimelineModel periods, each taken from the JSON key shown on it. Any key
 * absent from the response leaves its field null rather than an empty list, so callers that
 * iterate content or timeline need a null check.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class SadesatiModel {

@SerializedName("content")
@Expose
private List<ContentModel> content;
@SerializedName("current_status")
@Expose
private CurrentStatus current_status;
@SerializedName("timeline")
@Expose
private List<TimelineModel> timeline;

public List<ContentModel> getContent() {
return content;
}

public CurrentStatus getCurrent_status() {
return current_status;
}

public List<TimelineModel> getTimeline() {
return timeline;
}

public void setContent(List<ContentModel> content) {
this.content = content;
}

public void setCurrent_status(CurrentStatus current_status) {
this.current_status = current_status;
}

public void setTimeline(List<TimelineModel> timeline) {
this.timeline = timeline;
}

}
