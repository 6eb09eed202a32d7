/*
 * A button whose typeface is the Raleway-Regular.ttf asset in bold, set by each of its three
 * constructors after super.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class RailwayRegularButton extends androidx.appcompat.widget.AppCompatButton  {

    /**
     * Calls super directly, so the superclass's own default style attribute applies rather than
     * textViewStyle.
     */
    public RailwayRegularButton(Context context) {
        super(context);
        applyTypeface();
    }
    public void applyTypeface() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Raleway-Regular.ttf");
        // With BOLD, TextView uses a bold form of the loaded face and draws synthetic bold if the
        // face has no bold of its own.
        setTypeface(typeface,Typeface.BOLD);
    }
    public RailwayRegularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public RailwayRegularButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }
}
