/*
 * Text view that draws its text in the Roboto Regular font from the app's assets.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RobotoRegularTextView  extends AppCompatTextView {

    public RobotoRegularTextView(Context context) {
        this(context, null);
    }

    private void applyTypeface(Context mContext){
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
        setTypeface(font);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        // Uses the platform text view style as the default, so theme text styling still applies.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after super, so this font replaces any typeface set through XML attributes.
        applyTypeface(context);
    }
}
