/*
 * A single callback for every clickable item on an onboarding page. The name tells the kinds
 * apart, and the item may be null.
 */
package interest

import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName
import java.io.Serializable

/** Hears the clicks on an onboarding page's items: what was clicked, its item and position. */
interface OnboardingClickListener {
    fun onOnboardingClick(onboardingClickName: OnboardingClickName, serializable: Serializable?, i2: Int)
}
