package adlog

import com.smaato.soma.debug.DebugCategory

/** One ad debug log line: its tag, text, Android log level and category. */
class DebugLogEvent(
    @JvmField val tag: String,
    @JvmField val message: String,
    @JvmField val level: Int,
    @JvmField val category: DebugCategory
)
