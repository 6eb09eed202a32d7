/*
 * Holds one support ticket as a mutable bean that is filled through setters and read by
 * TicketListAdapter to draw a row and open its chat.
 */
package app.support;

/**
 * One support ticket of the user's list: its chat's status, heading and last message, when it was
 * opened and last written to, how many messages are unread, and who handles it.
 */
public class Ticket {
    private long id;
    /**
     * The text fields start empty, not null, so a ticket that is never set draws blank text. A
     * setter can still store null.
     */
    private String chatStatus = "";
    private String chatHeading = "";
    private String lastMessage = "";
    /**
     * A message counts as plain text until a type is set.
     */
    private String messageType = "TEXT";
    /**
     * Milliseconds since the epoch, which is how TicketListAdapter formats it.
     */
    private long creationTime;
    /**
     * -1 marks a ticket with no last message. The adapter then shows creationTime, because it uses
     * this value only when it is positive.
     */
    private long lastMessageTime = -1;
    /**
     * Zero or less hides the unread badge in the list row.
     */
    private int unreadCount;
    private boolean hideReopen;
    /**
     * Starts at -1 instead of 0 until an admin id is set.
     */
    private long adminId = -1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(String chatStatus) {
        this.chatStatus = chatStatus;
    }

    public String getChatHeading() {
        return chatHeading;
    }

    public void setChatHeading(String chatHeading) {
        this.chatHeading = chatHeading;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isHideReopen() {
        return hideReopen;
    }

    public void setHideReopen(boolean hideReopen) {
        this.hideReopen = hideReopen;
    }

    public long getAdminId() {
        return adminId;
    }

    public void setAdminId(long adminId) {
        this.adminId = adminId;
    }
}
