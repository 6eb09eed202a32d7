/*
 * Models one chat message as a serializable object with two overlapping groups of fields. One
 * group is general message state: text, body, times, delivery and read state, reply, media and
 * moderation flags. The other group holds the fields of a chat-order message: ids, order id,
 * message type, order status and parent message. Several methods are aliases over one field: type
 * uses messageType, isReceived and both consultant setters use incoming, the call log uses sender,
 * the client-generated id reads body, and setBirthDetailId writes replyText. A write through one
 * name therefore changes what the other name returns.
 */
package com.calritro.models;

import com.calritro.chatModule.models.UserTeldetraMessageMetaData;

import java.io.Serializable;

import com.calritro.chatChildCall.Model.ChildCall.ChildCall;

/**
 * Default serialization also writes the ChildCall in sender and the UserTeldetraMessageMetaData in
 * metaData. Writing a message therefore throws NotSerializableException if either field holds an
 * object whose class is not Serializable.
 */
public class ChatMessage implements Serializable {

    private String chatId;
    /**
     * Public and shared: getSender and getCallLog both return it, and setSender and
     * setChildCallDetails both replace it.
     */
    public ChildCall sender;
    public String senderName="";
    public String text;
    public long timestamp;
    /**
     * Besides the message body, this field serves as the client-generated message id. For example,
     * setBody("abc") makes getClientGeneratedMessageId return "abc".
     */
    String body="";
    String translation="";
    String mediaUrl;
    long createdAt;
    long expiresAt;

    long localId;

    boolean failed;
    boolean sent;

    /**
     * Null until setDelivered is called, so getDelivered can return null, while isDelivered
     * reports false for that case.
     */
    private Boolean delivered;
    Boolean seen;
    /**
     * deliveredAt and readAt are primitive longs, so both read 0 until their setters run.
     */
    long deliveredAt;
    long readAt;

    boolean typing=false;

    boolean blocked=false;
    /**
     * Written by setVisible2 and read by isVisible. It starts true, so a new message counts as
     * visible.
     */
    private boolean visible=true;
    private boolean hidden=false;
    private boolean flagged=false;
    private boolean liked=false;
    private boolean forwarded=false;
    private String draft="";
    /**
     * Null means no reply id has been given. getReplyToId returns the boxed value, so unboxing it
     * for a message that answers nothing throws NullPointerException.
     */
    private Long replyToId=null;
    /**
     * Has three states: null until setImportant is called, then TRUE or FALSE.
     */
    private Boolean important=null;
    private String reaction="";
    boolean archived=false;
    boolean starred=false;
    boolean editable=true;

    private boolean edited=false;
    private long lastModified=0;
    /**
     * Shared with setBirthDetailId, so setReplyText and setBirthDetailId overwrite each other, and
     * getReplyText returns whichever ran last.
     */
    private String replyText ="";
    /**
     * Each message starts with its own UserTeldetraMessageMetaData instance, so getMetaData
     * returns non-null unless setMetaData(null) is called.
     */
    private UserTeldetraMessageMetaData metaData = new UserTeldetraMessageMetaData();
    String statusText;
    private String note = "";
    /** The id of the message this one answers, as text; blank when it answers none. */
    private String kundliId = "";
    boolean pinned;

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isLiked() {
        return liked;
    }

    public Boolean getImportant() {
        return important;
    }

    public boolean isTyping() {
        return typing;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isForwarded() {
        return forwarded;
    }

    public void setDraft(String draft) {
        this.draft=draft;
    }

    public void setEdited(boolean edited) {
        this.edited=edited;
    }

    public void setLastModified(long lastModified) {
        this.lastModified=lastModified;
    }

    public void setDelivered(Boolean delivered) {
        this.delivered=delivered;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt=createdAt;
    }

    public void setSender(ChildCall sender) {
        this.sender=sender;
    }

    public void setBody(String body) {
        this.body=body;
    }

    public void setSent(boolean sent) {
        this.sent=sent;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt=expiresAt;
    }

    public void setReplyToId(Long replyToId) {
        this.replyToId=replyToId;
    }

    /**
     * Sets the field that isVisible reads; no setter named setVisible exists here.
     */
    public void setVisible2(boolean visible) {
        this.visible=visible;
    }

    public void setDeliveredAt(long deliveredAt) {
        this.deliveredAt=deliveredAt;
    }

    public void setFlagged(boolean flagged) {
        this.flagged=flagged;
    }

    public void setLocalId(long localId) {
        this.localId=localId;
    }

    public void setPinned(boolean pinned) {
        this.pinned=pinned;
    }

    public void setReplyText(String replyText) {
        this.replyText=replyText;
    }

    public String getDraft() {
        return draft;
    }

    public void setHidden(boolean hidden) {
        this.hidden=hidden;
    }

    public long getLastModified() {
        return lastModified;
    }

    public Boolean getDelivered() {
        return delivered;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl=mediaUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setBlocked(boolean blocked) {
        this.blocked=blocked;
    }

    public ChildCall getSender() {
        return sender;
    }

    public void setMetaData(UserTeldetraMessageMetaData metaData) {
        this.metaData=metaData;
    }

    public String getBody() {
        return body;
    }

    public void setChatId(String chatId) {
        this.chatId=chatId;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setText(String text) {
        this.text=text;
    }

    public Long getReplyToId() {
        return replyToId;
    }

    public void setTranslation(String translation) {
        this.translation=translation;
    }

    public long getDeliveredAt() {
        return deliveredAt;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp=timestamp;
    }

    public long getLocalId() {
        return localId;
    }

    public void setSeen(Boolean seen) {
        this.seen=seen;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setSenderName(String senderName) {
        this.senderName=senderName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setLiked(boolean liked) {
        this.liked=liked;
    }

    public UserTeldetraMessageMetaData getMetaData() {
        return metaData;
    }

    public void setImportant(Boolean important) {
        this.important=important;
    }

    public String getChatId() {
        return chatId;
    }

    public void setNote(String note) {
        this.note=note;
    }

    public String getText() {
        return text;
    }

    public void setTyping(boolean typing) {
        this.typing=typing;
    }

    public String getTranslation() {
        return translation;
    }

    public void setEditable(boolean editable) {
        this.editable=editable;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setFailed(boolean failed) {
        this.failed=failed;
    }

    public Boolean getSeen() {
        return seen;
    }

    public void setForwarded(boolean forwarded) {
        this.forwarded=forwarded;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setReaction(String reaction) {
        this.reaction=reaction;
    }

    public String getNote() {
        return note;
    }

    public String getKundliId() {
        return kundliId;
    }

    public void setKundliId(String kundliId) {
        this.kundliId = kundliId;
    }

    public void setReadAt(long readAt) {
        this.readAt=readAt;
    }

    public String getReaction() {
        return reaction;
    }

    public void setStatusText(String statusText) {
        this.statusText=statusText;
    }

    public long getReadAt() {
        return readAt;
    }

    public String getStatusText() {
        return statusText;
    }

    public boolean isEdited() {
        return edited;
    }

    public boolean isSent() {
        return sent;
    }

    /**
     * The fields of a chat message that arrives as a push (FCMMessageHandler): who sent it to
     * whom, in which chat order, and that order's status.
     */
    private Long id;
    /**
     * The push message's own text, kept apart from text and body. setMessage and getMessage touch
     * only this field.
     */
    private String message;
    private Long fromId;
    private Long toId;
    /**
     * Separate from createdAt, so setCreationTime does not change what getCreatedAt returns.
     */
    private long creationTime;
    /**
     * A primitive long, so a message with no order reads 0 from getChatOrderId rather than null.
     */
    private long chatOrderId;
    private String messageType;
    private String orderStatus;
    private Boolean lowBalanceText;
    /**
     * One flag behind four methods: setIncoming, setIsConsultant and setConsultant all write it,
     * and isReceived reads it, so the last setter called wins.
     */
    private boolean incoming;
    /** The kind of a received text message (RECHARGE, PO_INCHAT_RECHARGE_ALERT, ...); blank for a plain one. */
    private String subType = "";

    /**
     * Starts as "", so getSubType does not return null unless setSubType(null) is called.
     */
    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFromId(Long fromId) {
        this.fromId = fromId;
    }

    public Long getFromId() {
        return fromId;
    }

    public void setToId(Long toId) {
        this.toId = toId;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setChatOrderId(long chatOrderId) {
        this.chatOrderId = chatOrderId;
    }

    public long getChatOrderId() {
        return chatOrderId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setLowBalanceText(Boolean lowBalanceText) {
        this.lowBalanceText = lowBalanceText;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public String getMessage() {
        return message;
    }

    /** The consultant sent it: the same flag as incoming. */
    public boolean isReceived() {
        return incoming;
    }

    public void setIsConsultant(boolean isConsultant) {
        this.incoming = isConsultant;
    }

    public void setConsultant(boolean consultant) {
        this.incoming = consultant;
    }

    /** The order's type of message (TEXT, IMAGE, CHILD_CALL, ...): the same value as messageType. */
    public String getType() {
        // Returns whatever setType or setMessageType stored last, because both write messageType.
        return messageType;
    }

    public void setType(String type) {
        this.messageType = type;
    }

    /** The id the sending client gave the message, which the MQTT chat keeps in body. */
    public String getClientGeneratedMessageId() {
        return body;
    }

    /** The call of a CHILD_CALL message (status, recording, duration), kept in sender. */
    public ChildCall getCallLog() {
        return sender;
    }

    public void setChildCallDetails(ChildCall childCallDetails) {
        this.sender = childCallDetails;
    }

    /** delivered and seen as plain flags: never set counts as not delivered, not seen. */
    public boolean isDelivered() {
        // Boolean.TRUE.equals avoids unboxing, so a null delivered gives false instead of
        // throwing. Only an explicit TRUE gives true.
        return Boolean.TRUE.equals(delivered);
    }

    /**
     * Applies the same mapping to seen: null and FALSE give false, and TRUE gives true.
     */
    public boolean isSeen() {
        return Boolean.TRUE.equals(seen);
    }

    /** The birth details sent with a kundli message, kept as text in replyText (as the order's message search keeps it). */
    public void setBirthDetailId(String birthDetailId) {
        // Overwrites replyText, so a reply text stored earlier by setReplyText is lost, and
        // getReplyText then returns the birth detail id.
        this.replyText = birthDetailId;
    }

    /** The id of the message this one answers, kept as text in kundliId. */
    public void setParentMessageId(long parentMessageId) {
        // String.valueOf turns the long into decimal text, so 42 becomes "42". An id of 0 becomes
        // "0", not blank, so only the initial "" shows that no parent id was given.
        this.kundliId = String.valueOf(parentMessageId);
    }

    /**
     * The message this one answers: its text (or picture address), type, author and whether the
     * user sent it (null when not known). Text and type are blank when it answers none.
     */
    private String parentMessage = "";
    private String parentMessageType = "";
    /**
     * Null until set. Unlike parentMessage and parentMessageType, it has no blank default.
     */
    private String parentAuthor;
    private Boolean parentSentByUser;
    /** Who deleted the message; null while it is not deleted. */
    private Long deletedBy;
    /** The signed-in user's id, which deletedBy is compared with. */
    private Long userId;
    private String kundliUrl;
    private Boolean automated;
    private boolean pending;
    private boolean deleted;
    /**
     * A long kept apart from chatId (a String) and chatOrderId; setSessionId writes only this
     * field.
     */
    private long sessionId;

    public String getParentMessage() {
        return parentMessage;
    }

    public void setParentMessage(String parentMessage) {
        this.parentMessage = parentMessage;
    }

    public String getParentMessageType() {
        return parentMessageType;
    }

    public void setParentMessageType(String parentMessageType) {
        this.parentMessageType = parentMessageType;
    }

    public String getParentAuthor() {
        return parentAuthor;
    }

    public Boolean getParentSentByUser() {
        return parentSentByUser;
    }

    /**
     * The setter's name differs from the getter's name (getParentSentByUser), though both use the
     * parentSentByUser field.
     */
    public void setParentMessageSentByUser(Boolean parentSentByUser) {
        this.parentSentByUser = parentSentByUser;
    }

    public Long getDeletedBy() {
        return deletedBy;
    }

    /**
     * Independent of the deleted flag: setDeletedBy does not set deleted, and setDeleted does not
     * record who deleted, so callers set both.
     */
    public void setDeletedBy(Long deletedBy) {
        this.deletedBy = deletedBy;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getKundliUrl() {
        return kundliUrl;
    }

    public Boolean getAutomated() {
        return automated;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
}
