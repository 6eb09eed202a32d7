/*
 * Gives a text view the FontsFree-Net-Montserrat-Medium.ttf asset as its typeface as the last step
 * of construction.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MontsteraMediumTextView extends AppCompatTextView {
    public MontsteraMediumTextView(@NonNull Context context) {
        this(context, null);
    }

    private void applyTypeface(Context context)
    {
        // A single-argument setTypeface takes the asset's own style and adds no synthetic bold or
        // italic of its own.
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"FontsFree-Net-Montserrat-Medium.ttf");
        setTypeface(typefaceForTV);
    }
    /**
     * Layout inflation calls this form, and it supplies textViewStyle as the default style
     * attribute before the shared setup runs.
     */
    public MontsteraMediumTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MontsteraMediumTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The call follows super because setTypeface needs the text view that super has just
        // initialised.
        applyTypeface(context);
    }
}
