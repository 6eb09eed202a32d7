package callutils;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler that times out a ringing call, shared by the call notification service.
 * release() drops whatever is still scheduled on it, so a call that was answered or rejected is
 * not ended again by its timeout.
 */
public final class HandlerUtils {

    private static Handler handler;
    private static Runnable task;

    private HandlerUtils() {
    }

    /** The handler, created on first use; stopTask is the work the caller is about to schedule. */
    public static synchronized Handler getHandler(Runnable stopTask) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        task = stopTask;
        return handler;
    }

    public static synchronized void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        task = null;
    }
}
