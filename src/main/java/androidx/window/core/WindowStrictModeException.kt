package androidx.window.core

/** Thrown in strict mode when a window rule fails. */
class WindowStrictModeException(message: String) : Exception(message)
