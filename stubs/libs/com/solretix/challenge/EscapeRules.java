// Stand-in for the quoting and escaping rules of the JSON writer that the 3DS challenge SDK carries (its
// JsonWriter is in src/main/java/com/solretix/challenge; the SDK is not served, and the served JSON library
// keeps these rules package-private). A Mode tells whether a text must be written quoted; an Escape writes a
// text's characters escaped for a JSON string.
package com.solretix.challenge;

import java.io.IOException;

public final class EscapeRules {

    public interface Mode {
        boolean mustQuote(String value);
    }

    public interface Escape {
        void escape(String value, Appendable out) throws IOException;
    }

    /** Always quoted. */
    public static final Mode QUOTED = value -> true;

    /** Unquoted only when the text can't be read as anything else: plain ASCII words, no number, no keyword. */
    public static final Mode PLAIN = value -> {
        if (value == null) {
            return false;
        }
        if (value.isEmpty() || isKeyword(value) || startsLikeNumber(value)) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isWhitespace(c) || isStructural(c) || c == '"' || c == '\\' || c == '/' || c < 0x20 || c > 0x7e) {
                return true;
            }
        }
        return false;
    };

    /** Quoted only when a reader couldn't find the text's end or would take it for a number or keyword. */
    public static final Mode ESCAPE_ALL = value -> {
        if (value == null) {
            return false;
        }
        if (value.isEmpty() || isKeyword(value) || startsLikeNumber(value)) {
            return true;
        }
        if (Character.isWhitespace(value.charAt(0)) || Character.isWhitespace(value.charAt(value.length() - 1))) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (isStructural(c) || c == '"' || c == '\\' || c < 0x20) {
                return true;
            }
        }
        return false;
    };

    /** Escapes what a JSON string can't hold as it is, and '/' as well (safe inside an HTML script). */
    public static final Escape CHAR_ESCAPE_ALL = (value, out) -> escape(value, out, true);

    /** Escapes what a JSON string can't hold as it is. */
    public static final Escape CHAR_ESCAPE = (value, out) -> escape(value, out, false);

    private EscapeRules() {
    }

    private static boolean isKeyword(String value) {
        return value.equals("true") || value.equals("false") || value.equals("null");
    }

    private static boolean startsLikeNumber(String value) {
        char c = value.charAt(0);
        return (c >= '0' && c <= '9') || c == '-';
    }

    private static boolean isStructural(char c) {
        return c == '{' || c == '}' || c == '[' || c == ']' || c == ',' || c == ':';
    }

    private static void escape(String value, Appendable out, boolean slash) throws IOException {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '/':
                    out.append(slash ? "\\/" : "/");
                    break;
                default:
                    if (c < 0x20 || (c >= 0x7f && c <= 0x9f) || (c >= 0x2000 && c <= 0x20ff)) {
                        out.append(String.format("\\u%04X", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
    }
}
