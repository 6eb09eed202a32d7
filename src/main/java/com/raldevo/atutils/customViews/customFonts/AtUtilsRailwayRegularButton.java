/*
 * A Button that shows Raleway-Regular.ttf from assets in bold. Each constructor passes its
 * arguments straight to AppCompatButton, so the theme's button styling is kept.
 */
package com.raldevo.atutils.customViews.customFonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

public class AtUtilsRailwayRegularButton extends AppCompatButton {

    public AtUtilsRailwayRegularButton(Context context) {
        super(context);
        applyBoldTypeface();
    }

    public AtUtilsRailwayRegularButton(Context context,
                                       @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyBoldTypeface();
    }

    public AtUtilsRailwayRegularButton(Context context,
                                       @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBoldTypeface();
    }


    /**
     * With the BOLD style, TextView derives a bold variant and fakes bold on the paint for any
     * weight the font file lacks.
     */
    public void applyBoldTypeface() {
        // Reads the asset into a new Typeface on every call; construction fails if the file is
        // missing.
        setTypeface(Typeface.createFromAsset(
                getContext().getAssets(),
                "Raleway-Regular.ttf"
        ), Typeface.BOLD);
    }

}
