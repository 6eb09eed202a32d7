/*
 * Serializable holder for the values of one chat session, with one plain getter and setter per
 * field and no validation or other logic. Every field except lastSeen uses a boxed type, so a
 * value that was never set reads back as null. lastSeen is a primitive that starts at -1 until
 * setLastSeen is called. The Long, String and Boolean field types are all serializable, which Java
 * serialization of this class requires.
 */
package com.calritro.chatModule;

import java.io.Serializable;

public class ChatSessionInfo implements Serializable {
    private Long count;
    private Long recordId;
    private Long sessionId;
    private String status;
    private String summary;
    private String title;
    private long lastSeen = -1L;
    private Boolean enabled;
    private Boolean visible;

    public Long getCount() {
        return count;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public String getSummary() {
        return summary;
    }

    public Long getRecordId() {
        return recordId;
    }

    public String getTitle() {
        return title;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public String getStatus() {
        return status;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }
}
