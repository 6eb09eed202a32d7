/*
 * Turns underline and strike-through on or off for the spanned text at draw time, leaving
 * measurement alone. Both flags are written on every call, so false clears a decoration already
 * set on the paint.
 */
package text.spans;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class DecorationSpan extends CharacterStyle {

    private final boolean underline;

    private final boolean strikeThrough;

    public DecorationSpan(boolean underline, boolean strikeThrough) {
        this.underline = underline;
        this.strikeThrough = strikeThrough;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(this.underline);
        tp.setStrikeThruText(this.strikeThrough);
    }
}
