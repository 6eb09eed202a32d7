/*
 * Makes a view draggable by touch while keeping it fully inside a bounds view. On ACTION_DOWN it
 * arms dragging, captures the view's size and start position and the bounds (once per setViews),
 * and records the offset between the view and the raw finger position. Each ACTION_MOVE adds that
 * offset to the raw finger position, clamps the result and moves the view at once, and ACTION_UP
 * or ACTION_CANCEL ends the drag. The optional listener hears when a drag starts and ends.
 */
package com.calritro.utils;

import android.view.MotionEvent;
import android.view.View;

public class OnDragTouchListener implements View.OnTouchListener {

    /**
     * The minimums are always 0, so the limits are measured from the bounds view's own origin, the
     * same frame that getX/getY use when boundsView is the dragged view's parent.
     */
    private float initialX, maxX, minX, touchOffsetX;
    private float initialY, maxY, minY, touchOffsetY;
    private int viewWidth;
    private int viewHeight;
    private View draggedView;
    private View boundsView;
    private OnDragActionListener dragListener;
    private boolean dragging;
    /**
     * Sizes and bounds are measured only on the first ACTION_DOWN after setViews, so a later
     * resize is missed unless setViews or startDrag runs again.
     */
    private boolean started = false;

    public OnDragTouchListener(View draggedView){
        // The parent becomes the bounds, so the view cannot be dragged outside its container.
        this(draggedView, (View) draggedView.getParent(), null);
    }

    public OnDragTouchListener(View draggedView, View boundsView, OnDragActionListener dragListener){
        setViews(draggedView, boundsView);
        setDragListener(dragListener);
    }

    private void endDrag() {
        if(dragListener != null){
            dragListener.onDragEnd(draggedView);
        }
        touchOffsetX = touchOffsetY = 0;
        dragging = false;
    }

    public void setViews(View draggedView, View boundsView){
        this.draggedView = draggedView;
        this.boundsView = boundsView;
        dragging = false;
        started = false;
    }

    public void setDragListener(OnDragActionListener dragListener){
        this.dragListener = dragListener;
    }

    public void startDrag(){
        captureStartState();
        computeBounds();
        started = true;
    }

    public void computeBounds(){
        minX = 0;
        maxX = minX + boundsView.getWidth();
        minY = 0;
        maxY = minY + boundsView.getHeight();
    }

    public void captureStartState(){
        viewWidth = draggedView.getWidth();
        initialX = draggedView.getX();
        touchOffsetX = 0;

        viewHeight = draggedView.getHeight();
        initialY = draggedView.getY();
        touchOffsetY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(dragging) {
            // slide the view, constrained within the bounds we computed earlier
            float left = event.getRawX() + touchOffsetX;
            float top = event.getRawY() + touchOffsetY;
            // The array holds left, top, right, bottom in that order.
            float[] point = new float[4];
            point[0] = Math.max(minX, left);
            point[1] = Math.max(minY, top);
            point[2] = point[0] + viewWidth;
            if (point[2] > maxX) {
                point[2] = maxX;
                point[0] = point[2] - viewWidth;
            }
            point[3] = point[1] + viewHeight;
            if (point[3] > maxY) {
                point[3] = maxY;
                point[1] = point[3] - viewHeight;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    // Zero duration makes each move an immediate jump that replaces the previous
                    // position.
                    draggedView.animate()
                            .x(point[0])
                            .y(point[1])
                            .setDuration(0)
                            .start();

                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    endDrag();
                    break;
                }
            }
            // Every event is consumed while dragging, so the rest of the gesture stays with this
            // listener.
            return true;
        } else if(event.getAction() == MotionEvent.ACTION_DOWN) {
            dragging = true;
            if(!started){
                startDrag();
            }
            // Example: a view at x=100 with the finger at raw 340 gives an offset of -240. Moving
            // the finger to 400 places the left edge at 160, keeping the same grip point.
            touchOffsetX = v.getX() - event.getRawX();
            touchOffsetY = v.getY() - event.getRawY();
            if(dragListener != null){
                dragListener.onDragStart(draggedView);
            }
            return true;
        }
        // Events other than ACTION_DOWN are not consumed while no drag is active.
        return false;
    }

    public interface OnDragActionListener {
        void onDragStart(View view);
        void onDragEnd(View view);
    }
}
