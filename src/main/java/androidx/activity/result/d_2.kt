/*
 * Builder and list helpers: d starts a builder from three parts, e wraps one value in a mutable
 * list.
 */
package androidx.activity.result

object d_2 {
    @JvmStatic
    fun d(first: String?, second: String?, third: String?): StringBuilder =
        StringBuilder().append(first).append(second).append(third)

    /** A new list holding the one value, e.g. the parameters of an engine call. */
    @JvmStatic
    fun <T> e(value: T): ArrayList<T> = arrayListOf(value)
}
