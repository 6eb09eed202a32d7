// Stand-in for the string escaping entry of the JSON writer that the 3DS challenge SDK carries (the SDK is not
// served): writes a text's characters escaped by the rules of the given JsonWriter.
package com.solretix.challenge;

import java.io.IOException;

public final class JsonEscaper {

    private JsonEscaper() {
    }

    public static void escape(String value, Appendable out, JsonWriter writer) throws IOException {
        if (value != null) {
            writer.charEscaper.escape(value, out);
        }
    }
}
