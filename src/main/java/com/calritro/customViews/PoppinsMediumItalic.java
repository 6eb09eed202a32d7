/*
 * Sets the Poppins-MediumItalic.ttf asset as a text view's typeface once construction finishes, in
 * code or from a layout.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class PoppinsMediumItalic extends AppCompatTextView {
    public PoppinsMediumItalic(@NonNull Context context) {
        // The one-argument form chains with null attrs, so textViewStyle alone decides the default
        // appearance.
        this(context, null);
    }
    /**
     * Public, so it can reapply the asset typeface later, after other code has changed the
     * typeface; each call reads the asset again.
     */
    public  void  applyTypeface(Context context)
    {
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"Poppins-MediumItalic.ttf");
        setTypeface(typefaceForTV);
    }

    public PoppinsMediumItalic(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PoppinsMediumItalic(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
