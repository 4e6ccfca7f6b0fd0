package ge

import com.smaato.soma.debug.DebugCategory

/**
 * One entry of the debug log: where it comes from, the text, its level and category.
 */
data class DebugMessage(val tag: String, val message: String, val level: Int, val category: DebugCategory)
