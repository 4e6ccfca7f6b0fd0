/*
 * The base method ignores both throwables, so nothing is recorded unless a subclass overrides
 * addSuppressed.
 */
package platform

/**
 * How an exception is attached to another as suppressed; runtimes without suppressed exceptions
 * (Android before 4.4) keep none.
 */
open class BaseSuppressStrategy {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
    }
}
