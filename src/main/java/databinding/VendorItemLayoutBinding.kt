/*
 * Binds a vendor row's name and status texts.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selmemex.mobilesdk.R

/** The views of lr_privacy_manager_vendor_item_layout. */
class VendorItemLayoutBinding(val root: View) {
    val nameTextView: TextView = root.view(R.id.nameTextView)
    val statusTextView: TextView = root.view(R.id.statusTextView)

    companion object {
        // attachToRoot is false, so the returned view is the row itself, and parent only supplies
        // its layout params.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            VendorItemLayoutBinding(inflater.inflate(R.layout.lr_privacy_manager_vendor_item_layout, parent, false))
    }
}
