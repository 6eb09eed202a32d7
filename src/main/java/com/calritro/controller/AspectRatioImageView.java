/*
 * An image view that sizes itself to keep its drawable's width-to-height ratio. It stretches the
 * image to its bounds with FIT_XY and, in onMeasure, derives those bounds from one known side,
 * capped by the max width or max height. Without a drawable of positive intrinsic height, it
 * measures like a plain image view.
 */
package com.calritro.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AspectRatioImageView extends AppCompatImageView {
    public AspectRatioImageView(Context context) {
        super(context);
        this.setScaleType(ScaleType.FIT_XY);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setScaleType(ScaleType.FIT_XY);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = 0;
        int availableHeight = 0;
        Drawable mDrawable = this.getDrawable();
        if (mDrawable != null && mDrawable.getIntrinsicHeight() > 0) {
            availableWidth = this.getLayoutParams().width;
            availableHeight = this.getLayoutParams().height;
            if (availableHeight == -2 || availableWidth > 0 && availableWidth < '\u2710') {
                availableWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (availableWidth > 0) {
                    availableHeight = availableWidth * mDrawable.getIntrinsicHeight() / mDrawable.getIntrinsicWidth();
                }

                // Past the max height, height is capped and width is recomputed: a max of 100 with
                // the same drawable gives 100 * 400 / 200 = 200 wide.
                if (availableHeight > this.getMaxHeight()) {
                    availableHeight = this.getMaxHeight();
                    availableWidth = availableHeight * mDrawable.getIntrinsicWidth() / mDrawable.getIntrinsicHeight();
                }
            } else if (availableWidth == -2 || availableHeight > 0 && availableHeight < '\u2710') {
                if (availableHeight <= 0) {
                    availableHeight = MeasureSpec.getSize(heightMeasureSpec);
                }

                if (availableHeight > 0) {
                    availableWidth = availableHeight * mDrawable.getIntrinsicWidth() / mDrawable.getIntrinsicHeight();
                }

                if (availableWidth > this.getMaxWidth()) {
                    availableWidth = this.getMaxWidth();
                    availableHeight = availableWidth * mDrawable.getIntrinsicHeight() / mDrawable.getIntrinsicWidth();
                }
            }

            // Integer division can give 0, and an unresolved side keeps its layout value such as
            // -1 or -2, so the computed size is applied only when both sides are positive;
            // otherwise standard measuring runs.
            if (availableWidth > 0 && availableHeight > 0) {
                this.setMeasuredDimension(availableWidth, availableHeight);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
