/*
 * View that fills itself with backgroundPaint, then covers a fraction of its width, anchored at
 * the right edge, with progressPaint. setProgress stores that fraction and triggers a redraw. For
 * example, width 200 and progress 0.25 paint the band from x 150 to 200.
 */
package com.calritro.models;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint backgroundPaint;
    private Paint progressPaint;
    /**
     * Used as a fraction of the width; the value is not clamped here.
     */
    private float progress = 0.0f;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xffffa500);
        progressPaint = new Paint();
        progressPaint.setColor(0xffcccccc);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h, backgroundPaint);
        float width = w * progress;
        canvas.drawRect(w - width, 0, w, h, progressPaint);
    }

    public void setProgress(float value) {
        progress = value;
        invalidate();
    }
}
