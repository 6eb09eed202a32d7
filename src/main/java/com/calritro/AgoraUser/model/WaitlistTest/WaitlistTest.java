/*
 * Maps a paged wait-list response, with page and element counts, a status string and the page's
 * Content entries. The counts default to 0 when absent. The content list stays null unless the
 * JSON has a "content" array.
 */
package com.calritro.AgoraUser.model.WaitlistTest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class WaitlistTest implements Serializable {

    private final static long serialVersionUID = -1280165782744524288L;
    @SerializedName("totalPages")
    @Expose
    private int totalPages;
    @SerializedName("content")
    @Expose
    private List<Content> content = null;
    @SerializedName("totalElements")
    @Expose
    private int totalElements;
    @SerializedName("status")
    @Expose
    private String status;

    public List<Content> getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
