/*
 * Each callback gives the first affected row position and how many rows change.
 */
package listener

/** Told which rows of an expandable list appear or go when a group opens or closes. */
interface ChildAdapterInterface {
    fun onGroupExpanded(positionStart: Int, itemCount: Int)

    fun onGroupCollapsed(positionStart: Int, itemCount: Int)
}
