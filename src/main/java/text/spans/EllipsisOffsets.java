/*
 * Computes how far an ellipsized line must shift horizontally so that its kept text plus ellipsis
 * lines up with the layout width when the line overflows on its leading edge.
 * getEllipsisLeftOffset handles left-to-right paragraphs that spill past x = 0.
 * getEllipsisRightOffset handles right-to-left paragraphs that spill past the width. Both return 0
 * when the line does not qualify, and the five-argument overloads only pick the paint before
 * delegating.
 */
package text.spans;

import android.graphics.Paint;
import android.text.Layout;

import androidx.compose.ui.text.android.TextLayout_androidKt;

public abstract class EllipsisOffsets {
    public static final float getEllipsisLeftOffset(Layout textLayout, int lineIndex, Paint paintToUse) {
        float lineLeft = textLayout.getLineLeft(lineIndex);
        // Returns 0 unless the line is ellipsized, the paragraph runs left to right (direction 1) and the
        // line starts left of the layout edge.
        if (!TextLayout_androidKt.isLineEllipsized(textLayout, lineIndex) || textLayout.getParagraphDirection(lineIndex) != 1 || !(lineLeft < 0.0f)) {
            return 0.0f;
        }
        // Width of the kept text, measured from the line's left edge to where the ellipsis begins;
        // adding the measured ellipsis character gives the width of the visible run.
        float primaryHorizontal = textLayout.getPrimaryHorizontal(textLayout.getLineStart(lineIndex) + textLayout.getEllipsisStart(lineIndex)) - lineLeft;
        float measureText = primaryHorizontal + paintToUse.measureText("\u2026");
        Layout.Alignment paragraphAlignment = textLayout.getParagraphAlignment(lineIndex);
        // Centered paragraphs split the leftover width evenly, and every other alignment puts all
        // of it on one side. Example: width 100, lineLeft -20, ellipsis at x 50 and 10 wide make a
        // run of 80. That gives 20 + 20 = 40, or 20 + 10 = 30 when centered.
        if (paragraphAlignment == Layout.Alignment.ALIGN_CENTER) {
            lineLeft = Math.abs(lineLeft);
            primaryHorizontal = (textLayout.getWidth() - measureText) / 2.0f;
        } else {
            lineLeft = Math.abs(lineLeft);
            primaryHorizontal = textLayout.getWidth() - measureText;
        }
        return lineLeft + primaryHorizontal;
    }

    // Falls back to the layout's own paint when bit 2 of the mask is set.
    public static float getEllipsisLeftOffset(Layout layout, int lineIndex, Paint paint, int defaultsMask, Object obj) {
        int paintDefaulted = defaultsMask & 2;
        Paint paintUseIfNull = paint;
        if (paintDefaulted != 0) {
            paintUseIfNull = layout.getPaint();
        }
        return getEllipsisLeftOffset(layout, lineIndex, paintUseIfNull);
    }

    public static final float getEllipsisRightOffset(Layout textLayout, int lineIndex, Paint paintToUse) {
        // Mirror of the left case: only ellipsized right-to-left paragraphs whose right edge
        // passes the layout width qualify.
        if (TextLayout_androidKt.isLineEllipsized(textLayout, lineIndex) && textLayout.getParagraphDirection(lineIndex) == -1 && textLayout.getWidth() < textLayout.getLineRight(lineIndex)) {
            // Run width from the ellipsis start to the line's right edge, before the ellipsis
            // glyph is added.
            float lineRight = textLayout.getLineRight(lineIndex) - textLayout.getPrimaryHorizontal(textLayout.getLineStart(lineIndex) + textLayout.getEllipsisStart(lineIndex));
            float measureText = lineRight + paintToUse.measureText("\u2026");
            Layout.Alignment paragraphAlignment = textLayout.getParagraphAlignment(lineIndex);
            if (paragraphAlignment == Layout.Alignment.ALIGN_CENTER) {
                lineRight = textLayout.getWidth() - textLayout.getLineRight(lineIndex);
                measureText = (textLayout.getWidth() - measureText) / 2.0f;
            } else {
                lineRight = textLayout.getWidth() - textLayout.getLineRight(lineIndex);
                measureText = textLayout.getWidth() - measureText;
            }
            // Example: width 100, lineRight 120, ellipsis at x 50 and 10 wide make a run of 80.
            // That gives -20 - 20 = -40, or -20 - 10 = -30 when centered.
            return lineRight - measureText;
        }
        return 0.0f;
    }

    // Falls back to the layout's own paint when bit 2 of the mask is set.
    public static float getEllipsisRightOffset(Layout layout, int lineIndex, Paint paint, int defaultsMask, Object obj) {
        int paintDefaulted = defaultsMask & 2;
        Paint paintUseIfNull = paint;
        if (paintDefaulted != 0) {
            paintUseIfNull = layout.getPaint();
        }
        return getEllipsisRightOffset(layout, lineIndex, paintUseIfNull);
    }
}
