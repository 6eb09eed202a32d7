/*
 * Formats a calendar day as its day-of-month number. The default pattern is d in the default
 * locale, so the 5th gives 5 and the 25th gives 25, with no padding.
 */
package calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.DayFormatter;

import java.util.Locale;

import org.threeten.bp.format.DateTimeFormatter;

public class DayOfMonthFormatter implements DayFormatter {

    private final DateTimeFormatter format;

    public DayOfMonthFormatter() {
        // The locale is read once, when this constructor runs, so a later change to the default
        // locale does not affect this formatter.
        this(DateTimeFormatter.ofPattern("d", Locale.getDefault()));
    }

    @Override
    public String format(CalendarDay day) {
        return format.format(day.getDate());
    }

    public DayOfMonthFormatter(DateTimeFormatter format) {
        this.format = format;
    }
}
