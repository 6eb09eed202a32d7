/*
 * A button whose typeface is the Raleway-Light.ttf asset in bold, applied by each constructor
 * right after super.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class RalewayLightButton extends androidx.appcompat.widget.AppCompatButton {

    public RalewayLightButton(Context context) {
        super(context);
        applyTypeface();
    }
    /**
     * Public, so it can reapply the typeface later; it reads the asset again on each call.
     */
    public void applyTypeface() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Raleway-Light.ttf");
        // Asking for BOLD makes TextView pick a bold form of the face and fall back to synthetic
        // bold where the face has none.
        setTypeface(typeface,Typeface.BOLD);
    }
    public RalewayLightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public RalewayLightButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }
}
