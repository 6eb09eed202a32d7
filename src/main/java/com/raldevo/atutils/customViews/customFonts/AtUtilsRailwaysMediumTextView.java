/*
 * A TextView that uses Poppins-Medium.ttf from assets with font padding disabled. The shorter
 * constructors delegate to the three-argument one, where both settings are applied.
 */
package com.raldevo.atutils.customViews.customFonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AtUtilsRailwaysMediumTextView extends AppCompatTextView {

    public AtUtilsRailwaysMediumTextView(Context context) {
        this(context, null);
    }

    public AtUtilsRailwaysMediumTextView(Context context,
                                         @Nullable AttributeSet attrs) {
        // The textViewStyle default attribute keeps the theme's regular TextView styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AtUtilsRailwaysMediumTextView(Context context,
                                         @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTypeface(context);
    }


    private void loadTypeface(Context context) {
        // Applied after super, so this asset font overrides the layout's typeface, and
        // construction throws if the file is absent.
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "Poppins-Medium.ttf");
        setTypeface(tf);
        // Disabling font padding removes the extra vertical space reserved for tall glyphs, giving
        // tighter line bounds.
        setIncludeFontPadding(false);
    }
}
