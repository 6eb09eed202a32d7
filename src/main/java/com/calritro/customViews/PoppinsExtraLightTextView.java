/*
 * Sets the Poppins-ExtraLight.ttf asset as a text view's typeface when the view is built, and
 * exposes that step as a public method.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class PoppinsExtraLightTextView extends AppCompatTextView {
    public PoppinsExtraLightTextView(@NonNull Context context) {
        this(context, null);
    }
    /**
     * Callable again at any time; it reloads the asset on each call and throws if the asset cannot
     * be found.
     */
    public  void  applyTypeface(Context context)
    {
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"Poppins-ExtraLight.ttf");
        setTypeface(typefaceForTV);
    }

    /**
     * Inflation uses this constructor, adding textViewStyle as the default style before the
     * three-argument constructor runs.
     */
    public PoppinsExtraLightTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PoppinsExtraLightTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
