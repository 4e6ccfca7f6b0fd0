/*
 * A fun interface, so a lambda can stand in for it.
 */
package consumer

/** Receives values one at a time. */
fun interface DataConsumer<T> {
    fun accept(value: T)
}
