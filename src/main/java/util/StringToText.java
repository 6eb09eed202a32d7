package util;

import android.graphics.Color;

/**
 * Turns colour texts sent by the server into colour values.
 */
public final class StringToText {

    private StringToText() {
    }

    /**
     * Parses "#RRGGBB" or "#AARRGGBB" (the leading # may be left out); a text that is no colour
     * gives transparent.
     */
    public static int parseColor(String value) {
        if (value == null) {
            return Color.TRANSPARENT;
        }
        String text = value.trim();
        if (!text.startsWith("#")) {
            text = "#" + text;
        }
        try {
            return Color.parseColor(text);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
