/*
 * A TextView that loads OpenSans-Regular.ttf from assets. The shorter constructors chain to the
 * three-argument one, which alone loads the font.
 */
package com.raldevo.atutils.customViews.customFonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AtUtilsHelveticaRegularTextView extends AppCompatTextView {

    public AtUtilsHelveticaRegularTextView(Context context) {
        this(context, null);
    }

    public AtUtilsHelveticaRegularTextView(Context context,
                                           @Nullable AttributeSet attrs) {
        // Using textViewStyle as the default style keeps the theme's normal text look for views
        // inflated without a style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AtUtilsHelveticaRegularTextView(Context context,
                                           @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTypeface(context);
    }


    private void loadTypeface(Context context) {
        // Runs after super, so it replaces any typeface set from XML attributes; a missing asset
        // throws during construction.
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "OpenSans-Regular.ttf");
        setTypeface(tf);
    }
}
