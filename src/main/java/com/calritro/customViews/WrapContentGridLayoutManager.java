/*
 * Grid layout manager that swallows index errors raised during a layout pass and turns off
 * predictive item animations.
 */
package com.calritro.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calritro.utils.AppConstants;

public class WrapContentGridLayoutManager extends GridLayoutManager {

    /**
     * Four-argument form used when the manager is named in XML; span count and orientation come
     * from those attributes.
     */
    public WrapContentGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // An IndexOutOfBoundsException here ends the pass early instead of crashing the app.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            String tag = AppConstants.TAG;
        }
    }
    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Without predictive support RecyclerView skips its pre-layout pass for item animations.
        return false;
    }
}
