// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (com.google.firebase:firebase-crashlytics). The
// real one needs an initialised FirebaseApp (a google-services configuration) and uploads to Google; this
// one writes what it is given to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable != null) Log.w(TAG, "non-fatal", throwable);
    }

    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public void setUserId(String identifier) {
        Log.i(TAG, "user " + identifier);
    }

    public void setCustomKey(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }

    public void setCustomKey(String key, long value) {
        setCustomKey(key, String.valueOf(value));
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, String.valueOf(value));
    }

    public void setCustomKey(String key, boolean value) {
        setCustomKey(key, String.valueOf(value));
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
