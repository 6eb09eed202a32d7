/*
 * Sets the Montserrat-Light.ttf asset as a text view's typeface once construction finishes, for
 * every constructor.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MontsteraLightTextView extends AppCompatTextView {
    public MontsteraLightTextView(@NonNull Context context) {
        this(context, null);
    }

    private void applyTypeface(Context context)
    {
        // The path is relative to the app's assets folder, and this call runs once per instance,
        // from the three-argument constructor.
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"Montserrat-Light.ttf");
        setTypeface(typefaceForTV);
    }
    public MontsteraLightTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MontsteraLightTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Super runs first so the layout attributes are applied; the asset typeface set afterwards
        // then takes the place of the typeface those attributes chose.
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
