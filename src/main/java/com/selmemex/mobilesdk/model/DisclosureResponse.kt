package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * A vendor's device storage disclosure file.
 */
@Serializable
data class DisclosureResponse(
    val disclosures: List<Disclosure>? = null
)
