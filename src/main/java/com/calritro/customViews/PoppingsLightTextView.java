/*
 * Gives a text view the Poppins-Light.ttf asset as its typeface at construction, with a public
 * method that can apply it again later.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class PoppingsLightTextView extends AppCompatTextView {
    public PoppingsLightTextView(@NonNull Context context) {
        this(context, null);
    }
    /**
     * Being public, this can be called after construction; each call reloads the asset and
     * replaces whatever typeface the view has by then.
     */
    public  void  applyTypeface(Context context)
    {
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"Poppins-Light.ttf");
        setTypeface(typefaceForTV);
    }

    public PoppingsLightTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PoppingsLightTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // All constructors reach this point, so every instance gets the typeface before it is
        // first drawn.
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
