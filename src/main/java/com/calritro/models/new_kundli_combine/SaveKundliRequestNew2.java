/*
 * Same request body as SaveKundliRequestNew with an extra "part" number, built through the
 * constructor with all four values.
 */
package com.calritro.models.new_kundli_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class SaveKundliRequestNew2 {

    @SerializedName("detail")
    @Expose
    private Detail detail;
    @SerializedName("languageId")
    @Expose
    private Long languageId;
    @SerializedName("userId")
    @Expose
    private Long userId;
    /**
     * This field has no getter or setter, so only the constructor can set it. Gson reads the field
     * directly, so it is still written to the JSON, and under default settings it is left out when
     * null.
     */
    @SerializedName("part")
    @Expose
    private Long part;

    public SaveKundliRequestNew2(Detail detail, Long languageId, Long userId, Long part) {
        this.detail = detail;
        this.languageId = languageId;
        this.userId = userId;
        this.part = part;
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
