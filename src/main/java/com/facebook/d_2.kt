/*
 * Routes a consent-screen click: kind 2 asks for the save-and-exit dialog, and any other kind is
 * handled as a close click.
 */
package com.facebook

import android.view.View
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen

/** Consent manager clicks: kind 0 the close button, kind 2 save and exit. */
class d_2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val screen = target as ParentHomeScreen
        if (kind == 2) screen.showSaveAndExitDialog() else screen.handleCloseClick()
    }
}
