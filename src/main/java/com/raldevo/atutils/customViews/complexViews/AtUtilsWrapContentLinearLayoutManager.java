/*
 * A LinearLayoutManager that catches any exception thrown while laying out children and logs a
 * fixed message in its place. It also turns off predictive item animations.
 */
package com.raldevo.atutils.customViews.complexViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

public class AtUtilsWrapContentLinearLayoutManager extends LinearLayoutManager {

    public AtUtilsWrapContentLinearLayoutManager(Context context,
                                                 AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // The caught exception itself is not passed on; only this text reaches the logger.
            Logger.log("meet a IOOBE in RecyclerView");
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView skips the pre-layout pass that predictive add and remove
        // animations depend on.
        return false;
    }
}
