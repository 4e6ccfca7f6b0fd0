/*
 * Moves the screen's navController to manage preferences without arguments, so that screen opens
 * on page 0; with no navController the tap does nothing.
 */
package com.selmemex.mobilesdk.ui.activity

import android.view.View
import com.selmemex.mobilesdk.R

/** Opens manage preferences. */
class ManageSettingsClickListener(val screen: ParentHomeScreen) : View.OnClickListener {
    override fun onClick(view: View?) {
        screen.navController?.navigate(R.id.action_hostScreen_to_managePreferencesScreen, null)
    }
}
