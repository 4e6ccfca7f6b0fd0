/*
 * Toggles one group of an ExpandableList and reports the range of child rows that appear or
 * vanish.
 */
package expandable

import listener.ChildAdapterInterface

/** Opens and closes the groups of [expandableList], telling [listener] which rows change. */
class ExpandState(val expandableList: ExpandableList, private val listener: ChildAdapterInterface) {
    /** Toggles the group whose row is at [flatPosition]; true when it is now expanded. */
    fun toggleGroup(flatPosition: Int): Boolean {
        // Take groups of 2 and 3 children, with the first expanded: row 3 is group 1, so start is
        // 3 + 1 = 4 and count is 3, giving onGroupExpanded(4, 3). The entry is read before the
        // flag flips, because flatPosition refers to the current rows.
        val group = expandableList.getEntry(flatPosition).groupIndex
        val start = expandableList.groupPosition(group) + 1
        val count = expandableList.items[group].items.size
        val expand = !expandableList.expanded[group]
        expandableList.expanded[group] = expand
        if (expand) listener.onGroupExpanded(start, count) else listener.onGroupCollapsed(start, count)
        return expand
    }
}
