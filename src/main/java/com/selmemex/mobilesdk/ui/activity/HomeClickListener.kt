/*
 * Handles a click on the home screen's navigation controls. Type 0 opens the manage-preferences
 * screen with page 1, and any other type acts as a back press on the screen.
 */
package com.selmemex.mobilesdk.ui.activity

import android.view.View
import androidx.core.os.bundleOf
import com.selmemex.mobilesdk.R

class HomeClickListener(val screen: ParentHomeScreen, val type: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
            0-> {
                val b = bundleOf(
                    "page" to 1 //1 - Manage Vendors
                )
                screen.navController?.navigate(R.id.action_hostScreen_to_managePreferencesScreen, b)
            }
            else-> {
                screen.onBackPressed()
            }
        }
    }
}
