/*
 * Small static helpers whose joins turn a null part into the text "null"; for the forum key, id 12
 * and name "_seen" give "12_seen".
 */
package android.support.v4.media

import android.content.SharedPreferences

/** Preference keys, string joins and the dismiss-time write. */
object c_2 {
    /** The per-forum preference key: the forum id followed by the name. */
    @JvmStatic
    fun a(id: Int, name: String?): String = id.toString() + name

    @JvmStatic
    fun f(first: String?, second: String?, third: String?, fourth: String?, fifth: String?): String =
        first + second + third + fourth + fifth

    /** Stores the current time under key and applies the edit. */
    @JvmStatic
    fun h(editor: SharedPreferences.Editor, key: String?) {
        // apply writes asynchronously; the stored value is epoch milliseconds at the moment of the
        // call.
        editor.putLong(key, System.currentTimeMillis()).apply()
    }

    /** Throws NullPointerException when the reference is null. */
    @JvmStatic
    fun i(reference: Any?) {
        reference!!
    }

    @JvmStatic
    fun k(builder: StringBuilder, first: String?, second: String?, third: String?) {
        // Mutates the caller's builder in place and returns nothing.
        builder.append(first).append(second).append(third)
    }
}
