/*
 * A TextView that applies Poppins-LightItalic.ttf from assets. The one- and two-argument
 * constructors delegate to the three-argument one.
 */
package com.raldevo.atutils.customViews.customFonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AtUtilsPoppinsLightItalic extends AppCompatTextView {

    public AtUtilsPoppinsLightItalic(Context context) {
        this(context, null);
    }

    public AtUtilsPoppinsLightItalic(Context context,
                                     @Nullable AttributeSet attrs) {
        // The textViewStyle default keeps the view themed like an ordinary TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AtUtilsPoppinsLightItalic(Context context,
                                     @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTypeface(context);
    }


    /**
     * Public, so callers may reapply the font; each call reads the asset again and throws if it is
     * not packaged.
     */
    public void loadTypeface(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "Poppins-LightItalic.ttf");
        setTypeface(tf);
    }
}
