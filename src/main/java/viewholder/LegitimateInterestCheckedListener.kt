/*
 * Passes each checked change of the legitimate interest switch to onLegitimateInterestChanged,
 * ignoring the button.
 */
package viewholder

import android.widget.CompoundButton

/** The legitimate interest switch of a details list. */
class LegitimateInterestCheckedListener(private val listeners: SwitchListeners) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) = listeners.onLegitimateInterestChanged(checked)
}
