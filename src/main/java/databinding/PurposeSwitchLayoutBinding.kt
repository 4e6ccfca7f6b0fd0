/*
 * Binds one purpose row: its title, descriptions and legal text, plus a consent switch and a
 * legitimate-interest switch, each with its label and an always-on text. All eleven lookups run on
 * bind, so the layout must have every id.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.selmemex.mobilesdk.R

/** The views of lr_privacy_manager_purpose_switch_layout. */
class PurposeSwitchLayoutBinding(val root: View) {
    val titleTextView: TextView = root.view(R.id.titleTextView)
    val dividerView: View = root.view(R.id.dividerView)
    val descriptionTextView: TextView = root.view(R.id.descriptionTextView)
    val legalTextView: TextView = root.view(R.id.legalTextView)
    val legalDescriptionTextView: TextView = root.view(R.id.legalDescriptionTextView)
    val consentTextView: TextView = root.view(R.id.consentTextView)
    /**
     * Both switches must be SwitchCompat or a subclass in the layout, or bind fails with a
     * ClassCastException.
     */
    val consentSwitch: SwitchCompat = root.view(R.id.consentSwitch)
    val consentAlwaysOnTextView: TextView = root.view(R.id.consentAlwaysOnTextView)
    val legitimateInterestTextView: TextView = root.view(R.id.legitimateInterestTextView)
    val legitimateInterestSwitch: SwitchCompat = root.view(R.id.legitimateInterestSwitch)
    val legitimateInterestAlwaysOnTextView: TextView = root.view(R.id.legitimateInterestAlwaysOnTextView)

    companion object {
        @JvmStatic
        fun bind(view: View) = PurposeSwitchLayoutBinding(view)
    }
}
