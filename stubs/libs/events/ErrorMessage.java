// Stand-in for the 3DS challenge SDK's runtime error event (the SDK is not served): an error code and message,
// which ChallengeFlow hands to ChallengeStatusReceiver.runtimeError.
package events;

public final class ErrorMessage {
    private final String errorCode;
    private final String errorMessage;

    public ErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
