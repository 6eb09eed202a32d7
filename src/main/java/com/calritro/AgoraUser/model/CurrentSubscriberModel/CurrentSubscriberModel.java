/*
 * Binds one page of results from a JSON response: a content list carries the page's entries as
 * Content objects, alongside totalElements and totalPages counts and status and reason strings.
 */
package com.calritro.AgoraUser.model.CurrentSubscriberModel;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class CurrentSubscriberModel implements Serializable
{

    @SerializedName("totalElements")
    @Expose
    private long totalElements;
    /**
     * Stays null, not empty, when the response has no content key, so callers that iterate it must
     * check for null first.
     */
    @SerializedName("content")
    @Expose
    private List<Content> content = null;
    @SerializedName("totalPages")
    @Expose
    private int totalPages;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("status")
    @Expose
    private String status;
    private final static long serialVersionUID = -4604203168334407188L;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<Content> getContent() {
        return content;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public long getTotalElements() {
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

    public void setTotalElements(long totalElements) {
        this.totalElements = totalElements;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
