/*
 * now returns a new Date for the current time; instance is one shared static TimeSource.
 */
package time

import java.util.Date

/**
 * The clock the app reads the current time from.
 */
class TimeSource {
    fun now(): Date = Date()

    companion object {
        @JvmField
        val instance = TimeSource()
    }
}
