/*
 * Holds quoting and escaping choices taken from a style bit mask, plus static helpers that append
 * single JSON punctuation characters to an Appendable. The constructor turns the mask into escape
 * modes for names and values and a character escape mode. writeEscaped uses these modes to pick
 * raw or quoted output, and passes the instance to JsonEscaper so quoted text is escaped with the
 * same settings.
 */
package com.solretix.challenge;

import java.io.IOException;

/**
 * Style settings and helpers for writing JSON text.
 */
public final class JsonWriter {

    public static final JsonWriter DEFAULT = new JsonWriter(0);

    static {
        new JsonWriter(-1);
        new JsonWriter(2);
    }

    EscapeRules.Escape charEscaper;
    private EscapeRules.Mode keyEscaper;
    private EscapeRules.Mode valueEscaper;
    private boolean prettyPrint;
    private boolean quoteNames;
    private boolean quoteKeys;
    private boolean quoteValues;

    /**
     * A clear bit 1 quotes values, a clear bit 2 selects CHAR_ESCAPE_ALL, a clear bit 4 quotes
     * names, a set bit 8 makes unquoted text use ESCAPE_ALL, and a set bit 0x10 turns on pretty
     * printing; with mask 0 (DEFAULT) names and values are both quoted, CHAR_ESCAPE_ALL is used
     * and pretty printing is off.
     */
    private JsonWriter(int styles) {
        quoteNames = (styles & 4) == 0;
        quoteValues = (styles & 1) == 0;
        quoteKeys = (styles & 2) == 0;
        prettyPrint = (styles & 0x10) > 0;
        EscapeRules.Mode mode = (styles & 8) > 0 ? EscapeRules.ESCAPE_ALL : EscapeRules.PLAIN;
        // A quoted flag overrides bit 8, so the ESCAPE_ALL or PLAIN choice only matters for a kind
        // of text that is not quoted.
        keyEscaper = quoteNames ? EscapeRules.QUOTED : mode;
        valueEscaper = quoteValues ? EscapeRules.QUOTED : mode;
        charEscaper = quoteKeys ? EscapeRules.CHAR_ESCAPE_ALL : EscapeRules.CHAR_ESCAPE;
    }

    public static void writeComma(Appendable writer) throws IOException {
        writer.append(',');
    }

    public static void writeArrayEnd(Appendable writer) throws IOException {
        writer.append(']');
    }

    public static void writeObjectEnd(Appendable writer) throws IOException {
        writer.append('}');
    }

    public static void writeColon(Appendable writer) throws IOException {
        writer.append(':');
    }

    private boolean needsQuoting(String value) {
        return keyEscaper.mustQuote(value);
    }

    public static void writeObjectStart(Appendable writer) throws IOException {
        writer.append('{');
    }

    public static void writeArrayStart(Appendable writer) throws IOException {
        writer.append('[');
    }

    public static void writeSeparator(Appendable writer) throws IOException {
        writer.append(',');
    }

    /**
     * Asks the name escape mode, not the value mode, whether the text needs quotes; if not, the
     * text is appended unchanged, and if so it is wrapped in double quotes with JsonEscaper
     * escaping the contents.
     */
    public final void writeEscaped(Appendable writer, String value) throws IOException {
        if (!needsQuoting(value)) {
            writer.append(value);
        } else {
            writer.append('"');
            JsonEscaper.escape(value, writer, this);
            writer.append('"');
        }
    }

    /**
     * Returns true when the value escape mode says the text must be quoted.
     */
    public final boolean isPlainValue(String value) {
        return valueEscaper.mustQuote(value);
    }

    public final boolean isPrettyPrint() {
        return this.prettyPrint;
    }
}
