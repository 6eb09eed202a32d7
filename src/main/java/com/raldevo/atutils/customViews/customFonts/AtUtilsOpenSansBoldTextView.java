/*
 * A TextView whose constructors chain to the three-argument form, which applies OpenSans-Bold.ttf
 * from assets.
 */
package com.raldevo.atutils.customViews.customFonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AtUtilsOpenSansBoldTextView extends AppCompatTextView {

    public AtUtilsOpenSansBoldTextView(Context context) {
        this(context, null);
    }

    public AtUtilsOpenSansBoldTextView(Context context,
                                       @Nullable AttributeSet attrs) {
        // textViewStyle as the default style attribute gives the same theming a plain TextView
        // would get.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AtUtilsOpenSansBoldTextView(Context context,
                                       @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Loading after super means this font wins over any fontFamily or typeface given in the
        // layout XML.
        loadTypeface(context);
    }


    private void loadTypeface(Context context) {
        // Each instance creates its own Typeface from the asset, and the call throws if the file
        // is not packaged.
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "OpenSans-Bold.ttf");
        setTypeface(tf);
    }
}
