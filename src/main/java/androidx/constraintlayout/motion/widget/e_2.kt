/*
 * String join helpers for callers in Java.
 */
package androidx.constraintlayout.motion.widget

/** String joins for preference keys, URLs and log lines. */
object e_2 {
    @JvmStatic
    fun d(first: String?, second: String?): String = first + second

    /**
     * Appends the four parts to the caller's builder, which keeps them, and returns its whole text
     * including anything it held before.
     */
    @JvmStatic
    fun f(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?): String =
        builder.append(first).append(second).append(third).append(fourth).toString()
}
