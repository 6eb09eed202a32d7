/*
 * An editable text field that takes the OpenSans-Light.ttf asset in bold as its typeface, set by
 * every constructor after super.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class RalewayLightEditText extends androidx.appcompat.widget.AppCompatEditText {

        public RalewayLightEditText(Context context) {
            // Calls super directly, so the superclass's default edit-text style applies rather
            // than textViewStyle.
            super(context);
            applyTypeface();
        }
        public void applyTypeface() {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
            // With BOLD, TextView derives a bold variant of the loaded face and uses synthetic
            // bold if the asset has no bold weight.
            setTypeface(typeface,Typeface.BOLD);
        }
        public RalewayLightEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
            applyTypeface();
        }

        public RalewayLightEditText(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            applyTypeface();
        }
    }
