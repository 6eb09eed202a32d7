package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * EditText drawn in the Gotham Light face from the assets (GothamRounded-Light.otf). When the font
 * file is not packaged, the theme's default typeface stays.
 */
public class GothumLightEditText extends androidx.appcompat.widget.AppCompatEditText {

    public GothumLightEditText(Context context) {
        super(context);
        applyTypeface();
    }

    public GothumLightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public GothumLightEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    public void applyTypeface() {
        try {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "GothamRounded-Light.otf"));
        } catch (RuntimeException missingFont) {
            // no font file packaged: the default typeface is kept
        }
    }
}
