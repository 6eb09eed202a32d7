/*
 * Sets the OpenSans-Regular.ttf asset as a text view's typeface once the view has been
 * constructed, whichever constructor is used.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class OpenSansRegular extends AppCompatTextView {
    public OpenSansRegular(@NonNull Context context) {
        this(context, null);
    }

    private void applyTypeface(Context context)
    {
        // The asset supplies the style, since this single-argument setTypeface asks for no extra
        // bold or italic.
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"OpenSans-Regular.ttf");
        setTypeface(typefaceForTV);
    }
    public OpenSansRegular(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public OpenSansRegular(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Super has already applied the layout attributes, so the typeface set next takes the
        // place of the one they chose.
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
