/*
 * Gives a text view the Poppins-Medium.ttf asset as its typeface during construction, with a
 * public method that reapplies it on demand.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class PoppinsMediumTextView extends AppCompatTextView {
    public PoppinsMediumTextView(@NonNull Context context) {
        this(context, null);
    }
    public  void  applyTypeface(Context context)
    {
        // A missing asset makes createFromAsset throw, so both construction and later calls to
        // this method fail.
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"Poppins-Medium.ttf");
        setTypeface(typefaceForTV);
    }

    public PoppinsMediumTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PoppinsMediumTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Every constructor ends here, giving each instance the typeface before any text is drawn.
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
