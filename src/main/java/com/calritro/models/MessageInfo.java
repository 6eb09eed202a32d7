/*
 * Carries one chat message's text, sender, and send and read times as private fields with plain
 * accessors.
 */
package com.calritro.models;

public class MessageInfo {
    private String text;

    private String sender;
    private long sentAt;
    /**
     * type and readAt start at -1 and keep it until their setters run, which lets a reader tell an
     * unset value from 0.
     */
    private int type = -1;
    private long readAt = -1;

    public String getText() {
        return text;
    }

    public long getReadAt() {
        return readAt;
    }

    public long getSentAt() {
        return sentAt;
    }

    public String getSender() {
        return sender;
    }

    public int getType() {
        return type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setReadAt(long readAt) {
        this.readAt = readAt;
    }

    public void setSentAt(long sentAt) {
        this.sentAt = sentAt;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setType(int type) {
        this.type = type;
    }
}
