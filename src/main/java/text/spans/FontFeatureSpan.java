/*
 * Applies one font feature settings string, in CSS font-feature-settings syntax, to the paint in
 * both measure and draw, so feature-driven glyph changes affect width as well as rendering. Each
 * call replaces the settings already on the paint.
 */
package text.spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class FontFeatureSpan extends MetricAffectingSpan {

    private final String fontFeatureSettings;

    public FontFeatureSpan(String fontFeatureSettings) {
        this.fontFeatureSettings = fontFeatureSettings;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setFontFeatureSettings(this.fontFeatureSettings);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setFontFeatureSettings(this.fontFeatureSettings);
    }
}
