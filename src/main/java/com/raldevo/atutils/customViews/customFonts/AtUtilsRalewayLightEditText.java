/*
 * An edit text that loads a light font face from the app's assets and applies it with bold
 * requested. Each of the three constructors calls applyFont right after the superclass constructor
 * returns.
 */
package com.raldevo.atutils.customViews.customFonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AtUtilsRalewayLightEditText extends AppCompatEditText {

    public AtUtilsRalewayLightEditText(Context context) {
        super(context); applyFont();
    }

    /**
     * This runs after super, so the face set here replaces any typeface that came from XML
     * attributes. Calling it again reloads the asset and reapplies it.
     */
    public void applyFont() {
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
        // Bold is requested on top of the face loaded from assets.
        setTypeface(myTypeface, Typeface.BOLD);
    }
    public AtUtilsRalewayLightEditText(Context context, AttributeSet attrs) {
        super(context, attrs); applyFont();
    }
    public AtUtilsRalewayLightEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle); applyFont();
    }

}
