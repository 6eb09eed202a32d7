package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rewrites a date or time text from one pattern into another.
 */
public final class DateConverter {

    private static final DateConverter INSTANCE = new DateConverter();

    private DateConverter() {
    }

    public static DateConverter getInstance() {
        return INSTANCE;
    }

    /**
     * Parses value with the from pattern and formats it with the to pattern, in English so month
     * names and am/pm don't follow the device language. A value that doesn't parse comes back
     * unchanged.
     */
    public String convert(String value, String fromPattern, String toPattern) {
        if (value == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(value);
            if (date == null) {
                return value;
            }
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return value;
        }
    }
}
