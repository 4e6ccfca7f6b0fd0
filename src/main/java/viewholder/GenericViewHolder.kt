/*
 * The binding's root is itself the text view, kept as titleTextView.
 */
package viewholder

import androidx.recyclerview.widget.RecyclerView
import databinding.GenericItemLayoutBinding

/** One line of text. */
class GenericViewHolder(binding: GenericItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    val titleTextView = binding.root
}
