/*
 * Closes the dialog, records the acceptance in the private "per_prefs" preferences, then calls
 * onAgree. apply updates memory at once and the disk later, so a later read already sees true.
 */
package com.syledor.tapatalkpro.dialog

import android.content.Context
import android.content.DialogInterface

/** The disclosure's agree button: the acceptance is kept, so the disclosure is not shown again. */
class SignInSubscriber(
    val disclosureDialog: ProminentDisclosureDialog,
    val callback: ProminentDisclosureCallback
) : DialogInterface.OnClickListener {
    /**
     * The button index is ignored, so any button wired to this listener counts as agreeing.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        disclosureDialog.activity.getSharedPreferences("per_prefs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("accept_prominent_disclosure", true)
            .apply()
        callback.onAgree()
    }
}
