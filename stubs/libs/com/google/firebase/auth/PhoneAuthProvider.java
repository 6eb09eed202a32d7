// Stand-in for Firebase Authentication's PhoneAuthProvider (see FirebaseAuth). verifyPhoneNumber makes a
// verification id and a six-digit code, writes the code to the log in place of the SMS, and calls
// onCodeSent on the main thread; getCredential pairs an id with the code the user typed.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String[]> PENDING = new ConcurrentHashMap<>();

    public static class ForceResendingToken implements android.os.Parcelable {
        final String phoneNumber;

        ForceResendingToken(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        // parcelable like the real token, so a screen can hand it on in an Intent
        public static final Creator<ForceResendingToken> CREATOR = new Creator<ForceResendingToken>() {
            @Override
            public ForceResendingToken createFromParcel(android.os.Parcel in) {
                return new ForceResendingToken(in.readString());
            }

            @Override
            public ForceResendingToken[] newArray(int size) {
                return new ForceResendingToken[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeString(phoneNumber);
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        String number = options.phoneNumber;
        Handler main = new Handler(Looper.getMainLooper());
        if (number == null || !number.replaceAll("[^0-9]", "").matches("[0-9]{6,15}")) {
            if (callbacks != null) {
                main.post(() -> callbacks.onVerificationFailed(new FirebaseException("The phone number is invalid.")));
            }
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        PENDING.put(verificationId, new String[]{number, code});
        Log.i("PhoneAuthProvider", "verification code for " + number + ": " + code);
        if (callbacks != null) {
            main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken(number)));
        }
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The number a verification was made for, when the code is its code (used once). */
    static String phoneNumberFor(String verificationId, String code) {
        if (verificationId == null || code == null) return null;
        String[] pending = PENDING.get(verificationId);
        if (pending == null || !pending[1].equals(code.trim())) return null;
        PENDING.remove(verificationId);
        return pending[0];
    }

    static String uidFor(String phoneNumber) {
        return UUID.nameUUIDFromBytes(phoneNumber.getBytes()).toString().replace("-", "");
    }
}
