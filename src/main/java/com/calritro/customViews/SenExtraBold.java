/*
 * Text view that draws its text in the Sen ExtraBold font loaded from the app's assets.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SenExtraBold  extends AppCompatTextView {

    public SenExtraBold(Context context) {
        this(context, null);
    }

    private void applyTypeface(Context mContext){
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "Sen-ExtraBold.otf");
        setTypeface(font);
    }

    public SenExtraBold(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor with the platform text view style as the
        // default style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SenExtraBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Applied last, so it wins over any XML-set typeface.
        applyTypeface(context);
    }
}
