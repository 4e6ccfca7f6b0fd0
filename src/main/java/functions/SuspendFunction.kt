package functions

/** A check or mapping from one value to a result. */
typealias SuspendFunction<T, R> = (T) -> R
