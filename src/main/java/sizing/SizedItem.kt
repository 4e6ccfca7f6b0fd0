/*
 * A single-method contract: implementers report how many units they occupy.
 */
package sizing

/** An item that knows how many units it takes. */
interface SizedItem {
    fun size(): Int
}
