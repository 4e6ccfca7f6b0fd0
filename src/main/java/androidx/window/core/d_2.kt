/*
 * Wraps a value that has passed every check so far: a() returns it unchanged, and c() tests the
 * condition, returning this on success or a b_2 carrying the message, tag, logger and mode on
 * failure.
 */
package androidx.window.core

import androidx.window.core.SpecificationComputer.VerificationMode
import functions.SuspendFunction

class d_2<T>(
    val value: T,
    val verificationMode: VerificationMode,
    val logger: c_2
) : SpecificationComputer<T>() {
    val tag: String = "j"

    override fun a(): T {
        return value
    }

    override fun c(message: String, condition: SuspendFunction<in T, Boolean>): SpecificationComputer<T>? {
        return if (condition.invoke(value)) {
            this
        } else {
            b_2(value, tag, message, logger, verificationMode)
        }
    }
}
