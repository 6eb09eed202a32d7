package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The font comes from the OpenSans-Light.ttf asset, set once at the end of the three-argument
 * constructor that the others delegate to.
 */
public class OpenSansLightTextView extends AppCompatTextView {
    public OpenSansLightTextView(@NonNull Context context) {
        this(context, null);
    }

    private void applyTypeface(Context context)
    {
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf");
        setTypeface(typefaceForTV);
    }
    public OpenSansLightTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public OpenSansLightTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
