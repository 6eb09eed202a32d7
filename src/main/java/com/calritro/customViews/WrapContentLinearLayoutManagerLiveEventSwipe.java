/*
 * Linear layout manager whose vertical scrolling is gated by the shared Utilities.showDialog flag;
 * it also swallows index errors during layout and turns off predictive animations.
 */
package com.calritro.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

public class WrapContentLinearLayoutManagerLiveEventSwipe extends LinearLayoutManager {

    public WrapContentLinearLayoutManagerLiveEventSwipe(Context context, AttributeSet attrs,
                                                        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        String.valueOf(Utilities.showDialog);
        // Read on every check, so changing showDialog takes effect on the next scroll attempt;
        // vertical scrolling is allowed only when the flag is true and the orientation is
        // vertical.
        return Utilities.showDialog && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An IndexOutOfBoundsException ends this layout pass early rather than crashing the
            // app.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            String tag = AppConstants.TAG;
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Turns off predictive item animations, so RecyclerView skips their pre-layout pass.
        return false;
    }
}
