/*
 * Holds one call's record as plain mutable state. Callers fill it through the setters and read it
 * back through the getters, and nothing checks, converts or links one field to another. It
 * implements Serializable with no declared serialVersionUID, so the JVM derives one from the class
 * shape. Adding, removing or retyping a field therefore changes that value and stops previously
 * serialized copies from loading.
 */
package com.calritro.models;

import java.io.Serializable;
import java.util.ArrayList;

public class CallDetails implements Serializable {
    String callerName;
    long calleeId;
    /**
     * tag, label, region and notes start as empty strings. The other String fields start as null
     * until their setters run.
     */
    private String tag = "";
    String roomName;
    long callerId;
    int quality;
    /**
     * duration is stored as given and is not computed from startedAt and endedAt, so setting
     * either time leaves it unchanged.
     */
    long duration;
    /**
     * Starts at -1 and keeps it until setQueuedAt runs, so a reader can tell a queue time that was
     * never set from a real timestamp of 0.
     */
    private long queuedAt = -1;
    /**
     * A raw ArrayList with no element type, so any object can be added and readers must cast each
     * element. It starts empty rather than null.
     */
    ArrayList participants = new ArrayList();
    private String label = "";
    long endedAt;
    int attempts;
    private String region = "";
    boolean connected;
    private String notes = "";
    String channel;
    long startedAt;
    String recordingUrl;
    String status;
    String calleeName;
    String reason;
    boolean recorded;

    public void setQueuedAt(long queuedAt) {
        this.queuedAt = queuedAt;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setCalleeId(long calleeId) {
        this.calleeId = calleeId;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public void setCalleeName(String calleeName) {
        this.calleeName = calleeName;
    }

    public void setRecordingUrl(String recordingUrl) {
        this.recordingUrl = recordingUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getCallerId() {
        return callerId;
    }

    public long getEndedAt() {
        return endedAt;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this record.
     */
    public ArrayList getParticipants() {
        return participants;
    }

    public long getQueuedAt() {
        return queuedAt;
    }

    public String getReason() {
        return reason;
    }

    public long getDuration() {
        return duration;
    }

    public String getChannel() {
        return channel;
    }

    public String getNotes() {
        return notes;
    }

    public String getRegion() {
        return region;
    }

    public int getQuality() {
        return quality;
    }

    public long getCalleeId() {
        return calleeId;
    }

    public String getCallerName() {
        return callerName;
    }

    public String getCalleeName() {
        return calleeName;
    }

    public String getRecordingUrl() {
        return recordingUrl;
    }

    public String getLabel() {
        return label;
    }

    public boolean getConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setCallerId(long callerId) {
        this.callerId = callerId;
    }

    public void setRecorded(boolean recorded) {
        this.recorded = recorded;
    }

    public void setEndedAt(long endedAt) {
        this.endedAt = endedAt;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Replaces the list reference. Passing null makes getParticipants return null instead of the
     * empty default list.
     */
    public void setParticipants(ArrayList participants) {
        this.participants = participants;
    }
}
