/*
 * Adds the row's root layout to the inherited name and status views.
 */
package viewholder

import databinding.VendorItemLayoutBinding

/** A vendor row whose name is marked when the vendor is not the publisher's own. */
class CustomVendorViewHolder(binding: VendorItemLayoutBinding) : VendorViewHolder(binding) {
    val rootLayout = binding.root
}
