/*
 * Draws a filled circle in the link_at_utils color behind the text. The circle is sized from the
 * larger of the view's width and height and inset by a stroke width given in dp.
 */
package com.raldevo.atutils.customViews.complexViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.beldatix.calritro.R;

public class AtUtilsCircularGreenTextView extends AppCompatTextView {

    /**
     * Held in pixels; it stays 0 until setStrokeWidth is called, and then the circle fills the
     * whole radius.
     */
    private float strokeWidth;

    public AtUtilsCircularGreenTextView(Context context) {
        super(context);
    }

    public AtUtilsCircularGreenTextView(Context context,
                                        @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AtUtilsCircularGreenTextView(Context context,
                                        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int resolveColor(int resourceId) {
        return getContext().getResources().getColor(
                resourceId,
                null
        );
    }

    @Override
    public void draw(Canvas canvas) {
        final Paint paint = new Paint();
        paint.setColor(resolveColor(R.color.link_at_utils));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        int h = this.getHeight();
        int w = this.getWidth();

        // For a 40×60 px view, the diameter is 60 and the radius 30; with a strokeWidth of 4 px
        // the circle is centred at (30,30) with radius 26.
        int diameter = (h > w) ? h : w;
        int radius = diameter / 2;

        // setHeight and setWidth pin both the minimum and the maximum to the given pixels, so once
        // the view is square at the diameter this check stops them being called again on later
        // draws.
        if (getMinHeight() != diameter || getMaxHeight() != diameter
                || getMinWidth() != diameter || getMaxWidth() != diameter) {
            this.setHeight(diameter);
            this.setWidth(diameter);
        }

        // Painting before super.draw puts the text on top of the circle.
        canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
        super.draw(canvas);
    }

    public void setStrokeWidth(int dp) {
        // Density converts dp to pixels: 2 dp at density 3.0 gives 6 px.
        this.strokeWidth = this.getContext()
                .getResources()
                .getDisplayMetrics()
                .density * dp;
    }
}
