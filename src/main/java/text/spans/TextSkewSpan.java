/*
 * Adds a fixed horizontal skew on top of whatever skew the paint already has, in measure and draw
 * alike, so nested skew spans accumulate: -0.25 applied twice gives -0.5.
 */
package text.spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TextSkewSpan extends MetricAffectingSpan {

    private final float skewOffset;

    public TextSkewSpan(float skewOffset) {
        this.skewOffset = skewOffset;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setTextSkewX(this.skewOffset + textPaint.getTextSkewX());
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setTextSkewX(this.skewOffset + textPaint.getTextSkewX());
    }
}
