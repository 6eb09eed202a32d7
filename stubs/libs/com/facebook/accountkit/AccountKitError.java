// Stand-in for Facebook Account Kit's AccountKitError (see AccountKit).
package com.facebook.accountkit;

public class AccountKitError {
    /**
     * Only three error types exist here; the real SDK's enum has more, such as server and
     * initialization errors.
     */
    public enum Type {
        NETWORK_CONNECTION_ERROR("A request failed due to a network error"),
        LOGIN_INVALIDATED("The login session is invalid"),
        INTERNAL_ERROR("An internal error occurred");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return "AccountKitError{" + errorType + "}";
    }
}
