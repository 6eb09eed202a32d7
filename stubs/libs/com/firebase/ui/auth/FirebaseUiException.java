// Stand-in for FirebaseUI's FirebaseUiException (see AuthUI).
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    public FirebaseUiException(String message) {
        super(message);
    }
}
