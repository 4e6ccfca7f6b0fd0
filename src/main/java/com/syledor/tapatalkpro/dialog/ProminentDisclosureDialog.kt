/*
 * Asks the user to accept a prominent disclosure, with a link to the privacy policy, before going
 * on. The stored flag in "per_prefs" decides whether the dialog is needed. Agreeing goes to
 * SignInSubscriber, and declining goes to DialogButtonListener kind 0, which stores false and
 * calls onDecline.
 */
package com.syledor.tapatalkpro.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.melvodex.iap.R

class ProminentDisclosureDialog(val activity: Activity) {
    var dialog: AlertDialog? = null

    /**
     * Once "accept_prominent_disclosure" is stored as true in "per_prefs" no dialog is shown and
     * onAgree is called at once. A missing key counts as not accepted.
     */
    fun showProminentDisclosure(callback: ProminentDisclosureCallback) {
        val context = activity
        val sharedPreferences = context.getSharedPreferences("per_prefs", Context.MODE_PRIVATE)
        val value = sharedPreferences.getBoolean("accept_prominent_disclosure", false)
        if (!value) {
            // The dialog is built only once per instance; a later call while it exists neither
            // shows it again nor calls the callback.
            if (dialog == null) {
                // Plain newlines are lost when the text is parsed as HTML, so each becomes a <br>
                // tag.
                val message = context.getString(R.string.prominent_disclosure_popup_desc).replace(
                    "\n", "<br>"
                )
                val messageText =
                    Html.fromHtml(message + " " + "<a href=" + "https://www.forumapp.example/privacy_policy?from=app" + ">" + context.getString(
                        R.string.settings_policy
                    ) + "</a>")
                dialog = AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.prominent_disclosure_popup))
                    .setMessage(messageText)
                    .setPositiveButton(R.string.agree, SignInSubscriber(this, callback))
                    .setNegativeButton(R.string.decline, DialogButtonListener(0, this, callback))
                    .setCancelable(false)
                    .create()
                if (!dialog!!.isShowing) {
                    dialog!!.show()
                    try {
                        // The message TextView exists only once the dialog is shown, and giving it
                        // LinkMovementMethod makes the policy link clickable; a failed lookup or
                        // cast is swallowed and leaves the link inert.
                        val text = dialog?.findViewById<View>(android.R.id.message) as TextView
                        text.movementMethod = LinkMovementMethod.getInstance()
                    } catch (e: Exception) {
                    }
                }
            }
        } else {
            // Already accepted: the caller goes on at once.
            callback.onAgree()
        }
    }
}
