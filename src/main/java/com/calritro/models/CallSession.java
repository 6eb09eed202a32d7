/*
 * Keeps the state of one call session in a serializable object: its id, start, end, wait and
 * last-update times, duration, cost, the two parties' names, a status text, an auth token and a
 * set of on/off flags. It holds no logic. Each setter stores its argument in one field, and each
 * getter or is-method returns one field. Nothing ties the fields together, so setting ended leaves
 * endTime and duration as they were, and callers keep them in step themselves.
 */
package com.calritro.models;

import java.io.Serializable;

/**
 * Every field is a primitive, a String or a Boolean, so default Java serialization writes the
 * whole session with no custom code. A field of a non-serializable type would make writing it
 * throw NotSerializableException.
 */
public class CallSession implements Serializable {

    String sessionId;

    long startTime;
    /**
     * Stored exactly as setDuration gives it and never computed here from startTime and endTime.
     * Like the other longs, it reads 0 until it is set.
     */
    long duration;
    /**
     * totalCost, userName and teldetraName are public, so writes can skip the setters. The other
     * fields are package-private and can be assigned directly from within com.calritro.models.
     */
    public long totalCost;

    boolean ended;
    boolean connected;
    boolean onHold;
    boolean muted;

    String status;
    boolean approved;
    private boolean rejected = false;

    /**
     * A Boolean rather than a boolean, so getPaid returns null for a session never marked either
     * way. Unboxing that result into a boolean throws NullPointerException.
     */
    Boolean paid;
    boolean refunded;
    /**
     * Starts true, unlike the other flags, so a new session counts as visible until
     * setVisible(false) is called.
     */
    boolean visible = true;

    public String userName;
    public String teldetraName;

    long endTime;

    /**
     * enabled starts true, while video, recording and busy start false, so these are the values a
     * freshly made session reports.
     */
    private boolean enabled=true;
    private boolean video=false;
    private boolean recording=false;

    private boolean busy =false;
    private boolean sent;
    private boolean selected;
    /**
     * Starts as an empty string, so getAuthToken returns "" rather than null before a token is
     * set, unless setAuthToken(null) is called.
     */
    private String authToken = "";
    long waitTime;
    long lastUpdate;

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setTeldetraName(String teldetraName) {
        this.teldetraName = teldetraName;
    }

    public void setTotalCost(long totalCost) {
        this.totalCost = totalCost;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setOnHold(boolean onHold) {
        this.onHold = onHold;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuthToken() {
        return authToken;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTeldetraName() {
        return teldetraName;
    }

    public long getTotalCost() {
        return totalCost;
    }

    public Boolean getPaid() {
        return paid;
    }

    public String getUserName() {
        return userName;
    }

    public String getStatus() {
        return status;
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isOnHold() {
        return onHold;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isRejected() {
        return rejected;
    }

    public void setAuthToken(String token) {
        this.authToken = token;
    }
    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
