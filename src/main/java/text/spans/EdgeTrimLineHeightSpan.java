/*
 * Forces each line in a text range to a fixed pixel height. The extra or missing space is split
 * above and below the font box by a ratio, with the option of dropping that padding on the first
 * line's top and the last line's bottom. The text layout calls chooseHeight once per line. The
 * first call with a usable font computes and caches ascent and descent values in computeMetrics,
 * and later calls reuse them. getTopExtra and getBottomExtra report the padding kept at those
 * edges and are 0 until chooseHeight has computed the metrics.
 */
package text.spans;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class EdgeTrimLineHeightSpan implements LineHeightSpan {

    private final boolean clampToFont;
    private final int endLine;
    private final float lineHeight;
    private final int startLine;
    private final float topRatio;

    private final boolean trimBottom;
    private final boolean trimTop;
    /**
     * Padding in pixels kept above the first line and below the last; 0 when that edge is trimmed
     * or when clamping keeps the font's own metrics.
     */
    private int topExtra;
    private int bottomExtra;
    /**
     * Cached metrics, each Integer.MIN_VALUE until computeMetrics runs. topValue is the first
     * line's ascent and originalTop the ascent of the other lines. bottomValue is the descent of
     * lines other than the last, and originalBottom is the last line's descent.
     */
    private int topValue;
    private int originalTop;
    private int bottomValue;
    private int originalBottom;

    /**
     * topRatio must lie in [0, 1] or be exactly -1, which takes the proportion from the font; any
     * other value, NaN included, throws IllegalArgumentException.
     */
    public EdgeTrimLineHeightSpan(float lineHeight, int startLine, int endLine, boolean trimTop, boolean trimBottom, float topRatio, boolean clampToFont) {
        boolean isDefaultRatio = false;
        this.lineHeight = lineHeight;
        this.startLine = startLine;
        this.endLine = endLine;
        this.trimTop = trimTop;
        this.trimBottom = trimBottom;
        this.topRatio = topRatio;
        this.clampToFont = clampToFont;
        // MIN_VALUE marks the caches as not yet computed; chooseHeight checks topValue against it.
        this.topValue = Integer.MIN_VALUE;
        this.originalTop = Integer.MIN_VALUE;
        this.bottomValue = Integer.MIN_VALUE;
        this.originalBottom = Integer.MIN_VALUE;
        if (!(0.0f <= topRatio && topRatio <= 1.0f)) {
            if (topRatio == -1.0f) {
                isDefaultRatio = true;
            }
            if (!isDefaultRatio) {
                throw new IllegalArgumentException("topRatio should be in [0..1] range or -1");
            }
        }
    }

    // Splits the extra line height between top and bottom by topRatio; -1 uses the font's ascent share.
    private final void computeMetrics(Paint.FontMetricsInt fontMetricsInt) {
        float abs;
        float ceil;
        int fontHeight = FontMetricsUtils.getFontHeight(fontMetricsInt);
        // The target height is rounded up, so 29.2 becomes 30.
        int ceilToInt = FloatUtils.ceilToInt(this.lineHeight);
        int extraHeight = ceilToInt - fontHeight;
        // With clampToFont set, a target no taller than the font keeps the font's own metrics.
        // Without it, a negative extra shrinks the line as well.
        if (!this.clampToFont || extraHeight > 0) {
            float ratio = this.topRatio;
            // The ratio -1 derives the top share from the font: ascent -16 and descent 4 give 16 /
            // 20 = 0.8.
            if (ratio == -1.0f) {
                abs = fontMetricsInt.ascent;
                ceil = FontMetricsUtils.getFontHeight(fontMetricsInt);
                abs = Math.abs(abs) / ceil;
            } else {
                abs = ratio;
            }
            // Decides how much goes below the text. For positive extra it is the share not given
            // to the top; for zero or negative extra it is extra times the ratio. ceil keeps the
            // result whole.
            if (extraHeight <= 0) {
                ceil = extraHeight;
                ceil = (float) Math.ceil(ceil * abs);
            } else {
                ceil = extraHeight;
                ceil = (float) Math.ceil(ceil * (1.0f - abs));
            }
            // Worked case: ascent -16, descent 4, lineHeight 30 and topRatio 0.5 give extra 10 and
            // a bottom share of 5. Descent becomes 9 and ascent 9 - 30 = -21, a height of exactly
            // 30.
            int descent = (int) ceil + fontMetricsInt.descent;
            this.bottomValue = descent;
            this.originalTop = descent - ceilToInt;
            // Trimming the top puts the first line's ascent back to the font's -16, dropping the 5
            // pixels above it; trimBottom likewise restores descent 4 on the last line.
            this.topValue = this.trimTop ? fontMetricsInt.ascent : this.originalTop;
            this.originalBottom = this.trimBottom ? fontMetricsInt.descent : this.bottomValue;
            // Records the padding that stayed: in the example, 5 at each edge when not trimmed and
            // 0 when trimmed.
            this.topExtra = fontMetricsInt.ascent - this.topValue;
            this.bottomExtra = this.originalBottom - fontMetricsInt.descent;
        } else {
            this.topValue = fontMetricsInt.ascent;
            this.bottomValue = fontMetricsInt.descent;
            this.originalTop = this.topValue;
            this.originalBottom = this.bottomValue;
            this.topExtra = 0;
            this.bottomExtra = 0;
        }
    }

    /**
     * Returns a span with the same height, ratio, bottom trim and clamping but a new range and top
     * trim. Its caches start empty, so it computes its metrics afresh on first use.
     */
    public final EdgeTrimLineHeightSpan copyWith(int startLine, int endLine, boolean trimTop) {
        return new EdgeTrimLineHeightSpan(this.lineHeight, startLine, endLine, trimTop, this.trimBottom, this.topRatio, this.clampToFont);
    }

    public final int getBottomExtra() {
        return this.bottomExtra;
    }

    public final int getTopExtra() {
        return this.topExtra;
    }

    public final boolean isTrimBottom() {
        return this.trimBottom;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanStartV, int currentLineHeight, Paint.FontMetricsInt fontMetricsInt) {
        boolean isFirstLine;
        boolean isLastLine = false;
        // A zero or negative font height cannot be split, so the line keeps its metrics untouched.
        if (FontMetricsUtils.getFontHeight(fontMetricsInt) <= 0) {
            return;
        }
        // start and end are the current line's text offsets, so startLine and endLine are compared
        // as character offsets.
        if (start == this.startLine) {
            isFirstLine = true;
        } else {
            isFirstLine = false;
        }
        if (end == this.endLine) {
            isLastLine = true;
        }
        // A single line trimmed on both edges keeps the font's own box. The caches are not filled
        // on this path, so both extras stay 0.
        if (isFirstLine && isLastLine && this.trimTop && this.trimBottom) {
            return;
        }
        // Computed once, from the first qualifying line seen; later lines reuse these values even
        // if their font metrics differ.
        if (this.topValue == Integer.MIN_VALUE) {
            computeMetrics(fontMetricsInt);
        }
        // Only ascent and descent change; the top and bottom fields of fontMetricsInt are left as
        // they were.
        fontMetricsInt.ascent = isFirstLine ? this.topValue : this.originalTop;
        fontMetricsInt.descent = isLastLine ? this.originalBottom : this.bottomValue;
    }
}
