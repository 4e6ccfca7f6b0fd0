/*
 * Keeps references to the purpose header's views from its view binding, fixed at construction, so
 * the adapter binds them without looking them up.
 */
package viewholder

import androidx.recyclerview.widget.RecyclerView
import databinding.PurposeSwitchLayoutBinding

/** The head of a details list: back link, description, more info and the two switches. */
class PurposeViewHolder(binding: PurposeSwitchLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    val titleTextView = binding.titleTextView
    val dividerView = binding.dividerView
    val descriptionTextView = binding.descriptionTextView
    val legalTextView = binding.legalTextView
    /**
     * LegalClickListener flips this view between visible and gone on each tap.
     */
    val legalDescriptionTextView = binding.legalDescriptionTextView
    val consentTextView = binding.consentTextView
    val consentSwitch = binding.consentSwitch
    val consentAlwaysOnTextView = binding.consentAlwaysOnTextView
    val legitimateInterestTextView = binding.legitimateInterestTextView
    val legitimateInterestSwitch = binding.legitimateInterestSwitch
    val legitimateInterestAlwaysOnTextView = binding.legitimateInterestAlwaysOnTextView
}
