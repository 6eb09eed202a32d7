/*
 * Gives a text view the Poppins-Medium.ttf asset as its typeface and drops its font padding when
 * construction completes.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RailwayMediumWithoutPadding extends AppCompatTextView {
    public RailwayMediumWithoutPadding(Context context) {
        // Null attrs pass through to textViewStyle, so a view built in code differs from a plain
        // text view only in typeface and padding.
        this(context,null);
    }
    private void applyTypefaceNoPadding(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"Poppins-Medium.ttf");
        setTypeface(typeface);
        // Turning off font padding removes the extra space above and below the text, so the view
        // sits tighter against nearby views.
        setIncludeFontPadding(false);
    }
    public RailwayMediumWithoutPadding(Context context, AttributeSet attrs) {
        this(context, attrs,android.R.attr.textViewStyle);
    }
    public RailwayMediumWithoutPadding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypefaceNoPadding(context);
    }
}
