// Stand-in for Firebase Authentication's FirebaseAuth (com.google.firebase:firebase-auth, not served). Phone
// sign-in is done on the device: PhoneAuthProvider makes a verification whose code it writes to the log
// (no SMS can be sent here), and a credential with that code signs the user in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            String number = PhoneAuthProvider.phoneNumberFor(phone.getVerificationId(), phone.getSmsCode());
            if (number != null) {
                FirebaseUser user;
                synchronized (this) {
                    user = new FirebaseUser(PhoneAuthProvider.uidFor(number), number);
                    currentUser = user;
                }
                return Tasks.forResult(new AuthResult(user));
            }
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The verification code is invalid."));
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
