/*
 * Applies the Montserrat-Italic.ttf asset as a text view's typeface, with all constructors
 * funnelling into the three-argument one.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MontsteratItalicNewTextView extends AppCompatTextView {
    /**
     * The chain goes one argument to two to three, so the typeface code sits in a single place.
     */
    public MontsteratItalicNewTextView(@NonNull Context context) {
        this(context, null);
    }

    private void applyTypeface(Context context)
    {
        // A missing asset makes createFromAsset throw, which aborts inflation of any layout
        // holding this view.
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"Montserrat-Italic.ttf");
        setTypeface(typefaceForTV);
    }
    /**
     * Used when inflating from XML, where attrs carry the layout's values and textViewStyle is the
     * fallback style.
     */
    public MontsteratItalicNewTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MontsteratItalicNewTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors reach this line with null attrs and textViewStyle.
        applyTypeface(context);
    }
}
