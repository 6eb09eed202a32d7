/*
 * Gives a text view the OpenSans-Bold.ttf asset as its typeface as the final step of construction,
 * in code or from a layout.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class OpenSansBoldTextView extends AppCompatTextView {
    /**
     * Null attrs here lead through the two-argument constructor to textViewStyle, so code-built
     * views keep the default text view styling.
     */
    public OpenSansBoldTextView(@NonNull Context context) {
        this(context, null);
    }

    private void applyTypeface(Context context)
    {
        // Each instance loads the asset on its own, and construction fails with an exception if
        // the file is not among the app's assets.
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"OpenSans-Bold.ttf");
        setTypeface(typefaceForTV);
    }

    public OpenSansBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public OpenSansBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
