/*
 * Gives a text view the Poppins-SemiBold.ttf asset as its typeface and turns off font padding,
 * both as the last step of construction.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RailwayBoldWithoutPadding extends AppCompatTextView {
    public RailwayBoldWithoutPadding(Context context) {
        this(context,null);
    }
    private void applyTypefaceNoPadding(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"Poppins-SemiBold.ttf");
        setTypeface(typeface);
        // Without font padding the view reserves no extra space above the ascent or below the
        // descent, so its height fits the glyphs more tightly.
        setIncludeFontPadding(false);
    }
    public RailwayBoldWithoutPadding(Context context, AttributeSet attrs) {
        // Layout inflation lands here and adds textViewStyle as the default style attribute.
        this(context, attrs,android.R.attr.textViewStyle);
    }
    public RailwayBoldWithoutPadding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypefaceNoPadding(context);
    }
}
