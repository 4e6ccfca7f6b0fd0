/*
 * Handles a dialog click by the id set at construction: id 0 takes its own path, and any other id
 * hides the keyboard.
 */
package app.dialog

import android.content.DialogInterface
import android.support.v4.media.c_2
import android.widget.EditText
import app.forum.core.KeyboardUtils
import app.thread.ThreadFragment

class DialogClickListener(
    @JvmField val id: Int,
    @JvmField val reference: Any?,
    @JvmField val reference2: Any?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, i: Int) {
        // Non-zero ids need reference to be a ThreadFragment and reference2 an EditText or null;
        // other types throw ClassCastException.
        when (id) {
            0 -> {
                c_2.i(reference)
                // The outer instance is always missing for this action.
                throw NullPointerException()
            }
            else -> KeyboardUtils.hideKeyboard(
                (reference as ThreadFragment).activity,
                reference2 as EditText?
            )
        }
    }
}
