/*
 * String concatenation helpers; a null part becomes the text "null", e.g. a("x", null, "y") gives
 * "xnully".
 */
package android.support.v4.media

/** String joins the request and preference code shares. */
object b_2 {
    @JvmStatic
    fun a(first: String?, second: String?, third: String?): String = first + second + third

    /**
     * Appends to the caller's builder, which keeps the parts, and returns its whole text.
     */
    @JvmStatic
    fun b(builder: StringBuilder, first: String?, second: String?): String =
        builder.append(first).append(second).toString()

    @JvmStatic
    fun e(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)
}
