/*
 * Shows a two-button confirmation built with AlertDialog.Builder, then restyles its buttons
 * through the shared style helper, which BackButtonDialog also uses.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.d_2

/** Asks the user to confirm a consent action; [onConfirm] runs on the confirm button. */
class ConfirmDialog(
    private val context: Context,
    private val title: String?,
    private val description: String?,
    private val confirmBtnText: String?,
    private val cancelBtnText: String?,
    private val accentColor: String?,
    private val headerColor: String?,
    private val customFont: String?,
    private val onConfirm: () -> Unit
) {
    fun show() {
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(confirmBtnText) { _, _ -> onConfirm() }
            .setNegativeButton(cancelBtnText, null)
            .show()
        // style must run after show(), since getButton returns null before the dialog is created.
        style(dialog, accentColor, customFont)
    }

    companion object {
        /** Gives the dialog's buttons the accent colour and the custom font. */
        fun style(dialog: AlertDialog, accentColor: String?, customFont: String?) {
            // getButton returns null when the button does not exist or the dialog is not yet
            // created, and the let then skips it; otherwise the button goes to d_2.G with
            // accentColor and to d_2.u with customFont.
            for (which in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)) {
                dialog.getButton(which)?.let {
                    d_2.G(it, accentColor)
                    d_2.u(it, customFont)
                }
            }
        }
    }
}
