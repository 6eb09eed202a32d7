/*
 * Waits until calls to debounce have stopped for a given delay and then fires an action on the
 * thread whose Looper backs the Handler. Each debounce call reports active, drops the pending
 * check and schedules a new one. When the check runs it reports inactive and calls onDebounced,
 * while cancel drops the check and reports inactive.
 */
package com.calritro.utils;

import android.os.Handler;

public class SimpleDebounce {

    protected long lastTriggerTime = 0;
    protected long delayMillis;
    protected Handler handler;
    protected Runnable checkRunnable = () -> {onDelayElapsed();};
    protected IAfterDelay listener;

    public SimpleDebounce() {
        // The no-argument Handler binds to the constructing thread's Looper, so construction needs
        // a thread that has one.
        handler = new Handler();
    }

    private void onDelayElapsed() {
        // Allows 500 ms of slack. With a delay of 1000 and a trigger at t=0, a check at t=600
        // already passes, since 600 > 500.
        if (System.currentTimeMillis() > lastTriggerTime + delayMillis - 500) {
            if (listener != null) {
                listener.onActiveChanged(false);
                listener.onDebounced();
            }
        }
    }

    public void debounce(long delayMillis, IAfterDelay listener) {
        this.delayMillis = delayMillis;
        this.listener = listener;
        listener.onActiveChanged(true);
        handler.removeCallbacks(checkRunnable);
        lastTriggerTime = System.currentTimeMillis();
        handler.postDelayed(checkRunnable, delayMillis);
    }

    public void cancel() {
        if (handler != null && listener != null) {
            handler.removeCallbacks(checkRunnable);
            listener.onActiveChanged(false);
        }
    }

    public interface IAfterDelay {
        void onDebounced();

        void onActiveChanged(boolean isActive);
    }
}
