/*
 * Small string helpers used when building requests: null-tolerant emptiness tests, URL encoding,
 * conversion of text to the engine's UTF-8 byte values, comma-joined id lists and quote escaping.
 */
package app.forum.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * String helpers: emptiness checks, URL encoding, the engine's byte values and id lists.
 */
public final class StringUtils {
    /** Value of an id that is not known. */
    public static int defaultValue = 0;

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** URL-encodes text as UTF-8; null gives "". */
    public static String encode(String text) {
        if (text == null) return "";
        try {
            // URLEncoder's form encoding turns a space into "+" and non-ASCII characters into
            // percent-escaped UTF-8 bytes.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to the raw text is not
            // expected to run.
            return text;
        }
    }

    /** Text as the engine's byte value (UTF-8); null gives no bytes. */
    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    /** The engine's byte values already hold UTF-8 text; null gives no bytes. */
    public static byte[] decodeBytes(byte[] bytes) {
        return bytes == null ? new byte[0] : bytes;
    }

    /** A tag as the tags parameter: surrounding blanks removed. */
    public static String formatTags(String tag) {
        return tag == null ? "" : tag.trim();
    }

    /** Joins the values with commas; null or empty gives "". */
    public static String join(List<?> values) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (Object value : values) {
                // A comma goes before every value but the first, so ["1","2","3"] gives "1,2,3"; a
                // null element is appended as "null".
                if (builder.length() > 0) builder.append(',');
                builder.append(value);
            }
        }
        return builder.toString();
    }

    /** Splits a comma-separated id list, dropping blanks. */
    public static List<String> splitIds(String ids) {
        List<String> result = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                // Each part is trimmed and blanks are dropped, so "1, ,2," gives ["1","2"].
                if (!id.trim().isEmpty()) result.add(id.trim());
            }
        }
        return result;
    }

    /** Escapes text for a single-quoted JSON string. */
    public static String escapeJson(String text) {
        // Backslashes are doubled before quotes are escaped; the other order would double the
        // backslash just added in front of each quote.
        return text == null ? "" : text.replace("\\", "\\\\").replace("'", "\\'");
    }
}
