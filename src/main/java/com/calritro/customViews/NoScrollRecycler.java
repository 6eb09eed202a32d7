/*
 * A RecyclerView that swallows finger-move touch events, so the list cannot be dragged by touch
 * while presses and releases still arrive.
 */
package com.calritro.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NoScrollRecycler extends RecyclerView {

    public NoScrollRecycler(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Only ACTION_MOVE is filtered; getAction carries no pointer index bits for a move, so a
        // plain equality test is enough.
        if (action == MotionEvent.ACTION_MOVE) {
            // Returning true without calling super marks the move as handled, so neither
            // RecyclerView nor its item views ever see it.
            return true;
        } else {
            // Down, up, cancel and pointer events take the normal path.
            return super.dispatchTouchEvent(ev);
        }
    }

    public NoScrollRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
