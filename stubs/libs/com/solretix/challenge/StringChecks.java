// Stand-in for the 3DS challenge SDK's string checks (the SDK is not served), which MessageFieldBuilder uses to
// find the missing or invalid fields of a challenge message.
package com.solretix.challenge;

public final class StringChecks {

    private StringChecks() {
    }

    /** Set and not empty. */
    public static boolean hasValue(String value) {
        return value != null && !value.isEmpty();
    }

    /** Set and exactly length characters long (a one-letter status, a two-digit UI type). */
    public static boolean hasLength(String value, int length) {
        return value != null && value.length() == length;
    }

    /** Set and holding more than blanks (a label or text shown on the challenge screen). */
    public static boolean hasText(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
