/*
 * Returns a new string, for example "ab" and "cd" give "abcd".
 */
package text;

/**
 * Joins two strings; a null part reads "null", as with the + operator.
 */
public final class StringConcat {
    public static String concat(String first, String second) {
        return first + second;
    }
}
