/*
 * Keeps the row's title and the container of the list under it, plus expanded, which
 * ShowHideClickListener flips on each tap.
 */
package viewholder

import androidx.recyclerview.widget.RecyclerView
import databinding.ShowHideListLayoutBinding

/** A row that shows or hides the list under it. */
class ShowHideViewHolder(binding: ShowHideListLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    val titleTextView = binding.titleTextView
    val containerLayout = binding.containerLayout

    /** Whether the list under the row is shown. */
    var expanded = false
}
