/*
 * Builds a serializable message record from a server JSON object, filling different fields
 * depending on the order type and sub type. The constructor reads the shared top-level keys first,
 * then picks one branch: order-detail chat summaries, single chat messages with optional reply and
 * child-call data, or call records. Keys that are absent or JSON null leave a field at its
 * declared default, so many fields fall back to -1 ids, empty strings or preset flags. After
 * construction the getters and setters just read and overwrite fields; only deletedForAll is
 * derived from other parsed values.
 */
package app.consult;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.calritro.chatChildCall.Model.ChildCall.ChildCall;

/**
 * Model class to differentiate between message types
 * used in order details and user chat list
 */

public class OrderMessage implements Serializable {

    //Variables used for both order details as well as user chat list
    private long orderId = -1L;
    /**
     * Empty rather than null, so the equalsIgnoreCase branch checks in the constructor cannot fail
     * on a missing key; the same holds for subType.
     */
    private String orderType = "";
    private String subType = "";

    //User Chat list specific variables
    private boolean connected;
    private String note = "";
    long creationTime;
    String type;
    long fromId;
    long toId;
    String message;
    /**
     * Stays -1 unless the chat branch successfully reads data.id.
     */
    long messageId = -1;
    boolean consultant;
    private String birthDetailId = "";
    private boolean lowBalance = false;
    public String parentMessageType;
    public String parentMessage;
    /**
     * Boxed so it can be null, which the chat branch stores when the reply flag is absent, giving
     * three states: true, false or unknown.
     */
    Boolean parentMessageSentByUser;
    /**
     * Left at 0 when the chat data has no parentMessageId.
     */
    public long parentMessageId;
    private ChildCall childCall;
    boolean deleted = false;
    boolean deletedForAll = false;
    boolean deletedForUser;
    boolean deletedForConsultant;
    boolean enabled = true;
    private boolean visible = true;
    private boolean recordingAvailable=false;
    long sequence;

    /**
     * Stays -1 when the JSON carries no entityId.
     */
    private long entityId = -1L;
    private boolean ratingActive;
    private boolean recordingExpired;


    private boolean archived = false;
    private String chatType = "";

    private boolean firstMessage = false;
    private boolean promotional;
    private boolean valid = true;
    private boolean showNpsScreen = false;

    /**
     * Construct an OrderMessage from a JSON Object
     *
     * @param jsonObject
     */

    public OrderMessage(JSONObject jsonObject) {


        // Any JSONException, such as a missing data object or a missing required chat key, is
        // caught below, so the constructor never throws it: parsing stops at the failing read,
        // fields set before it keep their parsed values and the rest keep their defaults.
        try {
            // Each key is read only when present and not JSON null; otherwise the declared default
            // stays.
            if (jsonObject.has("orderType") && !jsonObject.isNull("orderType")) {
                this.orderType = jsonObject.getString("orderType");
            }
            if (jsonObject.has("subType") && !jsonObject.isNull("subType")) {
                this.subType = jsonObject.getString("subType");
            }
            if (jsonObject.has("orderId") && !jsonObject.isNull("orderId")) {
                this.orderId = jsonObject.getLong("orderId");
            }
            if (jsonObject.has("entityId") && !jsonObject.isNull("entityId")) {
                this.entityId = jsonObject.getLong("entityId");
            }
            if (jsonObject.has("creationTime") && !jsonObject.isNull("creationTime")) {
                this.creationTime = jsonObject.getLong("creationTime");
            }
            if (jsonObject.has("isFirstMessage") && !jsonObject.isNull("isFirstMessage")) {
                // The false fallback of optBoolean applies only when the value is present but not
                // a boolean; an absent key leaves the field default.
                this.firstMessage = jsonObject.optBoolean("isFirstMessage", false);
            }
            if (jsonObject.has("chatType") && !jsonObject.isNull("chatType")) {
                this.chatType = jsonObject.getString("chatType");
            }

            // An absent isValid leaves valid true, but a present value that is not a boolean makes
            // it false through the optBoolean fallback.
            if (jsonObject.has("isValid") && !jsonObject.isNull("isValid")) {
                this.valid = jsonObject.optBoolean("isValid", false);
            }

            if (jsonObject.has("isPromotional") && !jsonObject.isNull("isPromotional")) {
                this.promotional = jsonObject.optBoolean("isPromotional", false);
            }

            // Checked before the plain chat case, so a chat order whose sub type is ORDER_DETAILS
            // in any letter case reads summary fields instead of a single message.
            if (subType.equalsIgnoreCase("ORDER_DETAILS") && orderType.equalsIgnoreCase("chat")) {

                // getJSONObject throws when data is absent or not an object, which ends parsing
                // through the catch.
                JSONObject object = jsonObject.getJSONObject("data");

                if (object.has("rating") && !object.isNull("rating")) {
                    this.rating = object.getDouble("rating");
                }

                if (object.has("isToShowNpsScreen") && !object.isNull("isToShowNpsScreen")) {
                    // Falls back to true if the value is present but not a boolean.
                    this.showNpsScreen = object.optBoolean("isToShowNpsScreen", true);
                }

                if (object.has("review") && !object.isNull("review")) {
                    this.review = object.getString("review");
                }

                // Read without a presence check, so an absent key yields false.
                this.ratingActive = object.optBoolean("isRatingActive", false);

            } else if (orderType.equalsIgnoreCase("chat")) {
                // Plain chat message: the seven reads below use throwing getters, so each key is
                // required and a missing one aborts the rest of this branch.
                JSONObject object = jsonObject.getJSONObject("data");

                this.setType(object.getString("type"));
                this.setMessageId(object.getLong("id"));
                this.setMessage(object.getString("message"));
                this.setFromId(object.getLong("fromId"));
                this.setToId(object.getLong("toId"));
                // Overwrites the top-level creationTime read earlier when both are present.
                this.setCreationTime(object.getLong("creationTime"));
                this.setConsultant(object.getBoolean("consultant"));

                if (object.has("lowBalanceText") && !object.isNull("lowBalanceText")) {
                    // lowBalanceText is read as a boolean, not as text.
                    this.setLowBalance(object.getBoolean("lowBalanceText"));
                } else {
                    this.setLowBalance(false);
                }

                if (object.has("birthDetailId") && !object.isNull("birthDetailId")) {
                    // Read as a number and stored as its decimal string, for example 4521 becomes
                    // "4521"; absent gives an empty string.
                    this.setBirthDetailId(String.valueOf(object.getLong("birthDetailId")));
                } else {
                    this.setBirthDetailId("");
                }

                if (object.has("deletedForConsultant") && !object.isNull("deletedForConsultant")) {
                    this.deletedForConsultant = object.getBoolean("deletedForConsultant");
                } else {
                    this.deletedForConsultant = false;
                }

                if (object.has("deletedForUser") && !object.isNull("deletedForUser")) {
                    this.deletedForUser = object.getBoolean("deletedForUser");
                } else {
                    this.deletedForUser = false;
                }

                if (object.has("parentMessageType") && !object.isNull("parentMessageType")) {
                    this.setParentMessageType(object.getString("parentMessageType"));
                } else {
                    this.setParentMessageType("");
                }

                if (object.has("parentMessage") && !object.isNull("parentMessage")) {
                    this.setParentMessage(object.getString("parentMessage"));
                } else {
                    this.setParentMessage("");
                }

                if (object.has("parentMessageSentByUser") && !object.isNull("parentMessageSentByUser")) {
                    this.setParentMessageSentByUser(object.getBoolean("parentMessageSentByUser"));
                } else {
                    // Null rather than false records that the server sent no value.
                    this.setParentMessageSentByUser(null);
                }
                if (object.has("parentMessageId") && !object.isNull("parentMessageId")) {
                    this.setParentMessageId(object.getLong("parentMessageId"));
                }

                // Child-call details are parsed only for messages whose type equals CHILD_CALL
                // ignoring case; getType is non-null here because setType already ran with the
                // result of getString.
                if (object.has("messagePayload") && !object.isNull("messagePayload") &&
                        getType().equalsIgnoreCase("CHILD_CALL")) {
                    // The payload arrives as a JSON string, not a nested object, so it is parsed
                    // again; malformed text throws into the catch.
                    JSONObject messagePayload = new JSONObject(object.getString("messagePayload"));

                    // Each missing payload key is replaced by an empty string or zero, so no value
                    // passed to the ChildCall setters on this path is null.
                    ChildCall childCall = new ChildCall();

                    if (messagePayload.has("callStatus") && !messagePayload.isNull("callStatus")) {
                        childCall.setCallStatus(messagePayload.getString("callStatus"));
                    } else {
                        childCall.setCallStatus("");
                    }

                    if (messagePayload.has("callSubStatus") && !messagePayload.isNull("callSubStatus")) {
                        childCall.setCallSubStatus(messagePayload.getString("callSubStatus"));
                    } else {
                        childCall.setCallSubStatus("");
                    }

                    if (messagePayload.has("recording") && !messagePayload.isNull("recording")) {
                        childCall.setRecording(messagePayload.getString("recording"));
                    } else {
                        childCall.setRecording("");
                    }

                    if (messagePayload.has("duration") && !messagePayload.isNull("duration")) {
                        childCall.setDuration(messagePayload.getLong("duration"));
                    } else {
                        childCall.setDuration(0);
                    }

                    if (messagePayload.has("childCallId") && !messagePayload.isNull("childCallId")) {
                        childCall.setChildCallId(messagePayload.getLong("childCallId"));
                    } else {
                        childCall.setChildCallId(0L);
                    }

                    this.setChildCall(childCall);
                }

                // Deleted for everyone when both sides deleted it, or when the user deleted a
                // message the consultant sent. Example: deletedForUser true and consultant true
                // gives true; deletedForUser true, consultant false and deletedForConsultant false
                // gives false.
                if (deletedForConsultant && deletedForUser) {
                    setDeletedForAll(true);
                } else if (deletedForUser && object.getBoolean("consultant")) {
                    setDeletedForAll(true);
                } else {
                    setDeletedForAll(false);
                }
                setNote(note);
            } else if (orderType.equalsIgnoreCase("call")) {
                JSONObject object = jsonObject.getJSONObject("data");

                // Unlike the other call fields, isRecordingExpired is read from the top-level
                // object, not from data.
                if (jsonObject.has("isRecordingExpired") && !jsonObject.isNull("isRecordingExpired")) {
                    this.recordingExpired = jsonObject.optBoolean("isRecordingExpired", false);
                }

                if (object.has("rating") && !object.isNull("rating")) {
                    this.rating = object.getDouble("rating");
                }

                if (object.has("review") && !object.isNull("review")) {
                    this.review = object.getString("review");
                }

                if (object.has("duration") && !object.isNull("duration")) {
                    this.duration = object.getLong("duration");
                }

                if (object.has("recording") && !object.isNull("recording")) {
                    this.recording = object.getString("recording");
                }

                if (object.has("isPrescribed") && !object.isNull("isPrescribed")) {
                    this.isPrescribed = object.getBoolean("isPrescribed");
                }

                if (object.has("isRatingActive") && !object.isNull("isRatingActive")) {
                    this.ratingActive = object.optBoolean("isRatingActive", false);
                }

                if (object.has("isToShowNpsScreen") && !object.isNull("isToShowNpsScreen")) {
                    this.showNpsScreen = object.optBoolean("isToShowNpsScreen", true);
                }
            }
        } catch (JSONException e) {
            e.toString();
        }
    }

    public boolean isRecordingAvailable() {
        return recordingAvailable;
    }

    public boolean isLowBalance() {
        return lowBalance;
    }


    /*
        @param lowBalance the lowBalance to set
     */
    public void setLowBalance(boolean lowBalance) {
        this.lowBalance = lowBalance;
    }

    /**
     * Derived by the chat branch from the two deletion flags and the sender; for other order types
     * it stays false unless set.
     */
    public boolean isDeletedForAll() {
        return deletedForAll;
    }

    public void setDeletedForAll(boolean deletedForAll) {
        this.deletedForAll = deletedForAll;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isPromotional() {
        return promotional;
    }

    public boolean isRatingActive() {
        return ratingActive;
    }

    public boolean isRecordingExpired() {
        return recordingExpired;
    }

    /**
     * Changed only through setDeleted; the constructor never touches it, unlike deletedForAll.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFirstMessage() {
        return firstMessage;
    }

    public boolean isShowNpsScreen() {
        return showNpsScreen;
    }

    public boolean isValid() {
        return valid;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setChildCall(ChildCall childCall) {
        this.childCall = childCall;
    }

    public ChildCall getChildCall() {
        return childCall;
    }

    public void setConsultant(boolean consultant) {
        this.consultant = consultant;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }



    public void setBirthDetailId(String birthDetailId) {
        this.birthDetailId = birthDetailId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setParentMessage(String parentMessage) {
        this.parentMessage = parentMessage;
    }

    public void setParentMessageId(long parentMessageId) {
        this.parentMessageId = parentMessageId;
    }

    public void setParentMessageSentByUser(Boolean parentMessageSentByUser) {
        this.parentMessageSentByUser = parentMessageSentByUser;
    }

    public String getNote() {
        return note;
    }

    public void setParentMessageType(String parentMessageType) {
        this.parentMessageType = parentMessageType;
    }

    public long getSequence() {
        return sequence;
    }

    public String getChatType() {
        return chatType;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    /**
     * Declared here, but like every field it is initialized before the constructor body runs;
     * stays 0.0 when no rating is parsed.
     */
    private double rating;

    public void setRating(double rating) {
        this.rating = rating;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public long getDuration() {
        return duration;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public long getEntityId() {
        return entityId;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBirthDetailId() {
        return birthDetailId;
    }

    /**
     * Null unless the chat branch read data.message; getType behaves the same way for data.type.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns -1 when the JSON had no orderId.
     */
    public long getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getParentMessage() {
        return parentMessage;
    }

    public long getParentMessageId() {
        return parentMessageId;
    }

    /**
     * Null for chat messages without the flag and for records that are not chat messages, so
     * unboxing without a check throws NullPointerException.
     */
    public Boolean getParentMessageSentByUser() {
        return parentMessageSentByUser;
    }

    /**
     * Null for records that are not chat messages, and an empty string for chat messages without a
     * parent.
     */
    public String getParentMessageType() {
        return parentMessageType;
    }

    public double getRating() {
        return rating;
    }

    public String getRecording() {
        return recording;
    }

    public String getReview() {
        return review;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConsultant() {
        return consultant;
    }

    public boolean isDeletedForUser() {
        return deletedForUser;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * These initializers run before the constructor body even though they appear after it, so
     * values parsed from call or order-detail data are not overwritten.
     */
    private String review = "";
    private String recording = "";

    /**
     * Stays 0 when the call data has no duration.
     */
    private long duration;
    /**
     * Defaults to true, so a call record without isPrescribed counts as prescribed.
     */
    private boolean isPrescribed = true;

    private String label = "";
    private int score = 0;
    private double balance = 0.0d;

    private String title = "";

}
