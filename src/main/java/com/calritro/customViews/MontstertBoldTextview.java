/*
 * Gives a text view the Montserrat-ExtraBold.ttf asset as its typeface at the end of construction,
 * whichever constructor is used.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MontstertBoldTextview extends AppCompatTextView {
    public MontstertBoldTextview(@NonNull Context context) {
        // With null attrs and, via the next constructor, textViewStyle, a code-built view matches
        // a plain text view apart from its typeface.
        this(context, null);
    }

    private void applyTypeface(Context context)
    {
        // The style comes from the asset itself; this call requests no extra bold or italic.
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"Montserrat-ExtraBold.ttf");
        setTypeface(typefaceForTV);
    }
    public MontstertBoldTextview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MontstertBoldTextview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
