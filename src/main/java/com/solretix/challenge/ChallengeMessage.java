/*
 * Holds one challenge message as raw text plus public identifier fields that callers fill in
 * directly. Both constructors clear the version, device info and reference number to empty strings
 * and store the content. Response type, type code and error type start with fixed defaults.
 */
package com.solretix.challenge;

public final class ChallengeMessage {
    public String acsTransactionId;
    public String challengeResponseType = "CRes";
    public String challengeTypeCode = "C";
    public String deviceInfo;
    public String errorType = "Erro";
    public String messageType;
    public String messageVersion;
    public String rawContent;
    public String sdkReferenceNumber;
    public String sdkTransactionId;

    public ChallengeMessage(String content) {
        this.messageVersion = "";
        this.deviceInfo = "";
        this.sdkReferenceNumber = "";
        // The content is kept unparsed; the transaction ids and message type stay null until
        // assigned.
        this.rawContent = content;
    }

    /**
     * new String copies the array, so later changes to contentChars do not affect rawContent.
     */
    public ChallengeMessage(char[] contentChars) {
        this.messageVersion = "";
        this.deviceInfo = "";
        this.sdkReferenceNumber = "";
        this.rawContent = new String(contentChars);
    }
}
