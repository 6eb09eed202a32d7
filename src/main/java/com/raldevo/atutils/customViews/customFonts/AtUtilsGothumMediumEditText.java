/*
 * An EditText that switches its font to GOTHAM-MEDIUM.TTF from the app assets, whichever
 * constructor is used.
 */
package com.raldevo.atutils.customViews.customFonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AtUtilsGothumMediumEditText extends AppCompatEditText {

    public AtUtilsGothumMediumEditText(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    public AtUtilsGothumMediumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public AtUtilsGothumMediumEditText(Context context) {
        super(context);
        applyTypeface();
    }

    private void applyTypeface() {
        // In the layout editor, isInEditMode is true, and the preview keeps the default font
        // because the asset is not loaded there.
        if (!isInEditMode()) {
            // createFromAsset throws when the file is absent from assets, so a missing font makes
            // view construction fail at runtime.
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                    "GOTHAM-MEDIUM.TTF");
            setTypeface(tf);
        }
    }

}
