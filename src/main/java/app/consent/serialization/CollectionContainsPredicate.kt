/*
 * Wraps a collection as a function value that tests membership.
 */
package app.consent.serialization

class CollectionContainsPredicate(private val collection: Collection<Any?>) : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return collection.contains(p1)
    }
}
