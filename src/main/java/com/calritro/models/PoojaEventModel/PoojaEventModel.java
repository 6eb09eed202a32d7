/*
 * Holds one decoded page of a paged reply. Gson fills each field from the JSON key in its
 * @SerializedName, and callers read the page counters, status, reason and content list through the
 * getters. @Keep keeps the members through shrinking, because Gson finds the fields by reflection.
 */
package com.calritro.models.PoojaEventModel;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class PoojaEventModel implements Serializable {

    /**
     * A fixed value stops the JVM from deriving one from the class shape, so adding a field does
     * not by itself break reading older serialized copies.
     */
    private static final long serialVersionUID = 5338719901800142665L;
    @SerializedName("totalPages")
    @Expose
    private int totalPages;
    /**
     * Boxed, so it stays null when the key is absent, while totalPages falls back to 0.
     */
    @SerializedName("totalElements")
    @Expose
    private Long totalElements;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null until set or decoded, so a reply without this key leaves it null rather than empty.
     */
    @SerializedName("content")
    @Expose
    private List<Content> content = null;

    public List<Content> getContent() {
        return content;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public Long getTotalElements() {
        return totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalElements(Long totalElements) {
        this.totalElements = totalElements;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
