// Stand-in for Google's data transport library's logging helper (minified name).
package z4;

import android.util.Log;

public final class a_2 {
    public static void a(String tag, String message, Object arg) {
        // Skips the library's Log.isLoggable debug check.
        Log.d(tag, String.format(message, arg));
    }
}
