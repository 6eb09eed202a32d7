/*
 * A Button that sets Poppins-Regular.ttf from assets in bold. Each constructor forwards its own
 * arguments to AppCompatButton, so the button's default style is kept.
 */
package com.raldevo.atutils.customViews.customFonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

public class AtUtilsPoppinsMediumButton extends AppCompatButton {

    public AtUtilsPoppinsMediumButton(Context context) {
        super(context);
        applyBoldTypeface();
    }

    public AtUtilsPoppinsMediumButton(Context context,
                                      @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyBoldTypeface();
    }

    public AtUtilsPoppinsMediumButton(Context context,
                                      @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBoldTypeface();
    }


    /**
     * The BOLD style argument asks TextView to derive a bold variant; what the font file cannot
     * supply is drawn with fake bold and skew on the paint.
     */
    public void applyBoldTypeface() {
        // Creates a new Typeface from the asset on every call and throws if the file is missing.
        setTypeface(Typeface.createFromAsset(
                getContext().getAssets(),
                "Poppins-Regular.ttf"
        ), Typeface.BOLD);
    }

}
