package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * A name and description in one language.
 */
@Serializable
data class Translation(
    val name: String? = null,
    val description: String? = null
)
