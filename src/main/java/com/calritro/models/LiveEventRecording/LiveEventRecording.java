/*
 * Holds one page of recorded events as Gson binds it: the list under "content", the totalElements
 * and totalPages counts, and the status and reason strings.
 */
package com.calritro.models.LiveEventRecording;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class LiveEventRecording implements Serializable {

    /**
     * The null initializer is replaced only when the key is present, so an absent "content" key
     * leaves the list null and callers must check before iterating. An empty JSON array gives an
     * empty list instead.
     */
    @SerializedName("content")
    @Expose
    private List<Content> content = null;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * A total across all pages, not the size of content; this and totalPages are boxed and stay
     * null when absent.
     */
    @SerializedName("totalElements")
    @Expose
    private Integer totalElements;
    @SerializedName("totalPages")
    @Expose
    private Integer totalPages;
    private static final long serialVersionUID = -7623561774564633666L;

    public List<Content> getContent() {
        return content;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public Integer getTotalElements() {
        return totalElements;
    }

    public Integer getTotalPages() {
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

    public void setTotalElements(Integer totalElements) {
        this.totalElements = totalElements;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

}
