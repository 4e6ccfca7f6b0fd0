/*
 * Looks up the home screen's views once, in the constructor. The header, close and bottom-bar
 * views are grouped in nested classes that search only their own subtree. A missing id, or a view
 * of another type, fails when the binding is built rather than on first use.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.util.AutoFitTextView

/** The views of lr_privacy_manager_activity_home_screen. */
class HomeScreenBinding(val root: View) {
    val pmHsParentLayout: View = root.view(R.id.pmHsParentLayout)
    val pmHsHeaderLayout = Header(root.view(R.id.pmHsHeaderLayout))
    val clClose = Close(root.view(R.id.clClose))
    val clHomeScreenNavigation = Navigation(root.view(R.id.clHomeScreenNavigation))

    class Header(val root: View) {
        val pmHeaderCloseIv: ImageView = root.view(R.id.pmHeaderCloseIv)
        val pmHeaderLogoIv: ImageView = root.view(R.id.pmHeaderLogoIv)
    }

    class Close(val root: View) {
        val closeIv: ImageView = root.view(R.id.closeIv)
    }

    /** The bottom bar: the two links and the three buttons. */
    class Navigation(val root: ConstraintLayout) {
        val backTv: TextView = root.view(R.id.backTv)
        val privacyInfoTv: TextView = root.view(R.id.privacyInfoTv)
        /**
         * pmHsFirstNavLink and pmHsSecondNavLink are the same view objects as backTv and
         * privacyInfoTv, so a change made through either name shows under both.
         */
        val pmHsFirstNavLink: TextView = backTv
        val pmHsSecondNavLink: TextView = privacyInfoTv
        val pmFirstTv: AutoFitTextView = root.view(R.id.pmFirstTv)
        val pmSecondTv: AutoFitTextView = root.view(R.id.pmSecondTv)
        val pmThirdTv: AutoFitTextView = root.view(R.id.pmThirdTv)
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = HomeScreenBinding(view)
    }
}
