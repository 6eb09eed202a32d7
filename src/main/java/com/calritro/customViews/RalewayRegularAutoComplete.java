/*
 * An auto-complete text field whose typeface is the Raleway-Regular.ttf asset in bold, applied by
 * each constructor once super has run.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class RalewayRegularAutoComplete extends androidx.appcompat.widget.AppCompatAutoCompleteTextView {

        public RalewayRegularAutoComplete(Context context) {
            // Calls super directly, so the superclass's own default style attribute governs a view
            // built in code.
            super(context);
            applyTypeface();
        }

        public void applyTypeface() {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Raleway-Regular.ttf");
            // BOLD makes TextView use a bold variant of the face, or synthetic bold where none
            // exists, for both typed text and the hint.
            setTypeface(typeface,Typeface.BOLD);
        }

        public RalewayRegularAutoComplete(Context context, AttributeSet attrs) {
            super(context, attrs);
            applyTypeface();
        }

        public RalewayRegularAutoComplete(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            applyTypeface();
        }
    }
