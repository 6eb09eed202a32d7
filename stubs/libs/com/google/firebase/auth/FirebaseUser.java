// Stand-in for Firebase Authentication's FirebaseUser (see FirebaseAuth): the signed-in user, its id,
// phone number and a fresh id token on request.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseUser {
    private final String uid;
    private final String phoneNumber;
    private String token;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (token == null || forceRefresh) token = UUID.randomUUID().toString();
        return Tasks.forResult(new GetTokenResult(token));
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", phoneNumber=" + phoneNumber + "}";
    }
}
