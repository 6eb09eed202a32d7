/*
 * Gives a font's line box height as descent minus ascent, e.g. 4 - (-16) = 20.
 */
package text.spans;

import android.graphics.Paint;

public abstract class FontMetricsUtils {

    public static final int getFontHeight(Paint.FontMetricsInt fontMetricsInt) {
        return fontMetricsInt.descent - fontMetricsInt.ascent;
    }
}
