/*
 * Static helpers that start a StringBuilder from given text or concatenate two strings.
 */
package app.text;

/**
 * Builds web addresses piece by piece.
 */
public final class UrlBuilder {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
