/*
 * Sets each line in the span to a fixed height while keeping the font's ascent-to-descent
 * proportion; a font height of zero or less leaves the metrics alone.
 */
package text.spans;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class ProportionalLineHeightSpan implements LineHeightSpan {

    private final float lineHeight;

    public ProportionalLineHeightSpan(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanStartV, int currentLineHeight, Paint.FontMetricsInt fontMetricsInt) {
        int fontHeight = FontMetricsUtils.getFontHeight(fontMetricsInt);
        if (fontHeight <= 0) {
            return;
        }
        int ceilToInt = FloatUtils.ceilToInt(this.lineHeight);
        // Descent scales by target height over font height, rounded up, and ascent takes the rest:
        // ascent -16, descent 4 and lineHeight 30 give descent ceil(4 * 1.5) = 6 and ascent -24.
        fontMetricsInt.descent = (int) Math.ceil((double) fontMetricsInt.descent * (ceilToInt * 1.0f / fontHeight));
        fontMetricsInt.ascent = fontMetricsInt.descent - ceilToInt;
    }
}
