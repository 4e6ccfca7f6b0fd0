package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * One vendor of the global vendor list, with the purposes it asks consent for (purposes) and those
 * it claims legitimate interest for (legIntPurposes), and the special features it uses.
 */
@Serializable
data class Vendor(
    val id: Int,
    val name: String? = null,
    val purposes: List<Int>? = null,
    val legIntPurposes: List<Int>? = null,
    val specialFeatures: List<Int>? = null
)
