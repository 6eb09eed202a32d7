/*
 * Gives a text view the Poppins-Medium.ttf asset as its typeface and turns off font padding, once
 * construction completes.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RailwaysMediumTextView extends AppCompatTextView {
    public RailwaysMediumTextView(Context context) {
        this(context,null);
    }

    private void applyTypefaceNoPadding(Context context)
    {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"Poppins-Medium.ttf");
        setTypeface(typeface);
        // With font padding off, the view's height fits the glyph bounds rather than adding room
        // above and below.
        setIncludeFontPadding(false);
    }
    public RailwaysMediumTextView(Context context, AttributeSet attrs) {
        this(context, attrs,android.R.attr.textViewStyle);
    }

    public RailwaysMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // All constructors end here, so typeface and padding are set for every instance.
        super(context, attrs, defStyleAttr);
        applyTypefaceNoPadding(context);
    }
}
