/*
 * Steps forward through an IndexedList by position, rechecking size() on every hasNext call.
 */
package app.iterator

public class IndexedIterator<out T>(private val source: IndexedList<T>) : Iterator<T> {
    private var index = 0
    public override fun hasNext(): kotlin.Boolean = index < source.size()
    public override fun next(): T = source[index++]
}
