/*
 * Linear layout manager that swallows index errors raised during a layout pass and turns off
 * predictive item animations.
 */
package com.calritro.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calritro.utils.AppConstants;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
 /**
  * Code-side constructor, giving vertical orientation with no reversed layout.
  */
 public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // An IndexOutOfBoundsException from the layout pass is caught and dropped, so that pass
        // ends early and the app keeps running.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            String tag = AppConstants.TAG;
        }
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs,
                                          int defStyleAttr, int defStyleRes) {
        // Four-argument form used when the manager is named in XML.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Disables predictive item animations, so no pre-layout pass is run for them.
        return false;
    }
}
