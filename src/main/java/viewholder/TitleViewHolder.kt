/*
 * Keeps the title and description views from the binding, fixed at construction, for the adapter
 * to fill.
 */
package viewholder

import androidx.recyclerview.widget.RecyclerView
import databinding.TitleLayoutBinding

/** A title with a text that may hold links. */
class TitleViewHolder(binding: TitleLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    val titleTextView = binding.titleTextView
    val descriptionTextView = binding.descriptionTextView
}
