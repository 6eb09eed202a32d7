package util;

import android.os.Handler;
import android.os.Looper;

/**
 * One main-thread handler for the timers of the ringing service, so that they can all be
 * cancelled at once.
 */
public final class HandlerHelper {

    private static Handler handler;

    private HandlerHelper() {
    }

    /**
     * Returns the shared handler, first cancelling the given task if it is still waiting on it.
     */
    public static synchronized Handler getHandler(Runnable pendingTask) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        return handler;
    }

    /**
     * Cancels every task posted through the shared handler.
     */
    public static synchronized void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
