/*
 * Groups a Detail with a language id, a user id and a list of sequence numbers, set together
 * through the one constructor and written under their SerializedName keys.
 */
package com.calritro.models.yogini;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calritro.models.new_kundli_combine.Detail;

import java.util.ArrayList;

@Keep
public class DetailNew {

    /**
     * Stores the passed list itself, so later changes the caller makes to it show here, and a null
     * argument replaces the empty-list default.
     */
    public DetailNew(Detail detail, Long languageId, Long userId, ArrayList<Integer> seq) {
        this.detail = detail;
        this.languageId = languageId;
        this.userId = userId;
        this.seq = seq;
    }


    @SerializedName("detail")
    @Expose
    private Detail detail;
    @SerializedName("languageId")
    @Expose
    private Long languageId;
    @SerializedName("userId")
    @Expose
    private Long userId;

    @SerializedName("seq")
    private ArrayList<Integer> seq = new ArrayList<>();

    public Detail getDetail() {
        return detail;
    }

    public Long getLanguageId() {
        return languageId;
    }

    public ArrayList<Integer> getSeq() {
        return seq;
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

    public void setSeq(ArrayList<Integer> seq) {
        this.seq = seq;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
