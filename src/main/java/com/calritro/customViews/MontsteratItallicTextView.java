/*
 * Sets the Montserrat-BlackItalic.ttf asset as a text view's typeface when the view is
 * constructed, in code or from XML.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MontsteratItallicTextView extends AppCompatTextView {
    public MontsteratItallicTextView(@NonNull Context context) {
        this(context, null);
    }

    private void applyTypeface(Context context)
    {
        // The asset is read anew for each instance, and the resulting Typeface goes straight to
        // setTypeface without being stored in a field.
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"Montserrat-BlackItalic.ttf");
        setTypeface(typefaceForTV);
    }
    public MontsteratItallicTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MontsteratItallicTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Super applies the XML attributes first; the later setTypeface then takes the place of
        // the typeface they chose.
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
