/*
 * Dispatches a consent-manager click by kind: 1 shows the deny-all dialog, 8 forwards to the
 * switch listeners' back handler, and any other kind is ignored.
 */
package com.facebook.login.widget

import android.view.View
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import viewholder.SwitchListeners

/** Consent manager clicks: kind 1 deny all on the notice, kind 8 the back link of a details list. */
class d_2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> (target as ParentHomeScreen).showDenyAllDialog()
            8 -> (target as SwitchListeners).onBackClicked()
        }
    }
}
