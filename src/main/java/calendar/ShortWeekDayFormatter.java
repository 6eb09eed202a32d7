/*
 * Labels a weekday with its short display name, looking up the default locale on every call rather
 * than once.
 */
package calendar;

import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;

import java.util.Locale;

import org.threeten.bp.format.TextStyle;

import org.threeten.bp.DayOfWeek;

public final class ShortWeekDayFormatter implements WeekDayFormatter {
    @Override
    public CharSequence format(DayOfWeek dayOfWeek) {
        return dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault());
    }
}
