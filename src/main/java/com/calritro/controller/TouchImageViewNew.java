/*
 * Displays an image that the user can pinch-zoom between minScale and maxScale and drag when
 * zoomed, keeping every transform in one Matrix. The touch listener feeds each event to a
 * ScaleGestureDetector, whose ScaleListener scales the matrix, and handles drag and tap itself.
 * Both paths end with clampTranslation, which keeps the image edges within their allowed range.
 * onMeasure fits the drawable into the view at scale 1 and records displayWidth and displayHeight,
 * which later clamping multiplies by currentScale.
 */
package com.calritro.controller;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageViewNew extends AppCompatImageView {

    /**
     * Clamps the detector's step factor so currentScale stays within minScale and maxScale. It
     * then scales about the view centre while the content fits on either axis, and otherwise about
     * the fingers' focus point.
     */
    private class ScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector det) {
            // The value 2 matches neither NONE nor DRAG, so ACTION_MOVE stops panning while the
            // pinch lasts.
            touchMode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector det) {
            float scaleFactor = det.getScaleFactor();

            float previousScale = currentScale;
            // At 2.8 with factor 1.2 the product 3.36 exceeds maxScale 3, so currentScale becomes
            // 3 and the factor applied is 3 / 2.8, about 1.071, keeping the matrix and
            // currentScale in step.
            currentScale *= scaleFactor;

            if (currentScale > maxScale) {
                currentScale = maxScale;
                scaleFactor = maxScale / previousScale;
            }
            else if (currentScale < minScale) {
                currentScale = minScale;
                scaleFactor = minScale / previousScale;
            }

            // Check if the scaled content is no larger than the view in either dimension
            if (displayWidth * currentScale <= viewWidth
                    || displayHeight * currentScale <= viewHeight) {
                // Scale around the centre of the view
                matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2,
                        viewHeight / 2);
            }
            else {
                // Scale on focus point
                matrix.postScale(scaleFactor, scaleFactor,
                        det.getFocusX(), det.getFocusY());
            }

            // Scaling about a point shifts the translation, so it is pulled back inside the
            // allowed range straight away.
            clampTranslation();
            return true;
        }
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;

    Context context;

    /**
     * Holds NONE, DRAG, or 2 while pinching; only DRAG lets ACTION_MOVE pan.
     */
    int touchMode = NONE;

    // Gesture detection
    ScaleGestureDetector scaleDetector;

    // Fields
    int viewWidth;
    int viewHeight;
    /**
     * Size the image was last fitted for, so onMeasure refits only on a real size change.
     */
    int lastWidth;
    int lastHeight;
    /**
     * Zoom relative to the fitted image, where 1 means fitted; it must move in step with the
     * matrix scale.
     */
    float currentScale;
    float minScale;
    float maxScale;

    /**
     * Size of the fitted image at scale 1, set in onMeasure and multiplied by currentScale to get
     * the on-screen content size.
     */
    protected float displayWidth;
    protected float displayHeight;

    // Transformation matrix and touch points
    Matrix matrix;
    /**
     * Reused buffer for Matrix.getValues, so clamping allocates nothing.
     */
    float[] matrixValues;
    PointF lastTouch = new PointF();
    PointF startTouch = new PointF();

    public TouchImageViewNew(Context context) {
        super(context);
        init(context);
    }


    public TouchImageViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }



    private void init(Context context) {
        // Taps reach the view only through the performClick call in the touch listener below.
        super.setClickable(true);
        this.context = context;

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        // Zoom starts at the fitted size, with limits of 1x to 3x until setMinZoom or setMaxZoom
        // changes them.
        currentScale = minScale = 1f;
        maxScale = 3f;

        matrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.FIT_XY);


        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to the scale detector first, so it can track pointers even
                // during a drag.
                scaleDetector.onTouchEvent(event);

                PointF currentTouch = new PointF(event.getX(), event.getY());

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(currentTouch);
                        startTouch.set(lastTouch);
                        touchMode = DRAG;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == DRAG) {
                            float deltaX = currentTouch.x - lastTouch.x;
                            float deltaY = currentTouch.y - lastTouch.y;

                            // Pans only on an axis where the zoomed content is wider or taller
                            // than the view; on an axis that fits, the delta becomes 0.
                            float fixTransX = computeDragOffset(deltaX, viewWidth,
                                    displayWidth * currentScale);
                            float fixTransY = computeDragOffset(deltaY, viewHeight,
                                    displayHeight * currentScale);

                            matrix.postTranslate(fixTransX, fixTransY);
                            clampTranslation();
                            // lastTouch advances on every move, so each delta is measured from the
                            // previous event rather than from the press.
                            lastTouch.set(currentTouch.x, currentTouch.y);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        touchMode = NONE;
                        // A release less than 3 px from the press on both axes counts as a tap and
                        // becomes performClick; larger moves were drags.
                        int dx = (int) Math.abs(currentTouch.x - startTouch.x);
                        int dy = (int) Math.abs(currentTouch.y - startTouch.y);
                        if (dx < 3 && dy < 3) {
                            performClick();
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = NONE;
                        break;
                }

                setImageMatrix(matrix);
                invalidate();
                // Returning true consumes every event, so the view's own touch handling never runs
                // and clicks come only from the performClick above.
                return true;
            }
        });
    }



    /**
     * Reads the current translation and shifts it by the correction needed on each axis, skipping
     * postTranslate when both corrections are 0.
     */
    void clampTranslation() {
        matrix.getValues(matrixValues);

        float currentTransX = matrixValues[Matrix.MTRANS_X];
        float currentTransY = matrixValues[Matrix.MTRANS_Y];

        float fixTransX = computeTranslationCorrection(currentTransX,
                viewWidth, displayWidth * currentScale);
        float fixTransY = computeTranslationCorrection(currentTransY,
                viewHeight, displayHeight * currentScale);

        if (fixTransX != 0 || fixTransY != 0) {
            matrix.postTranslate(fixTransX, fixTransY);
        }
    }


    /**
     * Returns the delta unchanged when the content exceeds the view on this axis, and 0 otherwise.
     */
    float computeDragOffset(float delta, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return 0; // no panning if smaller than view
        }
        return delta;
    }

    /**
     * Content larger than the view may move from viewSize - contentSize up to 0, so no gap shows
     * at either edge, and smaller content may move from 0 to viewSize - contentSize, staying
     * wholly visible. For a view of 1000 and content of 1500 the range is -500 to 0, so a
     * translation of -600 gets +100 and one of 50 gets -50. Content of 800 gives 0 to 200.
     */
    float computeTranslationCorrection(float currentTrans, float viewSize,
                                            float contentSize) {
        float correction = 0;

        float minTrans;
        float maxTrans;

        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        }
        else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        if (currentTrans < minTrans) {
            correction = -currentTrans + minTrans;
        }
        else if (currentTrans > maxTrans) {
            correction = -currentTrans + maxTrans;
        }

        return correction;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Rescales the image when the measured size changes
        if (lastHeight != viewHeight || lastWidth != viewWidth) {
            // A zero side is not recorded, so the next non-zero measure still counts as a change.
            if (viewWidth == 0 || viewHeight == 0) {
                return;
            }

            lastHeight = viewHeight;
            lastWidth = viewWidth;

            // Only an unzoomed image is refitted; a zoomed image keeps its matrix and is merely
            // re-clamped against the new size.
            if (currentScale == minScale ) {
                Drawable drawable = getDrawable();

                if (drawable == null
                        || drawable.getIntrinsicWidth() == 0
                        || drawable.getIntrinsicHeight() == 0) {
                    // With no drawable or a zero intrinsic side there is nothing to fit; the size
                    // is already recorded, so fitting runs again only on the next size change.
                    return;
                }

                int bmWidth = drawable.getIntrinsicWidth();
                int bmHeight = drawable.getIntrinsicHeight();

                new StringBuilder().append("bmWidth: ").append(bmWidth).append(" bmHeight : ").append(bmHeight);



                float scaleX = (float) viewWidth
                        / (float) bmWidth;
                float scaleY = (float) viewHeight
                        / (float) bmHeight;
                // The smaller ratio keeps the whole image visible. A 1080x1920 view and a 1000x500
                // image give ratios 1.08 and 3.84, so the scale is 1.08.
                float scale = Math.min(scaleX, scaleY);
                matrix.setScale(scale, scale);


                // Leftover space is split evenly to centre the image: (1920 - 540) / 2 = 690 px
                // vertically and 0 horizontally in that example.
                float redundantYSpace = (float) viewHeight
                        - (scale * (float) bmHeight);
                float redundantXSpace = (float) viewWidth
                        - (scale * (float) bmWidth);
                redundantYSpace /= (float) 2;
                redundantXSpace /= (float) 2;

                matrix.postTranslate(redundantXSpace, redundantYSpace);

                // Becomes the fitted size, 1080 x 540 in the example.
                displayWidth = viewWidth - (redundantXSpace * 2);
                displayHeight = viewHeight - (redundantYSpace * 2);
                this.setImageMatrix(matrix);
            }
            clampTranslation();
        }
    }

    /**
     * Only changes the upper bound checked in onScale; the current matrix is not adjusted, so an
     * image already zoomed past a lowered limit stays there until the next pinch.
     */
    public void setMaxZoom(float x) {
        maxScale = x;
    }

    /**
     * Like setMaxZoom, the new lower limit applies at the next pinch.
     */
    public void setMinZoom(float x) {
        // onMeasure also compares currentScale with minScale to decide whether to refit, so
        // changing this while at scale 1 stops refitting until a pinch reaches the new bound.
        minScale = x;
    }

}
