/*
 * Wraps one key and value in a mutable HashMap that callers can extend.
 */
package androidx.appcompat.app

object z_2 {
    /** A map holding the one key and value, e.g. an event's properties. */
    @JvmStatic
    fun i(key: String, value: Any?): HashMap<String, Any?> = hashMapOf(key to value)
}
