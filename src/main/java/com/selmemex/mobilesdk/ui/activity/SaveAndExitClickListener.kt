/*
 * Click listener that asks the screen for its save-and-exit dialog on every tap.
 */
package com.selmemex.mobilesdk.ui.activity

import android.view.View

/** Save and exit as the first button, when deny all is off. */
class SaveAndExitClickListener(val screen: ParentHomeScreen, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) = screen.showSaveAndExitDialog()
}
