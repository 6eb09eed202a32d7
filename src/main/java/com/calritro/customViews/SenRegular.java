/*
 * Text view that draws its text in the Sen Regular font loaded from the app's assets.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SenRegular  extends AppCompatTextView {

    public SenRegular(Context context) {
        // Null attributes mean every styling value comes from the theme's text view style.
        this(context, null);
    }

    private void applyTypeface(Context mContext){
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "Sen-Regular.otf");
        setTypeface(font);
    }

    public SenRegular(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SenRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Called after super so the asset font replaces any XML typeface.
        applyTypeface(context);
    }
}
