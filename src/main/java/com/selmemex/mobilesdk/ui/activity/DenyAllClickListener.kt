/*
 * Click listener that opens the screen's deny-all dialog on every tap, whatever its type.
 */
package com.selmemex.mobilesdk.ui.activity

import android.view.View

/** Deny all on the manager screens. */
class DenyAllClickListener(val screen: ParentHomeScreen, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) = screen.showDenyAllDialog()
}
