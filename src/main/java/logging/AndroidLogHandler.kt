/*
 * A java.util.logging Handler that maps each record's level to an Android log priority and prints
 * it at once, so flush and close have nothing to do.
 */
package logging

import android.util.Log
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord

/**
 * Sends java.util.logging records to the Android log, under the logger's name.
 */
class AndroidLogHandler : Handler() {
    override fun publish(record: LogRecord) {
        val level = record.level.intValue()
        // The checks fall through from the top: SEVERE (1000) gives ERROR, WARNING (900) WARN,
        // INFO (800) INFO, and CONFIG, FINE and lower give DEBUG.
        val priority = when {
            level >= Level.SEVERE.intValue() -> Log.ERROR
            level >= Level.WARNING.intValue() -> Log.WARN
            level >= Level.INFO.intValue() -> Log.INFO
            else -> Log.DEBUG
        }
        // Android log tags are limited to 23 characters, so longer logger names are cut; the raw
        // message is printed without parameter formatting or the thrown exception.
        Log.println(priority, (record.loggerName ?: "").take(23), record.message ?: "")
    }

    override fun flush() {}

    override fun close() {}
}
