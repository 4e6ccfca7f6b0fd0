/*
 * Binds either of two layouts, so both must give containerLayout and titleTextView these ids and
 * types.
 */
package databinding

import android.view.View
import android.widget.TextView
import com.selmemex.mobilesdk.R

/** The views of lr_privacy_manager_show_hide_list_layout and lr_privacy_manager_switch_group_parent. */
class ShowHideListLayoutBinding(val root: View) {
    val containerLayout: View = root.view(R.id.containerLayout)
    val titleTextView: TextView = root.view(R.id.titleTextView)

    companion object {
        @JvmStatic
        fun bind(view: View) = ShowHideListLayoutBinding(view)
    }
}
