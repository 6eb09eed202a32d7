/*
 * Smooth-scrolls a RecyclerView so the target item lines up with the top of the list, at a pace
 * scaled by screen density.
 */
package com.calritro.controller;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SnappingSmoothScroller extends LinearSmoothScroller {

    public SnappingSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        // -1 is LinearSmoothScroller.SNAP_TO_START, so the target's top edge aligns with the
        // list's top edge.
        return -1;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Gives milliseconds per pixel: at 480 dpi this is 0.625 ms, so a 1000 px scroll takes
        // about 625 ms.
        return 300f / displayMetrics.densityDpi;
    }
}
