/*
 * One listener serves both buttons of the bar, told apart by type. Every type other than 0, not
 * only 1, navigates to manage preferences, which opens on page 0 because no page argument is
 * passed. Without a navController nothing happens.
 */
package com.selmemex.mobilesdk.ui.activity

import android.view.View
import com.selmemex.mobilesdk.R

/** The privacy information screen's bar: type 0 deny all, type 1 back to manage preferences. */
class PrivacyInformationClickListener(val screen: ParentHomeScreen, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (type == 0) {
            screen.showDenyAllDialog()
        } else {
            screen.navController?.navigate(R.id.action_hostScreen_to_managePreferencesScreen, null)
        }
    }
}
