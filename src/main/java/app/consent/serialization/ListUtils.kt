package app.consent.serialization

object ListUtils {

    /** True when each of the two lists holds at least one element the other one lacks. */
    @JvmStatic
    fun List<Any?>.hasElementsMissingFrom(other: List<Any?>): Boolean {
        // Equal lists short-circuit; an empty list against a non-empty one returns false.
        if (this == other) return false
        val missingFromThis = !this.all { other.contains(it) }
        // Copy so removeAll never mutates the caller's list; e.g. [1,2] vs [2,3] gives true.
        val missingFromOtherList = other.toMutableList().also {
            it.removeAll(this)
        }.isNotEmpty()
        return missingFromThis && missingFromOtherList
    }

}
