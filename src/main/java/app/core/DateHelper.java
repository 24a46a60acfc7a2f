package app.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as text in one pattern, yyyy-MM-dd HH:mm:ss. 1900-01-01 stands for "no date": parsing
 * null or unreadable text gives it, and the checks count it as not set.
 */
public class DateHelper {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Null gives the empty string. Each call makes its own format, since SimpleDateFormat is not
     * thread-safe.
     */
    public static String format(Date date) {
        return date == null ? "" : new SimpleDateFormat(PATTERN).format(date);
    }

    public static String formatDate(Date date) {
        return format(date);
    }

    public static Date parse(String text) {
        if (text == null) {
            return defaultDate();
        }
        SimpleDateFormat format = new SimpleDateFormat(PATTERN);
        // Strict: "2024-02-30 10:00:00" fails and gives the default date. Text after the seconds
        // is ignored.
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return defaultDate();
        }
    }

    public static Date parseDate(String text) {
        return parse(text);
    }

    public static Date defaultDate() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the time and milliseconds, so every call gives the same instant,
        // local midnight.
        calendar.clear();
        calendar.set(1900, Calendar.JANUARY, 1);
        return calendar.getTime();
    }

    public static boolean isValidDate(Date date) {
        if (date == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Any date in 1900 or earlier counts as not set, not only the default.
        return calendar.get(Calendar.YEAR) > 1900;
    }

    public static boolean isValid(Date date) {
        return isValidDate(date);
    }

    public static boolean isSet(Date date) {
        return isValidDate(date);
    }

    /**
     * The date the given number of days later.
     */
    public static Date add(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Carries into the month: 2024-01-31 plus 1 is 2024-02-01. Negative days go back, and a
        // null date throws.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
