/*
 * One receiver for a details list's two switches and its back link.
 */
package viewholder

/** Told of the switches and the back link of a details list. */
interface SwitchListeners {
    fun onConsentChanged(checked: Boolean)

    fun onLegitimateInterestChanged(checked: Boolean)

    fun onBackClicked()
}
