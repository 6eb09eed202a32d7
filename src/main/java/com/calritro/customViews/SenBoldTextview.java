/*
 * Text view that draws its text in the Sen Bold font loaded from the app's assets.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SenBoldTextview extends AppCompatTextView {

    public SenBoldTextview(Context context) {
        this(context, null);
    }

    private void applyTypeface(Context mContext){
        // The font file is read again for each view instance, and createFromAsset throws if the
        // asset is missing.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "Sen-Bold.otf");
        setTypeface(font);
    }

    public SenBoldTextview(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SenBoldTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must follow super so the asset font overrides any XML typeface.
        applyTypeface(context);
    }
}
