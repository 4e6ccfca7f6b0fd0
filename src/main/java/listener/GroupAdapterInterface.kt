package listener

/** Told of a tap on a group row of an expandable list. */
interface GroupAdapterInterface {
    /** Expands or collapses the group at [flatPosition]; true when it is now expanded. */
    fun onGroupClick(flatPosition: Int): Boolean
}
