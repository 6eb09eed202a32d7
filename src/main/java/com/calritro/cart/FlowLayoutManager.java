/*
 * Lays out RecyclerView children left to right and wraps them into new rows when a child would
 * pass the right padding. Every item is placed on each layout pass, with no scrolling.
 * Auto-measure then sizes the view to fit those rows.
 */
package com.calritro.cart;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final int horizontalSpacing;
    private final int verticalSpacing;

    public FlowLayoutManager() {
        // The default spacing is 16 horizontally and 12 vertically, in pixels, because the values
        // are added straight to the layout coordinates.
        this(16, 12);
    }



    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public boolean canScrollVertically() {
        // No scrolling is offered, so items below the visible height are laid out but cannot be
        // scrolled to.
        return false;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto-measure lets a wrap_content RecyclerView take its height from the rows placed here.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);

        int rowHeight = 0;

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        // Example with no padding, a width of 300 and children 120 wide: the first child spans
        // 0–120 and left becomes 136; the second spans 136–256 and left becomes 272; the third
        // would end at 392 > 300, so it wraps.
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);

            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);

            // Wrap to the next row when the child does not fit
            if (left + width > getPaddingLeft() + availableWidth) {
                left = getPaddingLeft();
                top += rowHeight + verticalSpacing;
                rowHeight = 0;
            }

            layoutDecorated(child, left, top, left + width, top + height);

            left += width + horizontalSpacing;
            // The tallest child in a row sets how far down the next row starts.
            rowHeight = Math.max(rowHeight, height);
        }
    }

    public FlowLayoutManager(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }
}
