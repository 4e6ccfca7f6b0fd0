/*
 * Handles a dialog click in one of two ways chosen by kind. Kind 0 treats owner as the disclosure
 * dialog: it dismisses it, records the disclosure as not accepted in "per_prefs" and calls
 * onDecline. Any other kind treats owner as a forum picker and extra as the forum, and loads that
 * forum's status.
 */
package com.syledor.tapatalkpro.dialog

import android.content.Context
import android.content.DialogInterface
import com.melvodex.base.model.MelvodexForum
import app.pm.recipients.ForumSelectFragment

class DialogButtonListener(
    val kind: Int,
    val owner: Any,
    val extra: Any
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val disclosureDialog = owner as ProminentDisclosureDialog
                val callback = extra as ProminentDisclosureCallback
                dialog.dismiss()
                disclosureDialog.activity.getSharedPreferences("per_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("accept_prominent_disclosure", false)
                    .apply()
                callback.onDecline()
            }
            else -> {
                val fragment = owner as ForumSelectFragment
                val forum = extra as MelvodexForum
                // A which of 0 loads with mode 1 and a which of 1 with mode 2; any other value,
                // including the negative dialog button constants, does nothing.
                if (which == 0) {
                    fragment.loadForumStatus(forum, 1)
                } else if (which == 1) {
                    fragment.loadForumStatus(forum, 2)
                }
            }
        }
    }
}
