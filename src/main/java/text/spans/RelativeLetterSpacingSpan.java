/*
 * Converts a stored spacing value into ems of the current effective text size and sets it on the
 * paint in both passes.
 */
package text.spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class RelativeLetterSpacingSpan extends MetricAffectingSpan {

    private final float emLetterSpacing;

    public RelativeLetterSpacingSpan(float emLetterSpacing) {
        this.emLetterSpacing = emLetterSpacing;
    }

    private final void applyRelativeLetterSpacing(TextPaint textPaint) {
        // The effective size includes horizontal scale: a value of 2 at size 20 and scale 1 gives
        // 0.1 em. A zero size skips the call, leaving the spacing unchanged instead of dividing by
        // zero.
        float textSize = textPaint.getTextSize() * textPaint.getTextScaleX();
        if (textSize != 0.0f) {
            textPaint.setLetterSpacing(this.emLetterSpacing / textSize);
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyRelativeLetterSpacing(textPaint);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyRelativeLetterSpacing(textPaint);
    }
}
