package com.calritro.activities;

import android.content.Context;
import android.util.AttributeSet;

import com.calritro.controller.TouchImageViewNew;

/**
 * The pinch-zoom image view of the image viewers and galleries. It is TouchImageViewNew under the
 * name those screens and their layouts use.
 */
public class TouchImageView extends TouchImageViewNew {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
