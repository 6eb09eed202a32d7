package strings;

/**
 * Small text helpers.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static boolean contains(CharSequence text, CharSequence part) {
        return text != null && part != null && text.toString().contains(part);
    }

    /**
     * Collapses every run of the separator into one and drops it from both ends, so
     * "  a   b " with " " becomes "a b".
     */
    public static String normalize(String text, String separator) {
        if (text == null || separator == null || separator.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        int n = text.length();
        boolean pending = false;
        while (i < n) {
            if (text.startsWith(separator, i)) {
                pending = out.length() > 0;
                i += separator.length();
            } else {
                if (pending) {
                    out.append(separator);
                    pending = false;
                }
                out.append(text.charAt(i));
                i++;
            }
        }
        return out.toString();
    }
}
