/*
 * Finds iabTextView under the given view once, on bind; a view without that id throws.
 */
package databinding

import android.view.View
import android.widget.TextView
import com.selmemex.mobilesdk.R

/** The views of lr_privacy_manager_iab_layout. */
class IabLayoutBinding(val root: View) {
    val iabTextView: TextView = root.view(R.id.iabTextView)

    companion object {
        @JvmStatic
        fun bind(view: View) = IabLayoutBinding(view)
    }
}
