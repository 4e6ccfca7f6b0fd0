/*
 * Works like the + operator: a null part becomes "null".
 */
package text;

/**
 * Joins two texts.
 */
public final class StringHelper {
    public static String concat(String first, String second) {
        return first + second;
    }
}
