/*
 * Wraps an inflated generic item whose root view is the TextView itself.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.selmemex.mobilesdk.R

/** The view of lr_privacy_manager_generic_item_layout: one line of text. */
class GenericItemLayoutBinding(val root: TextView) {
    companion object {
        /**
         * attachToRoot is false, so inflate returns the TextView itself; attached, it would return
         * parent and the cast would fail.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            GenericItemLayoutBinding(inflater.inflate(R.layout.lr_privacy_manager_generic_item_layout, parent, false) as TextView)
    }
}
