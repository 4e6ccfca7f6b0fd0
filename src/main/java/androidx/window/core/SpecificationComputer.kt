/*
 * Abstract chain of checks: each c call adds a rule and returns the computer for the next one, and
 * a reads the outcome.
 */
package androidx.window.core

import functions.SuspendFunction

/** A value checked by a chain of rules; the first rule that fails decides what [a] gives. */
abstract class SpecificationComputer<T> {
    /** The value, or what the verification mode does when a rule failed. */
    abstract fun a(): T?

    /** Checks [condition] on the value; a failure keeps [message]. */
    abstract fun c(message: String, condition: SuspendFunction<in T, Boolean>): SpecificationComputer<T>?

    /** What a failed rule does: throw, log, or stay quiet. */
    enum class VerificationMode { STRICT, LOG, QUIET }

    companion object {
        /**
         * Example: b(3, "Width must be positive") gives "Width must be positive value: 3".
         */
        @JvmStatic
        fun b(value: Any?, message: String): String = "$message value: $value"
    }
}
