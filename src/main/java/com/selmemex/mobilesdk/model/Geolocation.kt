package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * The caller's location as the geolocation service sees it (ISO country code).
 */
@Serializable
data class Geolocation(
    val country: String? = null
)
