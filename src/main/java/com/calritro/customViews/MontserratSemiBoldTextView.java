/*
 * Sets the Montserrat-SemiBold.ttf asset as a text view's typeface at construction, whether the
 * view is made in code or inflated from a layout.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MontserratSemiBoldTextView extends AppCompatTextView {
    /**
     * Passing null attrs runs through the two-argument constructor, so a view built in code gets
     * the platform textViewStyle defaults.
     */
    public MontserratSemiBoldTextView(@NonNull Context context) {
        this(context, null);
    }

    private void applyTypeface(Context context)
    {
        // Each new instance loads the asset again, and createFromAsset throws if the asset is
        // missing, so construction fails.
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"Montserrat-SemiBold.ttf");
        setTypeface(typefaceForTV);
    }
    public MontserratSemiBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MontserratSemiBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
