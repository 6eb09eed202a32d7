package calendar;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

public class LabelTitleFormatter implements TitleFormatter {

    private final CharSequence[] labels;

    /**
     * Create a formatter with an array of labels.
     *
     * The array must contain at least 12 labels, one per month.
     *
     * @param labels the labels to use
     * @throws IllegalArgumentException if the array is null or shorter than 12 elements
     */
    public LabelTitleFormatter(CharSequence[] labels) {
        if (labels==null) {
            throw new IllegalArgumentException("Label array cannot be null");
        }
        // Labels beyond the twelfth are accepted but can only be reached if getMonth() exceeds 12. The
        // array is stored without copying.
        if (labels.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }
        this.labels = labels;
    }

    @Override
    public CharSequence format(CalendarDay day) {

        CharSequence yearCs = String.valueOf(day.getYear());
        // A getMonth() of 1 picks labels[0]. A value below 1 or beyond the array length throws.
        CharSequence monthName = labels[day.getMonth() - 1];
        // The result is the label, a single space, then the decimal text of getYear().
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(monthName);
        sb.append(" ");
        sb.append(yearCs);
        return sb;
    }
}
