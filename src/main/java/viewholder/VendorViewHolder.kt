/*
 * Open so a subclass can add views; the name and status views come from the binding.
 */
package viewholder

import androidx.recyclerview.widget.RecyclerView
import databinding.VendorItemLayoutBinding

/** A vendor's name and its On/Off state. */
open class VendorViewHolder(binding: VendorItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    val nameTextView = binding.nameTextView
    val statusTextView = binding.statusTextView
}
