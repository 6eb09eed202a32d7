// Stand-in for FirebaseUI's IdpResponse (see AuthUI): read back from the sign-in screen's result intent.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    public static final String EXTRA_PHONE_NUMBER = "extra_idp_phone_number";
    public static final String EXTRA_ERROR = "extra_idp_error";

    private final String phoneNumber;
    private final FirebaseUiException error;

    IdpResponse(String phoneNumber, FirebaseUiException error) {
        this.phoneNumber = phoneNumber;
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent intent) {
        if (intent == null) return null;
        String error = intent.getStringExtra(EXTRA_ERROR);
        return new IdpResponse(intent.getStringExtra(EXTRA_PHONE_NUMBER),
                error == null ? null : new FirebaseUiException(error));
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * This is always "phone", whatever the result intent holds; the real response reports the
     * provider that was actually used.
     */
    public String getProviderType() {
        return "phone";
    }

    public FirebaseUiException getError() {
        return error;
    }

    @Override
    public String toString() {
        return "IdpResponse{phoneNumber=" + phoneNumber + ", error=" + error + "}";
    }
}
