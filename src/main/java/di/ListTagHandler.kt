/*
 * Renders list tags by keeping a stack of open lists, whose top picks the item's indent and
 * marker.
 */
package di

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Shows the list tags Html leaves out (renamed to unordered, ordered and listitem): each item on
 * its own line, with a bullet or its number.
 */
class ListTagHandler : Html.TagHandler {
    /** Per open list, the next item number; 0 for an unordered list. */
    private val lists = ArrayList<Int>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // Closing a list pops its counter, and a closing tag with no open list is ignored; tag
        // names match case-sensitively.
        when (tag) {
            "unordered", "ordered" -> if (opening) lists.add(if (tag == "ordered") 1 else 0) else if (lists.isNotEmpty()) lists.removeAt(lists.size - 1)
            "listitem" -> if (opening) {
                if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
                val number = if (lists.isEmpty()) 0 else lists[lists.size - 1]
                // Each nesting level beyond the first adds two spaces. In an ordered list inside
                // an unordered one the stack is [0, 1], so the item gets "  1. " and the counter
                // becomes 2. An item outside any list gets a bullet and no indent.
                output.append("  ".repeat(maxOf(lists.size - 1, 0)))
                if (number > 0) {
                    output.append("$number. ")
                    lists[lists.size - 1] = number + 1
                } else {
                    output.append("\u2022 ")
                }
            } else if (output.isNotEmpty() && output[output.length - 1] != '\n') {
                output.append('\n')
            }
        }
    }
}
