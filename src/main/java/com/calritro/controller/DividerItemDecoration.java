/*
 * Draws a divider drawable under each RecyclerView child currently laid out, starting a given
 * number of dp in from the left padding. The dp inset is converted with the screen density on
 * every draw pass.
 */
package com.calritro.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int leftInsetDp;
    private DisplayMetrics displayMetrics;

    public DividerItemDecoration(Context context, Drawable divider, int leftInsetDp) {
        this.leftInsetDp = leftInsetDp;
        this.divider = divider;
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Converts dp to px with the display density and truncates the result; at density 2, an inset
     * of 16 dp gives 32 px.
     */
    public static int dpToPx(final int dp, DisplayMetrics displayMetrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft() + dpToPx(leftInsetDp, displayMetrics);
        // dpToPx(0) is always 0, so the right edge is simply the parent's inner right edge.
        final int right = parent.getWidth() - parent.getPaddingRight() - dpToPx(0, displayMetrics);

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each divider starts just past the child's bottom margin and is as tall as the
            // drawable's intrinsic height; no space is reserved for it, so it overlaps whatever
            // lies below.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
