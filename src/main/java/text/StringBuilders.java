/*
 * A null text starts the builder with the letters "null", through String.valueOf.
 */
package text;

/**
 * A StringBuilder started with a text, for the joins that go on appending to it.
 */
public final class StringBuilders {
    public static StringBuilder of(String text) {
        return new StringBuilder(String.valueOf(text));
    }
}
