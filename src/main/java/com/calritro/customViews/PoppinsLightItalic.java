/*
 * Gives a text view the Poppins-LightItalic.ttf asset as its typeface at construction, through a
 * public method that may be called again.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class PoppinsLightItalic extends AppCompatTextView {
    public PoppinsLightItalic(@NonNull Context context) {
        this(context, null);
    }
    public  void  applyTypeface(Context context)
    {
        // The italic comes from the asset itself; this setTypeface requests no synthetic slant or
        // bold.
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"Poppins-LightItalic.ttf");
        setTypeface(typefaceForTV);
    }

    public PoppinsLightItalic(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PoppinsLightItalic(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The typeface is set after super so it takes the place of the one chosen by the layout
        // attributes.
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
