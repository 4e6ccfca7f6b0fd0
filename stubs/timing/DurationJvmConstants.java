// Stand-in for the Kotlin JVM duration class whose initialisation the decompiled duration helpers touch.
package timing;

public final class DurationJvmConstants {
    public static final int marker = 0;
}
