/*
 * Turns loosely typed values into strings and ints with fallbacks, decoding byte arrays as UTF-8
 * text first.
 */
package app.forum.core;

import java.nio.charset.StandardCharsets;

/**
 * Reads loosely typed values (numbers, strings, the engine's UTF-8 bytes) as strings or ints.
 */
public final class PrefUtils {
    /** Bytes are read as UTF-8; null gives "". */
    public static String asString(Object value) {
        if (value == null) return "";
        if (value instanceof byte[]) return new String((byte[]) value, StandardCharsets.UTF_8);
        return value.toString();
    }

    /** Parses text as an int; missing or non-numeric text gives the default. */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) return defaultValue;
        try {
            // Trimming lets padded text such as " 7 " parse to 7.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A number or numeric text as an int, else 0. */
    public static int parseInteger(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        // Text and byte values go through asString and then parseInt, so the bytes of "3" give 3
        // and anything unparsable gives 0.
        return parseInt(value == null ? null : asString(value), 0);
    }
}
