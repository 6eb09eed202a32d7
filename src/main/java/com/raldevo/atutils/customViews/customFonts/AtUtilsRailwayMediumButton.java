/*
 * A Button that applies Poppins-Medium.ttf from assets and turns off extra font padding. Each
 * constructor forwards its arguments to AppCompatButton, so button styling stays in effect.
 */
package com.raldevo.atutils.customViews.customFonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

public class AtUtilsRailwayMediumButton extends AppCompatButton {

    public AtUtilsRailwayMediumButton(Context context) {
        super(context);
        applyTypeface();
    }

    public AtUtilsRailwayMediumButton(Context context,
                                      @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public AtUtilsRailwayMediumButton(Context context,
                                      @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    public void applyTypeface() {
        // With font padding off, TextView stops reserving extra space above and below the glyphs,
        // so the label sits tighter vertically.
        setIncludeFontPadding(false);
        // A new Typeface is created from the asset on each call; a missing file throws while the
        // button is being built.
        setTypeface(Typeface.createFromAsset(
                getContext().getAssets(),
                "Poppins-Medium.ttf"
        ));

    }

}
