/*
 * Mutable, Serializable record of one session item, holding timing values, an id, display texts
 * and state flags. Every method is a plain getter or setter with no validation and no derived
 * values. Some fields are public or package-private, so code can change them without a setter.
 */
package com.calritro.groupchat;

import java.io.Serializable;

public class CallSessionState implements Serializable {
    /**
     * startTime, endTime and duration are stored independently; nothing keeps duration equal to
     * endTime minus startTime, and no unit is fixed here.
     */
    long startTime;
    long endTime;
    String sessionId;
    long duration;
    String actionLabel;
    private boolean isSelected;
    private String title;
    private String subtitle;
    /**
     * Public, so writes can skip setName; the setter adds no logic anyway.
     */
    public String name;
    public String message;
    public long timestamp;
    /**
     * Has a getter but no setter; only same-package code can change it, through the
     * package-private field.
     */
    boolean isOnline;
    /**
     * Has a setter but no getter; it is read through the public field.
     */
    public long updatedAt;
    public String imageUrl;
    private boolean isActive;
    /**
     * Has a setter but no getter; same-package code reads the field. Its state is independent of
     * isHidden, so both can be true.
     */
    boolean isVisible;
    private boolean isMuted;
    /**
     * Has a getter but no setter; only same-package code can set it.
     */
    boolean isRecording;
    private boolean isPaused;
    /**
     * The only field with a non-null starting value, so getDraftText returns an empty string until
     * set, unless null is passed to setDraftText.
     */
    public String draftText = "";
    boolean isHidden;

    /**
     * Of all the flags, only isVisible starts true; the others stay at false, which these
     * assignments restate.
     */
    public CallSessionState() {
        this.isVisible = true;
        this.isMuted = false;
        this.isRecording = false;
        this.isPaused = false;
        this.isHidden = false;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }

    public void setUpdatedAt(long j) {
        this.updatedAt = j;
    }

    public void setDraftText(String str) {
        this.draftText = str;
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setPaused(boolean z) {
        this.isPaused = z;
    }

    public void setHidden(boolean z) {
        this.isHidden = z;
    }

    public void setEndTime(long j) {
        this.endTime = j;
    }

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setActionLabel(String str) {
        this.actionLabel = str;
    }

    public long getDuration() {
        return this.duration;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getMessage() {
        return this.message;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getDraftText() {
        return this.draftText;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getName() {
        return this.name;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public String getActionLabel() {
        return this.actionLabel;
    }

    public boolean isRecording() {
        return this.isRecording;
    }

    public boolean isOnline() {
        return this.isOnline;
    }

    public boolean isActive() {
        return this.isActive;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public boolean isPaused() {
        return this.isPaused;
    }

    public boolean isHidden() {
        return this.isHidden;
    }

    public void setDuration(long j) {
        this.duration = j;
    }

    public void setActive(boolean z) {
        this.isActive = z;
    }

    public void setSelected(boolean z) {
        this.isSelected = z;
    }

    public void setMuted(boolean z) {
        this.isMuted = z;
    }

    public void setStartTime(long j) {
        this.startTime = j;
    }

    public void setVisible(boolean z) {
        this.isVisible = z;
    }

    public void setSessionId(String str) {
        this.sessionId = str;
    }
}
