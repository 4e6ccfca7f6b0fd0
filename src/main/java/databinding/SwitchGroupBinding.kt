/*
 * Binds one switch group row, whose root is the same ConstraintLayout that layoutParentGroup
 * names.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.selmemex.mobilesdk.R

/** The views of lr_privacy_manager_switch_group. */
class SwitchGroupBinding(val root: ConstraintLayout) {
    val layoutParentGroup: ConstraintLayout = root
    val tvGroupName: TextView = root.view(R.id.tvGroupName)
    val tvGroupSwitch: TextView = root.view(R.id.tvGroupSwitch)
    val swGroup: SwitchCompat = root.view(R.id.swGroup)

    companion object {
        // With attach true, inflate returns parent, which then must itself be a ConstraintLayout
        // for the cast and becomes root; with false, root is the inflated row.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            SwitchGroupBinding(inflater.inflate(R.layout.lr_privacy_manager_switch_group, parent, attach) as ConstraintLayout)
    }
}
