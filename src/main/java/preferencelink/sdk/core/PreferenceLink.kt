/*
 * Process-wide holders for the SDK's repository and preference store; both stay null until
 * assigned.
 */
package preferencelink.sdk.core

import storage.PreferenceStore

/**
 * The Preference Link SDK once initialized: its repository and saved state.
 */
object PreferenceLink {
    @JvmField
    var repository: Repository? = null
    @JvmField
    var preferenceStore: PreferenceStore? = null
}
