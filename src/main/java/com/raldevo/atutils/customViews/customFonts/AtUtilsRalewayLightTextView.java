/*
 * A text view that loads the same light font asset as its edit text counterpart and applies it
 * with bold requested. It also turns off extra font padding. Each of the three constructors calls
 * applyFont once the superclass has set the view up.
 */
package com.raldevo.atutils.customViews.customFonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AtUtilsRalewayLightTextView extends AppCompatTextView{

    public AtUtilsRalewayLightTextView(Context context) {
        super(context); applyFont();
    }

    public void applyFont() {
        // Turning off font padding drops the extra top and bottom space kept for accents and
        // descenders, so the text sits tighter inside the view's bounds.
        this.setIncludeFontPadding(false);
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
        // Bold is requested on top of the face loaded from assets.
        setTypeface(myTypeface, Typeface.BOLD);
    }
    public AtUtilsRalewayLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs); applyFont();
    }
    public AtUtilsRalewayLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle); applyFont();
    }
}
