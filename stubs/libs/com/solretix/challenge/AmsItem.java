// Stand-in for the 3DS challenge SDK's logger (the SDK is not served), which ValidationHandler writes its errors
// and configuration to. Lines go to the Android log and stay in memory (a test can read them); the JWT it is
// given is not logged.
package com.solretix.challenge;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AmsItem {
    private static final String TAG = "ChallengeSdk";
    private static final AmsItem INSTANCE = new AmsItem();

    public final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    private AmsItem() {
    }

    public static AmsItem getInstance() {
        return INSTANCE;
    }

    public void logError(String code, String description, String jwt) {
        String line = code + " : " + description;
        lines.add(line);
        Log.e(TAG, line);
    }

    public void log(String message) {
        lines.add(message);
        Log.d(TAG, message);
    }
}
