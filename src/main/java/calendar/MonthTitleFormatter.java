package calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import org.threeten.bp.format.DateTimeFormatter;

public class MonthTitleFormatter implements TitleFormatter {

    private final DateTimeFormatter formatter;

    /**
     * Default constructor for this formatter
     *
     * The format string is {@code LLLL yyyy}
     */
    public MonthTitleFormatter() {
        // "LLLL" is the full standalone month name, and "yyyy" is the year of era with at least
        // four digits. The default locale is captured at construction.
        this(DateTimeFormatter.ofPattern("LLLL yyyy"));
    }

    @Override
    public CharSequence format(CalendarDay calendarDay) {
        return formatter.format(calendarDay.getDate());
    }

    /**
     * @param formatter the formatter we should use to make the labels
     */
    public MonthTitleFormatter(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }
}
