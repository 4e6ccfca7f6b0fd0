// Stand-in for the Kotlin duration class whose initialisation the decompiled duration helpers touch.
package timing;

public final class DurationConstants {
    public static final int marker = 0;
}
