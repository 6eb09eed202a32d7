/*
 * Sets the Poppins-SemiBold.ttf asset as a text view's typeface as the final step of construction,
 * in code or from XML.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class RailwaysBoldTextView  extends AppCompatTextView {
    public RailwaysBoldTextView(@NonNull Context context) {
        this(context, null);
    }
    private void applyTypeface(Context context)
    {
        // The asset is loaded per instance, and a missing asset makes the constructor throw.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"Poppins-SemiBold.ttf");
        setTypeface(typeface);
    }
    /**
     * Inflation uses this form, and it supplies textViewStyle as the default style before the
     * three-argument constructor.
     */
    public RailwaysBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RailwaysBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Super applies the attributes first, so the typeface set next takes the place of the one
        // they chose.
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
