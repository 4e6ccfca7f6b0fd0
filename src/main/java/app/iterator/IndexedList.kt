package app.iterator

/**
 * A list read by index whose size may change while it is read.
 */
interface IndexedList<out T> {
    fun size(): Int

    operator fun get(index: Int): T
}
