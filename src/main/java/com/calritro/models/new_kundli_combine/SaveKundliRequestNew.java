/*
 * Request body for saving a kundli: the Detail with the birth data, plus a language id and a user
 * id written as JSON numbers.
 */
package com.calritro.models.new_kundli_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class SaveKundliRequestNew {

@SerializedName("detail")
@Expose
private Detail detail;
@SerializedName("languageId")
@Expose
private Long languageId;
/**
 * This userId is a Long, while Detail holds its own userId as a String, so the request can carry
 * the id twice in two JSON types. Gson's default settings leave it out of the output when it is
 * null.
 */
@SerializedName("userId")
@Expose
private Long userId;

public SaveKundliRequestNew(Detail detail, Long languageId, Long userId) {
    this.detail = detail;
    this.languageId = languageId;
    this.userId = userId;
}

public Detail getDetail() {
return detail;
}

public Long getLanguageId() {
return languageId;
}

public Long getUserId() {
return userId;
}

public void setDetail(Detail detail) {
this.detail = detail;
}

public void setLanguageId(Long languageId) {
this.languageId = languageId;
}

public void setUserId(Long userId) {
this.userId = userId;
}

}
