/*
 * A logging sink taking a tag and a message.
 */
package androidx.window.core

/** Where failed window rules are logged. */
interface c_2 {
    fun a(tag: String, message: String)
}
