package app.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets a text field hold only a decimal number with at most {@code digitsBeforePoint} digits before
 * the point and {@code digitsAfterPoint} after it. An edit that would leave anything else is
 * refused.
 */
public class DecimalInputFilter implements InputFilter {
    private final Pattern pattern;

    public DecimalInputFilter(int digitsBeforePoint, int digitsAfterPoint) {
        pattern = Pattern.compile("[0-9]{0," + digitsBeforePoint + "}(\\.[0-9]{0," + digitsAfterPoint + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null keeps the edit as typed, "" drops it
        return pattern.matcher(result).matches() ? null : "";
    }
}
