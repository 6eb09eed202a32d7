// Stand-in for Firebase Authentication's FirebaseAuthInvalidCredentialsException (see FirebaseAuth): a
// wrong or expired verification code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
