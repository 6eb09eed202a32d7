package com.calritro.chatModule;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so adding, removing or retyping a field changes
 * the computed id and copies serialized before the change will no longer deserialize.
 */
public class ChatMessage implements Serializable {
    private boolean isMuted ;
    /**
     * Fields without private, such as this one, can be read and written by any class in this
     * package without going through the setters.
     */
    String title;
    private boolean isHidden;
    private boolean isPrescription;
    private boolean isKundli;
    boolean isOffline;
    private boolean isReply;
    private boolean isDeleted;
    boolean isAudio;
    String callerName;
    private String replyImage;
    private String replyDate;
    private String errorText;
    private String callUrl;
    private String imageUrl;
    private String audioUrl;
    private String replyText ;
    private String replyTo;
    private long lastUpdated;
    /**
     * A plain int with no range check here; any value is stored as given.
     */
    int chatType;
    private String teldetraName;
    private String orderId;
    int status;
    private String consultantId;
    /**
     * Primitive timestamps and ids start at 0 until set; nothing here tells a stored 0 apart from
     * one never assigned.
     */
    long readAt;
    long deliveredAt;
    private String messageText;
    String messageBody;
    private int sequence;
    boolean isRecharge;
    double price;
    private int unreadCount;
    private long recordingLength;
    long messageId;
    long sentTime;
    private long startTime;
    String message;
    private boolean isRead;
    double amount;
    private boolean isOnline;
    String teldetraImage;
    long createdAt;
    String image;
    double rating;
    private boolean isSent;
    private boolean isSelected;
    private String shortCode;
    private boolean isTyping;
    long duration;
    long teldetraId;
    /**
     * These boxed flags start as false, but their setters accept null, so each of them can become
     * null.
     */
    private Boolean isPaid = false;
    private Boolean isCompleted = false;
    private boolean isActive;
    /**
     * Boxed, so it stays null until setLastMessageId is called.
     */
    private Long lastMessageId;
    /**
     * Starts at 0; the setter stores any int, negative included.
     */
    private int pageIndex = 0;
    private String searchKeyword = "";
    private Boolean isPinned = false;
    private Boolean isFavourite = false;
    private Boolean isBlocked = false;

    public boolean isSent() {
        return isSent;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isAudio() {
        return isAudio;
    }

    /**
     * Passing null here makes getPaid return null.
     */
    public void setPaid(Boolean paid) {
        isPaid = paid;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setKundli(boolean kundli) {
        isKundli = kundli;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public void setPrescription(boolean prescription) {
        isPrescription = prescription;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setRecordingLength(long recordingLength) {
        this.recordingLength = recordingLength;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setReply(boolean reply) {
        isReply = reply;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setTeldetraId(long teldetraId) {
        this.teldetraId = teldetraId;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setTeldetraImage(String teldetraImage) {
        this.teldetraImage = teldetraImage;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCompleted(Boolean completed) {
        isCompleted = completed;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setBlocked(Boolean blocked) {
        isBlocked = blocked;
    }

    public void setSent(boolean sent) {
        isSent = sent;
    }

    public void setFavourite(Boolean favourite) {
        isFavourite = favourite;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setPinned(Boolean pinned) {
        isPinned = pinned;
    }

    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setReadAt(long readAt) {
        this.readAt = readAt;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setConsultantId(String consultantId) {
        this.consultantId = consultantId;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setTyping(boolean typing) {
        isTyping = typing;
    }

    public void setTeldetraName(String teldetraName) {
        this.teldetraName = teldetraName;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }
    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getTitle() {
        return title;
    }

    public long getTeldetraId() {
        return teldetraId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTeldetraImage() {
        return teldetraImage;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getImage() {
        return image;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setLastMessageId(Long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public String getConsultantId() {
        return consultantId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public double getPrice() {
        return price;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    public double getAmount() {
        return amount;
    }

    public void setRecharge(boolean recharge) {
        isRecharge = recharge;
    }

    public int getStatus() {
        return status;
    }

    public void setDeliveredAt(long deliveredAt) {
        this.deliveredAt = deliveredAt;
    }

    public long getDuration() {
        return duration;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public String getMessage() {
        return message;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getCallerName() {
        return callerName;
    }

    public void setCallUrl(String callUrl) {
        this.callUrl = callUrl;
    }

    /**
     * Returns the boxed field, which can be null after setPaid(null); unboxing it into a boolean
     * would then throw NullPointerException.
     */
    public Boolean getPaid() {
        return isPaid;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public double getRating() {
        return rating;
    }

    public void setReplyImage(String replyImage) {
        this.replyImage = replyImage;
    }

    /**
     * Can return null after setCompleted(null), as with getPaid.
     */
    public Boolean getCompleted() {
        return isCompleted;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public int getSequence() {
        return sequence;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }
}
