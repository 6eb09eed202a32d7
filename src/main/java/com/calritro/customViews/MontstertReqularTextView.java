/*
 * Sets the Montserrat-Regular.ttf asset as a text view's typeface once construction finishes, for
 * views from code or layouts.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MontstertReqularTextView extends AppCompatTextView {
    public MontstertReqularTextView(@NonNull Context context) {
        this(context, null);
    }

    private void applyTypeface(Context context)
    {
        // If the asset is absent, createFromAsset throws, so the view cannot be built.
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"Montserrat-Regular.ttf");
        setTypeface(typefaceForTV);
    }
    public MontstertReqularTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * The one- and two-argument constructors end here, so this is the only place the typeface is
     * set during construction.
     */
    public MontstertReqularTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
