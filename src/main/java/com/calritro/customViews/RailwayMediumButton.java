/*
 * A button that turns off font padding and takes the Poppins-Medium.ttf asset as its typeface,
 * whichever of its constructors runs.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class RailwayMediumButton extends androidx.appcompat.widget.AppCompatButton {
    /**
     * Each constructor calls super directly rather than chaining, so this form keeps the
     * superclass's own default style attribute.
     */
    public RailwayMediumButton(Context context) {
        super(context);
        applyTypefaceNoPadding();
    }

    /**
     * Public and callable again later; it uses getContext, so it needs no argument and reads the
     * asset on every call.
     */
    public void applyTypefaceNoPadding() {
        setIncludeFontPadding(false);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Poppins-Medium.ttf");
        setTypeface(typeface);

    }
    public RailwayMediumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypefaceNoPadding();
    }
    public RailwayMediumButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypefaceNoPadding();
    }
}
