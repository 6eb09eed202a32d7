// Stand-in for KeyboardUtils (com.github.ravindu1024:android-keyboardlistener, served only by JitPack): tells
// a listener when the soft keyboard shows or hides, judged from how much of the window's height the
// visible frame lost.
package com.rw.keyboardlistener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    private static final Map<SoftKeyboardToggleListener, KeyboardUtils> LISTENERS = new HashMap<>();

    private final View root;
    private final SoftKeyboardToggleListener callback;
    private Boolean visible;

    private KeyboardUtils(Activity activity, SoftKeyboardToggleListener listener) {
        this.callback = listener;
        this.root = activity.findViewById(android.R.id.content);
        if (root != null) root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        int height = root.getRootView().getHeight();
        // This stub counts the keyboard as shown when the visible frame is more than 15% shorter
        // than the root view, so a 2000-pixel window must lose over 300. The library instead
        // compares the lost height against a fixed 200 dp.
        boolean nowVisible = height > 0 && (height - r.height()) > height * 0.15f;
        if (callback != null && (visible == null || visible != nowVisible)) {
            visible = nowVisible;
            callback.onToggleSoftKeyboard(nowVisible);
        }
    }

    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        removeKeyboardToggleListener(listener);
        LISTENERS.put(listener, new KeyboardUtils(activity, listener));
    }

    public static void removeKeyboardToggleListener(SoftKeyboardToggleListener listener) {
        KeyboardUtils utils = LISTENERS.remove(listener);
        if (utils != null && utils.root != null) {
            utils.root.getViewTreeObserver().removeOnGlobalLayoutListener(utils);
        }
    }

    public static void removeAllKeyboardToggleListeners() {
        for (SoftKeyboardToggleListener l : new HashMap<>(LISTENERS).keySet()) removeKeyboardToggleListener(l);
    }
}
