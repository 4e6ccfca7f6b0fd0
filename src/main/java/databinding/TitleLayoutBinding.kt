/*
 * Binds a title and a description view; the description must be a CustomLinkActionTextView, or
 * bind throws a ClassCastException.
 */
package databinding

import android.view.View
import android.widget.TextView
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.util.CustomLinkActionTextView

/** The views of lr_privacy_manager_title_layout. */
class TitleLayoutBinding(val root: View) {
    val titleTextView: TextView = root.view(R.id.titleTextView)
    val descriptionTextView: CustomLinkActionTextView = root.view(R.id.descriptionTextView)

    companion object {
        @JvmStatic
        fun bind(view: View) = TitleLayoutBinding(view)
    }
}
