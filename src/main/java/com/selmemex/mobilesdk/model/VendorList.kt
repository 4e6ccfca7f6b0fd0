package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * The global vendor list; purposes-{language}.json has the same shape with the purposes and special
 * features alone. Maps are keyed by the id as text.
 */
@Serializable
data class VendorList(
    val vendorListVersion: Int? = null,
    val purposes: Map<String, Purpose>? = null,
    val specialFeatures: Map<String, Purpose>? = null,
    val vendors: Map<String, Vendor>? = null
) {
    /** The vendors in id order. */
    val vendorsList: List<Vendor>?
        get() = vendors?.values?.sortedBy { it.id }
}
