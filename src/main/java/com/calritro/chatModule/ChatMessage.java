/*
 * Holds the data for one chat entry: message content and media links, a reply preview, timing
 * fields, pricing, consultant availability and membership details. It has no logic beyond storing
 * values. Callers fill it through setters and read it through getters or, inside this package,
 * through the package-private fields directly, so nothing keeps related fields consistent with
 * each other.
 */
package com.calritro.chatModule;

import java.io.Serializable;

/**
 * Every field is a primitive, a String or a boxed wrapper, so default Java serialization writes
 * the whole object without custom readObject or writeObject. No serialVersionUID is declared, so
 * the runtime computes one from the class's shape, and adding, removing or retyping a field makes
 * previously serialized copies fail to deserialize.
 */
public class ChatMessage implements Serializable {
    /**
     * Boolean fields keep the is prefix in their names while their accessors drop it, so
     * isMuted()/setMuted expose a property named muted.
     */
    private boolean isMuted ;
    /**
     * Fields without a private modifier, like this one, can be read and written by any class in
     * com.calritro.chatModule, bypassing the setters.
     */
    String title;
    private boolean isHidden;
    private boolean isPrescription;
    private boolean isKundli;
    boolean isOffline;
    private boolean isReply;
    /**
     * setDeleted only flips this flag; the message text and media URLs stay in their own fields.
     */
    private boolean isDeleted;
    boolean isAudio;
    String callerName;
    /**
     * The reply-preview fields (replyText, replyImage, replyTo, replyDate) sit beside isReply, and
     * setReply(false) leaves them as they were.
     */
    private String replyImage;
    private String replyDate;
    private String errorText;
    private String callUrl;
    private String imageUrl;
    private String audioUrl;
    private String replyText ;
    private String replyTo;
    /**
     * Time and id fields are primitive longs, so an unset value reads as 0 rather than null, and
     * that cannot be told apart from a real 0.
     */
    private long lastUpdated;
    /**
     * chatType is a plain int, not a ChatMessageType, and nothing here limits which values it
     * holds.
     */
    int chatType;
    private String teldetraName;
    private String orderId;
    String status;
    private long consultantId;
    long readAt;
    long deliveredAt;
    /**
     * Message content can sit in three separate String fields, messageText, messageBody and
     * message, each with its own setter; none copies into another.
     */
    private String messageText;
    String messageBody;
    private int sequence;
    boolean isRecharge;
    /**
     * price, amount, netPrice, pricePerMinute and totalPriceSpent are independent doubles, and
     * setting one never recomputes another.
     */
    double price;
    private int unreadCount;
    private long recordingLength;
    /**
     * messageId, id and fixedId are separate fields, and each setter writes only its own.
     */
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
    /**
     * duration (a long) and durationInMin (an int) are stored separately, so a caller that changes
     * one must also set the other if both are read.
     */
    long duration;
    long teldetraId;
    /**
     * The boxed Boolean flags start as false, so their getters return false before any setter
     * runs. The setters also accept null, so after setPaid(null) or setCompleted(null), unboxing
     * getPaid() or getCompleted() into a boolean throws a NullPointerException.
     */
    private Boolean isPaid = false;
    private Boolean isCompleted = false;
    private boolean isActive;
    /**
     * Unlike the boxed flags, lastMessageId has no initializer, so it is null until
     * setLastMessageId is called.
     */
    private Long lastMessageId;
    /**
     * pageIndex starts at 0 and searchKeyword starts non-null, so their getters return usable
     * values on a fresh instance.
     */
    private int pageIndex = 0;
    private String searchKeyword = "";
    private Boolean isPinned = false;
    private Boolean isFavourite = false;
    private Boolean isBlocked = false;
    // the order fields that CompleteChatOrderFragment fills from the order list
    private double pricePerMinute;
    private boolean prescribed;
    private boolean showLoyalClubBadge;
    private boolean deletedConsultant;
    private boolean enableForLoyalClubConsultant;
    private String loyalClubBadgeText;
    private boolean hasLoyalClubSubscription;
    /**
     * Membership timing is held three ways: membershipDate as a String, and
     * membershipExpirationTime and validTill as longs. None of them is derived from another.
     */
    private String membershipDate;
    private boolean membershipValid;
    private boolean membershipActive;
    /**
     * expiringInDays is stored without any check against the expiration fields, and
     * showExpiringInDays is a separate flag that must be set on its own.
     */
    private int expiringInDays;
    private long membershipExpirationTime;
    private long validTill;
    private boolean membershipUsed;
    private boolean showExpiringInDays;
    private boolean dpmo;
    private double totalPriceSpent;
    private long id;
    private String consultantName;
    private int durationInMin;
    private long fixedId;
    private String reviewPublic;
    /**
     * chatTypeToken is a String kept apart from the int chatType, so setting one leaves the other
     * unchanged.
     */
    private String chatTypeToken;
    /**
     * startTime and endTime are set independently; nothing here checks that endTime is not before
     * startTime.
     */
    private long endTime;
    private String consultantPic;
    private boolean promotional;
    private long offerV3Id;
    private boolean so;
    private long reportOrderId;
    /**
     * creationTime and createdAt are two separate longs, and each setter updates only its own
     * field.
     */
    private long creationTime;
    /**
     * Consultant availability is kept as one general group plus three per-channel groups (call,
     * video call, chat). Each group has a state string, a busy flag and a next-* string, and the
     * channel groups also have a visibility flag. Every field is written on its own, so a partial
     * update leaves the rest unchanged.
     */
    private boolean consultantActive;
    private String consultantState;
    private boolean consultantBusy;
    /**
     * waitTime is stored exactly as passed, with no unit conversion or range check.
     */
    private int waitTime;
    private String nextAppointment;
    private String callStatus;
    private String callState;
    private boolean callBusy;
    private boolean visibleForVideo;
    private String nextCall;
    private String videoCallState;
    private boolean videoCallBusy;
    private boolean visibleForVideoCall;
    private String nextVideoCall;
    private String videoStatusCode;
    private String chatStatus;
    private String chatState;
    private boolean chatBusy;
    private String nextChat;
    private boolean visibleForChat;
    private double netPrice;

    public boolean isSent() {
        return isSent;
    }

    /**
     * Setters for is-prefixed fields drop the prefix, so setOnline writes isOnline.
     */
    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public void setPaid(Boolean paid) {
        isPaid = paid;
    }

    public boolean isOffline() {
        return isOffline;
    }

    /**
     * Stores the rating with no range check; any double, including NaN, is kept as given.
     */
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

    /**
     * Selection state is kept on the data object itself, so it is serialized together with the
     * message content.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setRecordingLength(long recordingLength) {
        this.recordingLength = recordingLength;
    }

    /**
     * Passing null replaces the non-null default, after which getSearchKeyword() returns null.
     */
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

    /**
     * There is no clamping, so a negative count is stored as is.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setConsultantId(long consultantId) {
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

    /**
     * Takes a boxed Long, so passing null clears the value again.
     */
    public void setLastMessageId(Long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public int getChatType() {
        return chatType;
    }

    /**
     * Any int is stored, and nothing resets the index when searchKeyword changes.
     */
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

    public long getConsultantId() {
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

    public void setStatus(String status) {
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

    public String getStatus() {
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

    public void setPricePerMinute(double pricePerMinute) {
        this.pricePerMinute = pricePerMinute;
    }

    public double getPricePerMinute() {
        return pricePerMinute;
    }

    /**
     * Writes prescribed, which is separate from the isPrescription flag set by setPrescription.
     */
    public void setPrescribed(boolean prescribed) {
        this.prescribed = prescribed;
    }

    public void setShowLoyalClubBadge(boolean showLoyalClubBadge) {
        this.showLoyalClubBadge = showLoyalClubBadge;
    }

    public boolean isShowLoyalClubBadge() {
        return showLoyalClubBadge;
    }

    public void setDeletedConsultant(boolean deletedConsultant) {
        this.deletedConsultant = deletedConsultant;
    }

    public boolean isDeletedConsultant() {
        return deletedConsultant;
    }

    public void setEnableForLoyalClubConsultant(boolean enableForLoyalClubConsultant) {
        this.enableForLoyalClubConsultant = enableForLoyalClubConsultant;
    }

    public void setLoyalClubBadgeText(String loyalClubBadgeText) {
        this.loyalClubBadgeText = loyalClubBadgeText;
    }

    public String getLoyalClubBadgeText() {
        return loyalClubBadgeText;
    }

    public void setHasLoyalClubSubscription(boolean hasLoyalClubSubscription) {
        this.hasLoyalClubSubscription = hasLoyalClubSubscription;
    }

    public boolean isHasLoyalClubSubscription() {
        return hasLoyalClubSubscription;
    }

    public void setMembershipDate(String membershipDate) {
        this.membershipDate = membershipDate;
    }

    public void setMembershipValid(boolean membershipValid) {
        this.membershipValid = membershipValid;
    }

    public void setMembershipActive(boolean membershipActive) {
        this.membershipActive = membershipActive;
    }

    public boolean isMembershipActive() {
        return membershipActive;
    }

    public void setExpiringInDays(int expiringInDays) {
        this.expiringInDays = expiringInDays;
    }

    public void setMembershipExpirationTime(long membershipExpirationTime) {
        this.membershipExpirationTime = membershipExpirationTime;
    }

    public void setValidTill(long validTill) {
        this.validTill = validTill;
    }

    public long getValidTill() {
        return validTill;
    }

    public void setMembershipUsed(boolean membershipUsed) {
        this.membershipUsed = membershipUsed;
    }

    public void setShowExpiringInDays(boolean showExpiringInDays) {
        this.showExpiringInDays = showExpiringInDays;
    }

    public void setDpmo(boolean dpmo) {
        this.dpmo = dpmo;
    }

    public void setTotalPriceSpent(double totalPriceSpent) {
        this.totalPriceSpent = totalPriceSpent;
    }

    public double getTotalPriceSpent() {
        return totalPriceSpent;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public String getConsultantName() {
        return consultantName;
    }

    /**
     * Stores whole minutes as an int and does not touch the long duration field.
     */
    public void setDurationInMin(int durationInMin) {
        this.durationInMin = durationInMin;
    }

    public int getDurationInMin() {
        return durationInMin;
    }

    public void setFixedId(long fixedId) {
        this.fixedId = fixedId;
    }

    public void setReviewPublic(String reviewPublic) {
        this.reviewPublic = reviewPublic;
    }

    public String getReviewPublic() {
        return reviewPublic;
    }

    public void setChatTypeToken(String chatTypeToken) {
        this.chatTypeToken = chatTypeToken;
    }

    public String getChatTypeToken() {
        return chatTypeToken;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setConsultantPic(String consultantPic) {
        this.consultantPic = consultantPic;
    }

    public String getConsultantPic() {
        return consultantPic;
    }

    public void setPromotional(boolean promotional) {
        this.promotional = promotional;
    }

    public void setOfferV3Id(long offerV3Id) {
        this.offerV3Id = offerV3Id;
    }

    public void setSo(boolean so) {
        this.so = so;
    }

    public void setReportOrderId(long reportOrderId) {
        this.reportOrderId = reportOrderId;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setConsultantActive(boolean consultantActive) {
        this.consultantActive = consultantActive;
    }

    public void setConsultantState(String consultantState) {
        this.consultantState = consultantState;
    }

    public void setConsultantBusy(boolean consultantBusy) {
        this.consultantBusy = consultantBusy;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public void setNextAppointment(String nextAppointment) {
        this.nextAppointment = nextAppointment;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public void setCallState(String callState) {
        this.callState = callState;
    }

    public void setCallBusy(boolean callBusy) {
        this.callBusy = callBusy;
    }

    public void setVisibleForVideo(boolean visibleForVideo) {
        this.visibleForVideo = visibleForVideo;
    }

    public void setNextCall(String nextCall) {
        this.nextCall = nextCall;
    }

    public void setVideoCallState(String videoCallState) {
        this.videoCallState = videoCallState;
    }

    public void setVideoCallBusy(boolean videoCallBusy) {
        this.videoCallBusy = videoCallBusy;
    }

    public void setVisibleForVideoCall(boolean visibleForVideoCall) {
        this.visibleForVideoCall = visibleForVideoCall;
    }

    public void setNextVideoCall(String nextVideoCall) {
        this.nextVideoCall = nextVideoCall;
    }

    public void setVideoStatusCode(String videoStatusCode) {
        this.videoStatusCode = videoStatusCode;
    }

    public void setChatStatus(String chatStatus) {
        this.chatStatus = chatStatus;
    }

    public void setChatState(String chatState) {
        this.chatState = chatState;
    }

    public void setChatBusy(boolean chatBusy) {
        this.chatBusy = chatBusy;
    }

    public void setNextChat(String nextChat) {
        this.nextChat = nextChat;
    }

    public void setVisibleForChat(boolean visibleForChat) {
        this.visibleForChat = visibleForChat;
    }

    /**
     * Stores netPrice on its own; no total or discount is derived from price or amount here.
     */
    public void setNetPrice(double netPrice) {
        this.netPrice = netPrice;
    }
}
