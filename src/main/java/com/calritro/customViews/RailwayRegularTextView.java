/*
 * Gives a text view the Poppins-Light.ttf asset as its typeface with font padding off, applied
 * after construction finishes.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RailwayRegularTextView extends AppCompatTextView {
    public  RailwayRegularTextView(Context context)
    {
        // Passes null attrs through to the three-argument constructor, so textViewStyle supplies
        // the defaults.
        this(context,null);
    }
    private void applyTypefaceNoPadding(Context context)
    {
        // Font padding is turned off, removing the extra space TextView adds above the ascent and
        // below the descent.
        setIncludeFontPadding(false);
        Typeface typeface= Typeface.createFromAsset(context.getAssets(),"Poppins-Light.ttf");
        setTypeface(typeface);
    }

    public RailwayRegularTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RailwayRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypefaceNoPadding(context);
    }
}
