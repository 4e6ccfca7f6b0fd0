/*
 * For kind 1, navigates the home screen's nav controller to the privacy information destination;
 * other kinds, or a null controller, do nothing.
 */
package com.facebook.login

import android.view.View
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen

/** Consent manager clicks: kind 1 opens the privacy information. */
class c_2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 1) (target as ParentHomeScreen).navController?.navigate(R.id.privacyInformationScreen)
    }
}
