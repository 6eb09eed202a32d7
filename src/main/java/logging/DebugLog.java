package logging;

import android.util.Log;

/**
 * Debug lines for the developer's log.
 */
public final class DebugLog {

    private static final String TAG = "Calritro";

    private DebugLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
