/*
 * Formats epoch-millisecond timestamps as display strings. Two methods build a fresh formatter per
 * call in the current default locale and lowercase the result. The others reuse shared static
 * formatters that are created once, at class load, from the public pattern fields.
 */
package com.calritro.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utility for date and time formatting operations.
 */
public abstract class DateFormats {
    /**
     * The pattern fields are public and not final, but each formatter copies its pattern once at
     * class initialization, so reassigning a field later changes only code that reads the field
     * directly.
     */
    public static String shortDateTimePattern = "dd MMM yy, hh:mm a";
    public static String dateMediumPattern = "dd MMM yyyy";
    public static String weekdayDatePattern = "EEE, dd MMM yyyy";
    public static String weekdayDateTimePattern = "EEE , dd MMM yyyy hh:mm";
    public static String timePattern = "hh:mm a";
    public static String numericDatePattern = "dd-MM-yyyy";
    public static String dateTimePattern = "dd MMM yyyy, hh:mm a";
    /**
     * The trailing spaces are part of the pattern, so every string this pattern produces ends with
     * three spaces.
     */
    public static String monthDayPattern = "MMMM dd   ";
    public static String dayNamePattern = "dd MMM, EEEE";
    public static String shortDatePattern = "dd MMM";
    public static String longDatePattern = "dd MMMM yyyy";
    public static String weekdayPattern = "EEEE";
    public static String longDateTimePattern = "dd MMMM yyyy, hh:mm a";

    /**
     * These fields are declared after the patterns, so static initialization runs in that order
     * and each pattern is already assigned when its formatter is built. Each formatter takes its
     * locale and time zone from the defaults at that moment.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(dateMediumPattern);
    private static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat(shortDateTimePattern);
    private static SimpleDateFormat weekdayDateFormat = new SimpleDateFormat(weekdayDatePattern);
    private static SimpleDateFormat weekdayDateTimeFormat = new SimpleDateFormat(weekdayDateTimePattern);
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(timePattern);
    private static SimpleDateFormat numericDateFormat = new SimpleDateFormat(numericDatePattern);
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(dateTimePattern);
    private static SimpleDateFormat weekdayFormat = new SimpleDateFormat(weekdayPattern);
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat(monthDayPattern);
    private static SimpleDateFormat longDateTimeFormat = new SimpleDateFormat(longDateTimePattern);
    private static SimpleDateFormat dayNameFormat = new SimpleDateFormat(dayNamePattern);
    private static SimpleDateFormat shortDateFormat = new SimpleDateFormat(shortDatePattern);
    private static SimpleDateFormat longDateFormat = new SimpleDateFormat(longDatePattern);

    /**
     * The formatter is created on each call, so it follows the current default locale. In an
     * English locale, 15:07:09 becomes "3:07:09 PM" and is returned as "3:07:09 pm"; "h" does not
     * zero-pad the hour.
     */
    public static String formatTimeWithSeconds(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("h:mm:ss a", Locale.getDefault());
        return format.format(new Date(timestamp)).toLowerCase();
    }

    /**
     * Same as formatTimeWithSeconds without seconds: 15:07 gives "3:07 pm".
     */
    public static String formatTime(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.getDefault());
        return format.format(new Date(timestamp)).toLowerCase();
    }

    /**
     * The Calendar only turns the millis back into a Date for the same instant. The shared
     * formatter renders it in the time zone it captured at class load.
     */
    public static String formatDate(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        SimpleDateFormat format = dateFormat;
        return format.format(cal.getTime());
    }

    public static String formatLongDate(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        SimpleDateFormat format = longDateFormat;
        return format.format(cal.getTime());
    }

    public static String formatShortDateTime(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        SimpleDateFormat format = shortDateTimeFormat;
        return format.format(cal.getTime());
    }

    /**
     * Unlike formatTime, this uses "hh", which zero-pads the hour, and it keeps the locale's AM/PM
     * case: 09:05 gives "09:05 AM" in an English locale.
     */
    public static String formatTimeOfDay(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        SimpleDateFormat format = timeFormat;
        return format.format(cal.getTime());
    }
}
