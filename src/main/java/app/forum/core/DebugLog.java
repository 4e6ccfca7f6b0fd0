/*
 * Thin static wrappers over android.util.Log. Plain messages log at debug level under a fixed tag,
 * exceptions log as warnings, and the leveled forms let callers choose the priority and tag.
 */
package app.forum.core;

import android.util.Log;

/**
 * Writes debug messages and exceptions to the Android log.
 */
public final class DebugLog {
    public static final String TAG = "DebugLog";

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** Level is an Android log priority; lower values log as verbose. */
    public static void log(int level, String tag, String message) {
        // Priorities below VERBOSE are raised to it; for example, 0 logs as VERBOSE (2).
        Log.println(Math.max(level, Log.VERBOSE), tag, String.valueOf(message));
    }

    public static void log(int level, String tag, Throwable e) {
        // The full stack trace is logged as the message text.
        log(level, tag, Log.getStackTraceString(e));
    }

    public static void logException(Throwable e) {
        Log.w(TAG, e);
    }
}
