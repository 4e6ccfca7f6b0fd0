/*
 * Carries a failed check, building its exception once in the init block from the value and
 * message. a() reports it according to the mode: STRICT throws that exception, LOG passes the
 * formatted message to the logger under the tag and returns null, and QUIET just returns null. c()
 * returns this same object without evaluating the condition, so in a chain the first failure's
 * message is the one reported.
 */
package androidx.window.core

import androidx.window.core.SpecificationComputer.VerificationMode
import functions.SuspendFunction

/**
 * Implementation of [SpecificationComputer] that represents a failing result of a rule's
 * evaluation.
 */
class b_2<T>(
    val value: T,
    val tag: String,
    val message: String,
    val logger: c_2,
    val verificationMode: VerificationMode
) : SpecificationComputer<T>() {
    val exception: WindowStrictModeException

    override fun a(): T? {
        return when (verificationMode) {
            VerificationMode.STRICT -> {
                throw exception
            }
            VerificationMode.LOG -> {
                logger.a(tag, SpecificationComputer.b(value, message))
                null
            }
            VerificationMode.QUIET -> {
                null
            }
        }
    }

    override fun c(message: String, condition: SuspendFunction<in T, Boolean>): SpecificationComputer<T>? {
        return this
    }

    init {
        val internalException = WindowStrictModeException(b(value, message))
        val stack = internalException.stackTrace
        internalException.stackTrace = stack.toList()
            .toTypedArray()
        exception = internalException
    }
}
