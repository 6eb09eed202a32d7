// Stand-in for the 3DS challenge SDK's validation result (the SDK is not served): its kind and error detail,
// which ValidationHandler hands to the app's CardinalValidateReceiver.
package validation;

import errors.ErrorDetail;

public final class ValidationResult {
    private final ResultType resultType;
    private final ErrorDetail errorDetail;

    public ValidationResult(ResultType resultType, ErrorDetail errorDetail) {
        this.resultType = resultType;
        this.errorDetail = errorDetail;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public ErrorDetail getErrorDetail() {
        return errorDetail;
    }
}
