/*
 * Maps flat row positions to groups and children, recomputing from the expanded flags on every
 * call, so positions stay right after any toggle.
 */
package expandable

import com.selmemex.mobilesdk.ui.expandablelist.model.a_2

/**
 * Groups and which of them are expanded; a flat position counts each group's row, then its
 * children's rows while it is expanded.
 */
class ExpandableList(val items: List<a_2>) {
    /**
     * All groups start collapsed.
     */
    val expanded = BooleanArray(items.size)

    /** A row: its group, its child index (-1 for the group's own row) and type, 2 group or 1 child. */
    class Entry(val groupIndex: Int, val childIndex: Int, val type: Int)

    /** The rows group [index] takes. */
    fun childCount(index: Int): Int = if (expanded[index]) items[index].items.size + 1 else 1

    /** The flat position of group [index]'s own row. */
    fun groupPosition(index: Int): Int = (0 until index).sumOf { childCount(it) }

    fun getEntry(flatPosition: Int): Entry {
        var rest = flatPosition
        for (index in items.indices) {
            val count = childCount(index)
            // With groups of 2 and 3 children and only the first expanded, rows 0 to 3 exist: row
            // 2 gives Entry(0, 1, 1) and row 3 gives Entry(1, -1, 2), while row 4 runs past every
            // group and throws.
            if (rest < count) return if (rest == 0) Entry(index, -1, 2) else Entry(index, rest - 1, 1)
            rest -= count
        }
        throw IndexOutOfBoundsException("No row at $flatPosition")
    }
}
