package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler that ends a ringing consultation request after its timeout. clear()
 * drops whatever is still scheduled on it, so a request that was handled is not ended again.
 */
public final class TimeoutHandler {

    private static Handler handler;
    private static Runnable task;

    private TimeoutHandler() {
    }

    /** The handler, created on first use; timeoutTask is the work the caller is about to schedule. */
    public static synchronized Handler getHandler(Runnable timeoutTask) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        task = timeoutTask;
        return handler;
    }

    public static synchronized void clear() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        task = null;
    }
}
