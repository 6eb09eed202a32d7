/*
 * Holds the summary of one group chat tied to an order. The constructor fills it once from a JSON
 * object, and plain getters and setters then read or overwrite the values without checking them.
 */
package com.calritro.orderHistory.model;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public class AstromallGroupChatMetaData {

    private long astromallOrderId;
    private long numberOfUnreadCount;
    private long performDate;
    private String productName;
    private String chatStatus;

    /**
     * A missing key never throws. Text falls back to an empty string, counts and dates to 0, and
     * the id to -1, so a caller can spot an absent id by checking for -1. A null argument throws
     * NullPointerException at the first opt call.
     */
    public AstromallGroupChatMetaData(JSONObject jsonObject) {

        this.productName = jsonObject.optString("productName", "");
        this.chatStatus = jsonObject.optString("chatStatus", "");
        this.numberOfUnreadCount = jsonObject.optLong("numberOfUnreadCount", 0L);
        this.performDate = jsonObject.optLong("performDate", 0L);
        // The order id is read from the JSON key "id", not from a key matching the field name.
        this.astromallOrderId = jsonObject.optLong("id", -1L);
    }

    public long getAstromallOrderId() {
        return astromallOrderId;
    }

    public String getChatStatus() {
        return chatStatus;
    }

    public long getNumberOfUnreadCount() {
        return numberOfUnreadCount;
    }

    public long getPerformDate() {
        return performDate;
    }

    public String getProductName() {
        return productName;
    }

    public void setAstromallOrderId(long astromallOrderId) {
        this.astromallOrderId = astromallOrderId;
    }

    public void setChatStatus(String chatStatus) {
        this.chatStatus = chatStatus;
    }

    public void setNumberOfUnreadCount(long numberOfUnreadCount) {
        this.numberOfUnreadCount = numberOfUnreadCount;
    }

    public void setPerformDate(long performDate) {
        this.performDate = performDate;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
