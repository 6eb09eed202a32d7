/*
 * An editable text field given the OpenSans-Regular.ttf asset in bold as its typeface, applied
 * after super by every constructor.
 */
package com.calritro.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class RalewayRegularEditText extends androidx.appcompat.widget.AppCompatEditText {

        public RalewayRegularEditText(Context context) {
            super(context);
            applyTypeface();
        }
        /**
         * Public and callable again; each call reloads the asset and resets the typeface to bold.
         */
        public void applyTypeface() {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf");
            // TextView draws synthetic bold if the asset has no bold form, because BOLD is
            // requested here.
            setTypeface(typeface,Typeface.BOLD);
        }
        public RalewayRegularEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
            applyTypeface();
        }

        public RalewayRegularEditText(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            applyTypeface();
        }
    }
