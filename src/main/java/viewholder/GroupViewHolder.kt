/*
 * Base holder for group rows: a tap reports its position to viewModel, and expand and collapse set
 * the row's activated state.
 */
package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import listener.GroupAdapterInterface

/** A group row of an expandable list; a tap on it goes to [viewModel]. */
abstract class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var viewModel: GroupAdapterInterface? = null

    init {
        // The position is read at tap time; a null viewModel ignores the tap.
        view.setOnClickListener { viewModel?.onGroupClick(adapterPosition) }
    }

    /** Marks the row as open. */
    fun expand() {
        itemView.isActivated = true
    }

    fun collapse() {
        itemView.isActivated = false
    }
}
