/*
 * Callers may call log anywhere; it returns without doing anything.
 */
package logging

/** Ad-debug trace point; this build writes nothing. */
object DebugLogger {
    @JvmStatic
    fun log() {
    }
}
