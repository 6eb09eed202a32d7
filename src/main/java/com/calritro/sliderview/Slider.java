/*
 * A seek bar used as a swipe-to-confirm control. A drag must begin on the thumb. On release, it
 * reports completion to the listener if progress passed 45, then snaps back to 0. setSlideListener
 * stores the listener and the SlideView passed back to it, and setThumb caches the drawable that
 * onTouchEvent hit-tests.
 */
package com.calritro.sliderview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class Slider extends AppCompatSeekBar {

    /**
     * Cached by setThumb so onTouchEvent can test whether a press lands inside the thumb's bounds.
     */
    private Drawable thumb;

    private SlideView.OnSlideCompleteListener slideCompleteListener;

    private SlideView slideView;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setSlideListener(SlideView.OnSlideCompleteListener iListener, SlideView slideView) {
        this.slideCompleteListener = iListener;

        this.slideView = slideView;
    }

    @Override
    public Drawable getThumb() {
        return super.getThumb();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Only a press inside the thumb starts a drag. A press elsewhere on the track
                // returns false, so it neither jumps the progress nor consumes the gesture.
                if (thumb.getBounds().contains((int) event.getX(), (int) event.getY())) {

                    // Keeps a scrolling parent from taking over the drag mid-swipe. ACTION_UP
                    // releases this again.
                    getParent().requestDisallowInterceptTouchEvent(true);

                    return super.onTouchEvent(event);
                }

                return false;

            case MotionEvent.ACTION_UP:
                // 45 is compared with raw progress, so its share of the track depends on this
                // bar's max. With the default max of 100 it means just under half the track.
                if (getProgress() > 45) {
                    if (slideCompleteListener != null) slideCompleteListener.onSlideComplete(slideView);
                }

                getParent().requestDisallowInterceptTouchEvent(false);

                // Every release resets to 0, whether or not the slide completed.
                setProgress(0);

                return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setThumb(Drawable thumb) {

        this.thumb = thumb;

        super.setThumb(thumb);
    }
}
