/*
 * Does the same as SaveAndExitClickListener: every tap opens the screen's save-and-exit dialog.
 */
package com.selmemex.mobilesdk.ui.activity

import android.view.View

/** Save and exit as the third button, beside deny all. */
class SaveClickListener(val screen: ParentHomeScreen, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) = screen.showSaveAndExitDialog()
}
