// Stand-in for the 3DS challenge SDK's completion event (the SDK is not served): the SDK transaction id and the
// final transaction status (Y or N), which ChallengeFlow hands to ChallengeStatusReceiver.completed.
package events;

public final class AuthRequest {
    private final String sdkTransactionID;
    private final String transactionStatus;

    public AuthRequest(String sdkTransactionID, String transactionStatus) {
        this.sdkTransactionID = sdkTransactionID;
        this.transactionStatus = transactionStatus;
    }

    public String getSDKTransactionID() {
        return sdkTransactionID;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
