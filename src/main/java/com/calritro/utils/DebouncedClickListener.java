package com.calritro.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Tells a single tap from a double tap: a second tap within the double-tap window makes the pair a
 * double click, otherwise the first tap is reported as a single click once the window has passed.
 * Taps arriving after a double click, still inside the window, are repeated clicks.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_WINDOW_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastClickTime = 0;
    private int clicksInWindow = 0;
    private Runnable pendingSingleClick;

    @Override
    public final void onClick(final View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < DOUBLE_CLICK_WINDOW_MS) {
            clicksInWindow++;
        } else {
            clicksInWindow = 1;
        }
        lastClickTime = now;
        if (clicksInWindow == 1) {
            pendingSingleClick = () -> {
                pendingSingleClick = null;
                onSingleClick(v);
            };
            handler.postDelayed(pendingSingleClick, DOUBLE_CLICK_WINDOW_MS);
        } else if (clicksInWindow == 2) {
            if (pendingSingleClick != null) {
                handler.removeCallbacks(pendingSingleClick);
                pendingSingleClick = null;
            }
            onDoubleClick(v);
        } else {
            onRepeatedClick(v);
        }
    }

    public abstract void onSingleClick(View v);

    public abstract void onDoubleClick(View v);

    /** A third or later tap in quick succession; ignored unless overridden. */
    public void onRepeatedClick(View v) {
    }
}
