/*
 * Reads an EditText's current content as a plain String.
 */
package android.support.v4.media.session

import android.widget.EditText

object g_2 {
    /** The text the field holds. */
    @JvmStatic
    fun d(editText: EditText): String = editText.text.toString()
}
