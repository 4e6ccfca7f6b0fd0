package util

import android.util.Log

/** Logs an error that is handled without telling the user. */
object ErrorLogger {
    @JvmStatic
    fun log(error: Throwable?) {
        Log.w("ErrorLogger", error)
    }
}
