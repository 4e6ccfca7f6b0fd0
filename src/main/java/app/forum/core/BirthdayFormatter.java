/*
 * Static helpers that build and read date text. Server dates are parsed by trying each known
 * pattern in turn. Times given in seconds are multiplied to milliseconds before formatting, and
 * the 24-hour and smart-time choices come from the default shared preferences.
 */
package app.forum.core;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses dates and times, following the 24-hour and smart-time settings.
 */
public final class BirthdayFormatter {
    /** Formats the server sends dates in. */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyyMMdd'T'HH:mm:ssZ", "yyyyMMdd'T'HH:mm:ss", "yyyy-MM-dd"};

    /** A date as yyyy-MM-dd, followed by the time when one is given. */
    public static String format(int year, int month, int day, String time) {
        // The US locale keeps the digits ASCII. The month is printed as given, so callers pass it
        // 1-based: (1990, 7, 4, null) gives "1990-07-04", and with time "12:00" it gives
        // "1990-07-04 12:00".
        String date = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
        return StringUtils.isEmpty(time) ? date : date + " " + time;
    }

    /** The day of a time in seconds, given as text; text that is no number is returned as is. */
    public static String format(String seconds) {
        try {
            // Seconds are multiplied by 1000 to get milliseconds. Null input throws a
            // NullPointerException, which is caught like a bad number; null is then returned, and
            // "abc" returns "abc".
            return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (RuntimeException e) {
            return seconds;
        }
    }

    /** Date and time of a time in seconds. */
    public static String formatTime(Context context, long seconds) {
        // With the 24-hour setting the time reads like "14:05", otherwise like "2:05 PM" in the
        // device's language.
        String pattern = is24HourFormat(context) ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd h:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** A time in seconds relative to now, such as "5 minutes ago". */
    public static String formatRelativeTime(Context context, long seconds) {
        // MINUTE_IN_MILLIS sets the smallest unit shown to minutes.
        return DateUtils.getRelativeTimeSpanString(seconds * 1000, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** The 24-hour setting; until the user sets it, the system's. */
    public static boolean is24HourFormat(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("prefernece.timeformat", android.text.format.DateFormat.is24HourFormat(context));
    }

    /** The smart-time setting: times shown relative to now. */
    public static boolean isRelativeTimeEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("settings_showsmarttime", true);
    }

    /** Parses a server date; text in no known format gives null. */
    public static Date parseDate(String text) {
        if (StringUtils.isEmpty(text)) return null;
        // Patterns are tried in order and the first that parses wins. A plain "yyyy-MM-dd" text
        // fails the first three and matches the last.
        for (String pattern : PATTERNS) {
            try {
                // A new formatter is made on each attempt, so calls on different threads share no
                // state.
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** A server date in seconds; 0 when it cannot be parsed. */
    public static long parseTime(String text) {
        Date date = parseDate(text);
        // Milliseconds are divided down to whole seconds, dropping the remainder.
        return date == null ? 0 : date.getTime() / 1000;
    }
}
