// Stand-in for Material Calendar View's DayFormatter (see CalendarDay).
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface DayFormatter {
    String format(CalendarDay day);
}
