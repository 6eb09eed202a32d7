/*
 * A text view that turns off font padding and takes the OpenSans-Light.ttf asset in bold as its
 * typeface, applied by all three constructors.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class RalewayLightTextView extends androidx.appcompat.widget.AppCompatTextView {

    public RalewayLightTextView(Context context) {
        super(context);
        applyTypefaceNoPadding();
    }
    public void applyTypefaceNoPadding() {
        // Turning off font padding removes the extra space above the ascent and below the descent
        // from the view's height.
        setIncludeFontPadding(false);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
        // The BOLD request makes TextView use a bold form of the face, drawing synthetic bold if
        // the asset lacks one.
        setTypeface(typeface,Typeface.BOLD);
    }

    public RalewayLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypefaceNoPadding();
    }

    public RalewayLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypefaceNoPadding();
    }
}
