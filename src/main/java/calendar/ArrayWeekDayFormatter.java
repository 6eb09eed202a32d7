package calendar;

import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;

import org.threeten.bp.DayOfWeek;

public class ArrayWeekDayFormatter implements WeekDayFormatter {
    private final CharSequence[] labels;

    /**
     * Create a formatter with an array of labels.
     *
     * The array must contain exactly 7 labels.
     *
     * @param labels the labels to use
     * @throws IllegalArgumentException if the array is null or not 7 elements long
     */
    public ArrayWeekDayFormatter(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        if (labels.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }
        // The array is kept, not copied, so later changes by the caller change the output.
        this.labels = labels;
    }

    @Override
    public CharSequence format(DayOfWeek dayOfWeek) {
        // A getValue() of 1 picks labels[0]. Any value outside 1..7 throws
        // ArrayIndexOutOfBoundsException.
        return labels[dayOfWeek.getValue() - 1];
    }
}
