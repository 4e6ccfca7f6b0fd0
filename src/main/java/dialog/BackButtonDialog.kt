/*
 * Shows a one-button notice and styles its button the way ConfirmDialog does.
 */
package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Tells the user that back does not leave the consent manager: a choice is needed. */
class BackButtonDialog(
    private val context: Context,
    private val title: String?,
    private val description: String?,
    private val continueBtnText: String?,
    private val accentColor: String?,
    private val headerColor: String?,
    private val customFont: String?
) {
    fun show() {
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(continueBtnText, null)
            .show()
        // Styling comes after show(), because getButton returns null until the dialog is created,
        // and the button would then be skipped.
        ConfirmDialog.style(dialog, accentColor, customFont)
    }
}
