/*
 * Text view that draws its text in the font from the VremenaGrotesk.otf asset file.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VremenaGroteskRegular  extends AppCompatTextView {

    public VremenaGroteskRegular(Context context) {
        this(context, null);
    }
    /**
     * Public, so callers can reapply this font later, and each call reads the asset again.
     */
    public void applyTypeface(Context mContext){
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "VremenaGrotesk.otf");
        setTypeface(font);
    }

    public VremenaGroteskRegular(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public VremenaGroteskRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after super, so the asset font wins over XML styling.
        applyTypeface(context);
    }
}
