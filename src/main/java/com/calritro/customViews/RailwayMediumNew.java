/*
 * Sets the Raleway-Medium.ttf asset as a text view's typeface at the end of construction, in code
 * or from a layout.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RailwayMediumNew extends AppCompatTextView {
    public RailwayMediumNew(Context context) {
        this(context,null);
    }
    private void applyTypeface(Context context)
    {
        // A missing asset makes createFromAsset throw, so construction of this view fails.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"Raleway-Medium.ttf");
        setTypeface(typeface);
    }

    public RailwayMediumNew(Context context, AttributeSet attrs) {
        this(context, attrs,android.R.attr.textViewStyle);
    }

    public RailwayMediumNew(Context context, AttributeSet attrs, int defStyleAttr) {
        // The typeface follows super, so it takes the place of the one chosen by any layout
        // attributes.
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
