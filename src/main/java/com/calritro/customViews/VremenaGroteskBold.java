/*
 * Text view that draws its text in the font from the VremenaGroteskMedium.otf asset file.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VremenaGroteskBold  extends AppCompatTextView {

    public VremenaGroteskBold(Context context) {
        this(context, null);
    }
    /**
     * Public, so callers can reapply this font after another setTypeface call has replaced it.
     */
    public void applyTypeface(Context mContext){
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "VremenaGroteskMedium.otf");
        setTypeface(font);
    }

    public VremenaGroteskBold(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public VremenaGroteskBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after super, so the asset font overrides any XML typeface.
        applyTypeface(context);
    }
}
