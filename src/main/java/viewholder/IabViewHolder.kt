/*
 * Keeps the note's text view for the adapter to fill.
 */
package viewholder

import androidx.recyclerview.widget.RecyclerView
import databinding.IabLayoutBinding

/** The note on vendors of the IAB framework. */
class IabViewHolder(binding: IabLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    val iabTextView = binding.iabTextView
}
