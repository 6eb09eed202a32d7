package com.calritro.sliderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A slide-to-confirm control: a {@link Slider} whose thumb is dragged to the end. A drag past
 * the slider's threshold tells the listener that the slide completed; the slider then springs
 * back.
 */
public class SlideView extends FrameLayout {

    /** Told when the user has slid the thumb far enough. */
    public interface OnSlideCompleteListener {
        void onSlideComplete(SlideView slideView);
    }

    private final Slider slider;

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slider = new Slider(context, attrs);
        addView(slider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnSlideCompleteListener(OnSlideCompleteListener listener) {
        slider.setSlideListener(listener, this);
    }
}
