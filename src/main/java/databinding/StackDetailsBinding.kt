/*
 * Binds the stack details view; inflate passes attach straight through to LayoutInflater.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.util.CustomLinkActionTextView

/** The views of lr_privacy_manager_stack_details. */
class StackDetailsBinding(val root: View) {
    val tvGroupName: TextView = root.view(R.id.tvGroupName)
    val pmTipTv: TextView = root.view(R.id.pmTipTv)
    val pmGroupDescTv: CustomLinkActionTextView = root.view(R.id.pmGroupDescTv)

    companion object {
        // With attach true, inflate returns parent, so root becomes the parent and the lookups
        // search all of it; with false, root is the newly inflated layout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            StackDetailsBinding(inflater.inflate(R.layout.lr_privacy_manager_stack_details, parent, attach))
    }
}
