/*
 * Passes each checked change of the consent switch to onConsentChanged, ignoring which button sent
 * it.
 */
package viewholder

import android.widget.CompoundButton

/** The consent switch of a details list. */
class ConsentCheckedListener(private val listeners: SwitchListeners) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) = listeners.onConsentChanged(checked)
}
