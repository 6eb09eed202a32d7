package com.solretix.challenge;

/**
 * The response type and error type start with fixed defaults; the identifiers stay null until
 * assigned.
 */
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

    public ChallengeMessage(String str) {
        this.messageVersion = "";
        this.deviceInfo = "";
        this.sdkReferenceNumber = "";
        this.rawContent = str;
    }

    /**
     * new String copies the array, so later changes to cArr do not affect rawContent.
     */
    public ChallengeMessage(char[] cArr) {
        this.messageVersion = "";
        this.deviceInfo = "";
        this.sdkReferenceNumber = "";
        this.rawContent = new String(cArr);
    }
}
