/*
 * Routes ad debug events to logcat.
 */
package adlog

import android.util.Log
import com.smaato.soma.debug.DebugCategory

object DebugManager {
    /** Writes the event to the Android log, errors at error level. */
    @JvmStatic
    fun log(event: DebugLogEvent) {
        // Errors ignore the level; other levels are clamped to the valid range, e.g. 0 becomes
        // VERBOSE (2) and 9 becomes ASSERT (7).
        if (event.category == DebugCategory.ERROR) Log.e(event.tag, event.message)
        else Log.println(event.level.coerceIn(Log.VERBOSE, Log.ASSERT), event.tag, event.message)
    }
}
