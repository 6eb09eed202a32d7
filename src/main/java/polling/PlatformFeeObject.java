package polling;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler that repeats a screen's status poll. Asking for the handler starts a
 * poll; stopPolling() drops everything still scheduled on it, so the poll ends and a later screen
 * can start its own.
 */
public final class PlatformFeeObject {

    private static Handler handler;
    private static Runnable pollTask;
    private static boolean polling;

    private PlatformFeeObject() {
    }

    public static synchronized boolean isPolling() {
        return polling;
    }

    /** The handler, created on first use; pollTask is the poll the caller schedules on it. */
    public static synchronized Handler getHandler(Runnable task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        pollTask = task;
        polling = true;
        return handler;
    }

    public static synchronized void stopPolling() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        pollTask = null;
        polling = false;
    }
}
