/*
 * Each tap flips the holder's expanded flag and reports it.
 */
package viewholder

import android.view.View
import com.selmemex.mobilesdk.model.configuration.UiConfig

/** A show/hide row: shows the list under it, or hides it again. */
class ShowHideClickListener(
    private val listener: ShowHideListener,
    private val id: Int,
    private val holder: ShowHideViewHolder,
    private val uiConfig: UiConfig?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Flipped before reporting, so a closed row reports show as true.
        holder.expanded = !holder.expanded
        // The position is read at tap time.
        listener.onShowHide(id, holder.adapterPosition, holder.expanded)
    }
}
