/*
 * Gives a text view the Poppins-SemiBold.ttf asset as its typeface at construction, through a
 * public method that can be called again.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class PoppinsSemiBoldTextView extends AppCompatTextView {
    public PoppinsSemiBoldTextView(@NonNull Context context) {
        this(context, null);
    }
    public  void  applyTypeface(Context context)
    {
        // The weight comes from the asset, since this single-argument setTypeface adds no
        // synthetic bold.
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"Poppins-SemiBold.ttf");
        setTypeface(typefaceForTV);
    }

    public PoppinsSemiBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PoppinsSemiBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Runs after super so the asset typeface takes the place of the one the layout attributes
        // chose.
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
