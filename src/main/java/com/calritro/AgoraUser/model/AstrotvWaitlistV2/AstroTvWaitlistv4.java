/*
 * Models one page of a waitlist response. Gson fills two lists of entries, the paging counts, a
 * break flag with its remaining time as text, and the reason and status strings. Content and
 * GroupVideoCallList read the same keys but differ in the type of userId, so each list is parsed
 * into its own element class.
 */
package com.calritro.AgoraUser.model.AstrotvWaitlistV2;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class AstroTvWaitlistv4 implements Serializable {
    @SerializedName("breakRemainingTime")
    @Expose
    private String breakRemainingTime;
    /**
     * The explicit null only repeats the default. The list stays null rather than empty when the
     * key is absent, and groupVideoCallList behaves the same way.
     */
    @SerializedName("content")
    @Expose
    private List<Content> content = null;
    @SerializedName("groupVideoCallList")
    @Expose
    private List<GroupVideoCallList> groupVideoCallList;
    /**
     * Primitive, so a missing key leaves it false. The setter is setOnBreak and the getter
     * isOnBreak, but Gson binds through the field, not through these methods.
     */
    @SerializedName("isOnBreak")
    @Expose
    private boolean isOnBreak;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Primitive ints read as 0 when absent, so a zero count cannot be told apart from a missing
     * one.
     */
    @SerializedName("totalElements")
    @Expose
    private int totalElements;
    @SerializedName("totalPages")
    @Expose
    private int totalPages;
    private final static long serialVersionUID = -3222403480691635509L;

    public String getBreakRemainingTime() {
        return breakRemainingTime;
    }

    public List<Content> getContent() {
        return content;
    }

    public List<GroupVideoCallList> getGroupVideoCallList() {
        return groupVideoCallList;
    }

    public String getReason() {
        return reason;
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

    public boolean isOnBreak() {
        return isOnBreak;
    }

    public void setBreakRemainingTime(String breakRemainingTime) {
        this.breakRemainingTime = breakRemainingTime;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public void setGroupVideoCallList(List<GroupVideoCallList> groupVideoCallList) {
        this.groupVideoCallList = groupVideoCallList;
    }

    public void setOnBreak(boolean onBreak) {
        isOnBreak = onBreak;
    }

    public void setReason(String reason) {
        this.reason = reason;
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
