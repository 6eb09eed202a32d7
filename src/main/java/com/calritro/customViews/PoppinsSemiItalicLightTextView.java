/*
 * Sets the Poppins-SemiBoldItalic.ttf asset as a text view's typeface at construction, via a
 * public method that can be rerun.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class PoppinsSemiItalicLightTextView extends AppCompatTextView {
    public PoppinsSemiItalicLightTextView(@NonNull Context context) {
        this(context, null);
    }
    /**
     * Public and callable again; each call reloads the asset and replaces the current typeface,
     * and it throws if the asset is absent.
     */
    public  void  applyTypeface(Context context)
    {
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"Poppins-SemiBoldItalic.ttf");
        setTypeface(typefaceForTV);
    }

    /**
     * Layout inflation uses this constructor, passing the XML attributes on to the three-argument
     * one.
     */
    public PoppinsSemiItalicLightTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * The other constructors delegate here with null attrs and android.R.attr.textViewStyle.
     */
    public PoppinsSemiItalicLightTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The typeface is set only after super has finished, so it overrides the typeface chosen
        // from the attributes.
        applyTypeface(context);
    }
}
