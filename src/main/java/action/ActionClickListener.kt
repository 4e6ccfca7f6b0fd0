/*
 * Copies a privacy list row's audit id to the clipboard when the row's action is tapped; listeners
 * of any other type ignore taps.
 */
package action

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.privacy.ui.PrivacyManager

/** Type 2: the audit category's copy puts the audit id on the clipboard. */
internal class ActionClickListener(
    val type: Int,
    val holder: PrivacyManager.ChildHolder,
    val manager: PrivacyManager
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (type != 2) return
        val clipboard = holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text is read at click time, so the row's current id is what gets copied.
        clipboard.setPrimaryClip(ClipData.newPlainText("audit id", holder.auditIdText.text))
    }
}
