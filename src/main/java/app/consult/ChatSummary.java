/*
 * Builds a summary of one consultant chat from a JSON object. The constructor copies each key into
 * a field, giving the optional keys a default, and the getters only return those fields.
 * consultantName and consultantId are required. If either is missing, the exception is caught and
 * every field not yet set keeps its initial value.
 */
package app.consult;

import com.calritro.orderHistory.model.AstromallGroupChatMetaData;

import org.json.JSONObject;

public class ChatSummary {
    private String lastMessage, consultantName;
    /**
     * chatOrderId starts at -1 and callDuration at 0, so these values still hold when parsing
     * stops before their keys are read.
     */
    private long consultantId, chatOrderId = -1, lastMessageTime, callDuration = 0;
    /**
     * Only lastOrderType gets an initializer here. consultantPic and lastMessageType stay null
     * unless the constructor reaches their optString reads.
     */
    private String consultantPic, lastMessageType, lastOrderType = "";
    private boolean isVerified;
    private boolean deletedConsultant = false;
    private AstromallGroupChatMetaData groupChatMetaData = null;

    private boolean hasUnreadMessages = false;

    public ChatSummary(JSONObject chatSummaryJSONObject) {

        try {
            // This read comes before every optional key. A missing consultantName therefore leaves
            // all later fields at their initial values, for example lastMessage null rather than
            // the empty string.
            this.consultantName = chatSummaryJSONObject.getString("consultantName");
            this.isVerified = chatSummaryJSONObject.optBoolean("isVerified", false);
            this.consultantId = chatSummaryJSONObject.getLong("consultantId");

            this.lastMessage = chatSummaryJSONObject.optString("lastMessage", "");
            this.consultantPic = chatSummaryJSONObject.optString("consultantPic", "");
            this.lastMessageTime = chatSummaryJSONObject.optLong("lastMessageTime", -1);
            this.lastMessageType = chatSummaryJSONObject.optString("lastMessageType","");
            this.chatOrderId = chatSummaryJSONObject.optLong("chatOrderId", -1);

            // The has and isNull guard keeps the initializer value when the key is absent or holds
            // JSON null.
            if(chatSummaryJSONObject.has("callDuration") && !chatSummaryJSONObject.isNull("callDuration"))
                this.callDuration = chatSummaryJSONObject.optLong("callDuration", 0L);

            if(chatSummaryJSONObject.has("isDeletedConsultant") && !chatSummaryJSONObject.isNull("isDeletedConsultant"))
                this.deletedConsultant = chatSummaryJSONObject.optBoolean("isDeletedConsultant", false);

            if(chatSummaryJSONObject.has("lastOrderType") && !chatSummaryJSONObject.isNull("lastOrderType"))
                this.lastOrderType = chatSummaryJSONObject.getString("lastOrderType");

            if(chatSummaryJSONObject.has("hasUnreadMessages") && !chatSummaryJSONObject.isNull("hasUnreadMessages"))
                this.hasUnreadMessages = chatSummaryJSONObject.getBoolean("hasUnreadMessages");

            // An exception thrown while building the nested metadata is caught below. Fields set
            // before it keep their parsed values.
            if(chatSummaryJSONObject.has("astromallGroupChatMetaData") && !chatSummaryJSONObject.isNull("astromallGroupChatMetaData"))
                this.groupChatMetaData = new AstromallGroupChatMetaData(chatSummaryJSONObject.getJSONObject("astromallGroupChatMetaData"));

        } catch (Exception e) {
            // Errors are only printed, so the caller still gets an object, possibly only partly
            // filled.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when astromallGroupChatMetaData is absent or JSON null.
     */
    public AstromallGroupChatMetaData getGroupChatMetaData() {
        return groupChatMetaData;
    }

    public long getConsultantId() {
        return consultantId;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public String getConsultantPic() {
        return consultantPic;
    }

    public long getCallDuration() {
        return callDuration;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    /**
     * Returns -1 when the key is absent, or 0 if parsing stopped before reaching it.
     */
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public String getLastMessageType() {
        return lastMessageType;
    }

    public String getLastOrderType() { return lastOrderType; }

    public boolean isDeletedConsultant() { return deletedConsultant; }

    public boolean isVerified() {
        return isVerified;
    }

}
