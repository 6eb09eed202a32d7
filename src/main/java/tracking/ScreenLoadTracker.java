package tracking;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Measures how long a screen takes to load: a trace waits here under the screen's name, with the
 * time it was started, until the screen records that it is ready.
 */
public final class ScreenLoadTracker {

    private static final String TAG = "ScreenLoadTracker";

    /**
     * Start times (SystemClock.elapsedRealtime) of the traces not recorded yet, by screen name.
     */
    public static final Map<String, Long> pendingTraces = new ConcurrentHashMap<>();

    private ScreenLoadTracker() {
    }

    /**
     * Ends the screen's pending trace, if there is one, and logs its load time.
     */
    public static void record(String screenName) {
        Long start = pendingTraces.remove(screenName);
        if (start != null) {
            Log.d(TAG, screenName + " loaded in " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
