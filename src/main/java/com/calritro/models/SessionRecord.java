/*
 * Holds a session's id, label, creation and expiry times and an int status in a plain mutable
 * holder. Only the id, label and expiry have getters; createdAt and status can only be set through
 * this class's methods.
 */
package com.calritro.models;

public class SessionRecord {
    private String sessionId;
    private String label;
    private long createdAt;
    private long expiresAt;
    /**
     * An int, so it reads as 0 until setStatus is called.
     */
    private int status;

    public long getExpiresAt() {
        return expiresAt;
    }

    public String getLabel() {
        return label;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
