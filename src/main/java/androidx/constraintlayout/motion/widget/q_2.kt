/*
 * Builds a mutable HashMap from two key and value pairs in one call.
 */
package androidx.constraintlayout.motion.widget

object q_2 {
    /** A map of the two key and value pairs; a repeated key keeps the later value. */
    @JvmStatic
    fun c(key1: String, value1: String, key2: String, value2: String): HashMap<String, String> =
        hashMapOf(key1 to value1, key2 to value2)
}
