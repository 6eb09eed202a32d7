// Stand-in for the 3DS challenge SDK's error detail (the SDK is not served): a numeric error code and its
// description, which ValidationHandler logs and hands on in a ValidationResult.
package errors;

public final class ErrorDetail {
    public final int errorCode;
    public final String errorDescription;

    public ErrorDetail(int errorCode) {
        this.errorCode = errorCode;
        this.errorDescription = describe(errorCode);
    }

    private static String describe(int errorCode) {
        switch (errorCode) {
            case 10607:
                return "Transaction status is final before the challenge";
            case 10608:
                return "Challenge is not complete and no further challenge is asked for";
            default:
                return "Error " + errorCode;
        }
    }
}
