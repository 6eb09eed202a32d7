/*
 * A TextView that loads Poppins-Light.ttf from assets and disables extra font padding. The one-
 * and two-argument constructors chain to the three-argument one, which applies both.
 */
package com.raldevo.atutils.customViews.customFonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AtUtilsRailwayRegularTextView extends AppCompatTextView {

    public AtUtilsRailwayRegularTextView(Context context) {
        this(context, null);
    }

    public AtUtilsRailwayRegularTextView(Context context,
                                         @Nullable AttributeSet attrs) {
        // Supplying textViewStyle keeps the theme defaults for text appearance.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AtUtilsRailwayRegularTextView(Context context,
                                         @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTypeface(context);
    }


    private void loadTypeface(Context context) {
        // With font padding off, the view's height hugs the glyphs instead of leaving room above
        // and below for accents.
        setIncludeFontPadding(false);
        // Runs after super, so it replaces any XML typeface; a missing asset throws.
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "Poppins-Light.ttf");
        setTypeface(tf);
    }
}
