/*
 * Keeps one chat's per-user state as private fields: room, last message, unread count, and the
 * mute and enable flags. The fields are reached only through paired getters and setters that store
 * and return values unchanged, and the class does not implement Serializable.
 */
package com.calritro.models;

public class ChatSettings {
    private long userId;
    private boolean enabled;
    private long roomId;
    /**
     * sender, preview, avatarUrl, lastMessage and nickname start as null, so readers must handle
     * null until a setter runs. preview and lastMessage are separate fields, and setting one
     * leaves the other as it was.
     */
    private String sender;
    private String preview;
    private String avatarUrl;
    /**
     * unreadCount starts at 0, and setUnreadCount stores any long it is given, including a
     * negative one, with no clamping.
     */
    private long unreadCount;
    private long lastMessageAt;
    private String lastMessage;
    private String nickname;
    private boolean muted;

    public long getUserId() {
        return userId;
    }

    public long getLastMessageAt() {
        return lastMessageAt;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getPreview() {
        return preview;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getSender() {
        return sender;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean getMuted() {
        return muted;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setLastMessageAt(long lastMessageAt) {
        this.lastMessageAt = lastMessageAt;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
