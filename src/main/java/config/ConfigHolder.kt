/*
 * A process-wide singleton that the consent screens read and write directly. apply copies a
 * ConsentData into the two flags and five id sets, and hasPurpose answers from the current allowed
 * purposes. The sets are linked, so they keep the order in which ids were added. They are never
 * replaced, only refilled.
 */
package config

import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import com.selmemex.mobilesdk.model.configuration.UiConfig

/**
 * State shared by the consent manager's screens: the loaded configuration, the look and texts in
 * use, the vendor list, and the user's current choices as id sets.
 */
object ConfigHolder {
    var configuration: Configuration? = null
    var uiConfig: UiConfig? = null
    var langLocalization: LangLocalization? = null
    var vendorList: VendorList? = null

    /** Screen state kept while the consent manager is open; it clears them when it closes. */
    var sessionCache: Any? = null
    var sessionState: Any? = null

    var consentFlag = false
    var consentSubFlag = false

    val allowedPurposes: MutableSet<Int> = linkedSetOf()
    val legitimatePurposes: MutableSet<Int> = linkedSetOf()
    val allowedFeatures: MutableSet<Int> = linkedSetOf()
    val allowedVendors: MutableSet<Int> = linkedSetOf()
    val legitimateVendors: MutableSet<Int> = linkedSetOf()

    /**
     * Returns false for any id not in the current choices, including before the first apply call.
     */
    fun hasPurpose(id: Int): Boolean = allowedPurposes.contains(id)

    /** Replaces the current choices with those of [data]; the sets keep their identity. */
    fun apply(data: ConsentData) {
        // If allowedPurposes is {1,3} and data.purposesAllowed is {2}, the set ends as {2};
        // nothing from the old choices survives.
        consentFlag = data.settings.consentFlag
        consentSubFlag = data.settings.consentSubFlag
        allowedPurposes.replaceWith(data.purposesAllowed)
        legitimatePurposes.replaceWith(data.purposesLegitimate)
        allowedFeatures.replaceWith(data.featuresAllowed)
        allowedVendors.replaceWith(data.vendorsAllowed)
        legitimateVendors.replaceWith(data.vendorsLegitimate)
    }

    /**
     * Works for any collection, including one with duplicates; the set keeps each id once.
     */
    private fun MutableSet<Int>.replaceWith(ids: Collection<Int>) {
        // A copy first: ids may be this very set.
        val copy = ids.toList()
        clear()
        addAll(copy)
    }
}
