/*
 * Sets the Poppins-Regular.ttf asset as a text view's typeface when the view is created, and keeps
 * that step callable afterwards.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class PoppinsRegularTextView extends AppCompatTextView {
    public PoppinsRegularTextView(@NonNull Context context) {
        this(context, null);
    }
    /**
     * Each call builds the Typeface from the asset again and replaces the current typeface,
     * including one set after construction.
     */
    public  void  applyTypeface(Context context)
    {
        Typeface typefaceForTV= Typeface.createFromAsset(context.getAssets(),"Poppins-Regular.ttf");
        setTypeface(typefaceForTV);
    }

    public PoppinsRegularTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Inflation enters here with the layout's attrs, and textViewStyle serves as the fallback
        // style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PoppinsRegularTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
