/*
 * Holds one session's user, times, rate, balance and display texts as private fields with plain
 * accessors. nameText, noteText, descText, codeText and labelText start as empty strings, while
 * title, linkUrl, imageUrl and subtitle start as null until set. The class does not implement
 * Serializable.
 */
package com.calritro.models;

public class SessionInfo {
    private long userId;
    /**
     * balance and rate are doubles, so stored amounts carry binary rounding; for example, 0.1 +
     * 0.2 evaluates to 0.30000000000000004.
     */
    private double balance;
    private String descText = "";
    private String title;
    /**
     * startTime and endTime start at 0, and nothing checks that endTime comes after startTime.
     */
    private long startTime;
    private double rate;
    private String codeText = "";
    private long endTime;
    private String linkUrl;
    private String labelText = "";
    /**
     * duration is stored as given and is not derived from startTime and endTime, so changing
     * either time leaves it as it was.
     */
    private long duration;
    private String imageUrl;
    private String subtitle;
    private String nameText = "";
    private String noteText = "";

    public void setNameText(String nameText) {
        this.nameText = nameText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public String getDescText() {
        return descText;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getCodeText() {
        return codeText;
    }

    public long getUserId() {
        return userId;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLabelText() {
        return labelText;
    }

    public long getDuration() {
        return duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getNameText() {
        return nameText;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setCodeText(String codeText) {
        this.codeText = codeText;
    }

    /**
     * userId starts at 0 and stays there until setUserId runs.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
