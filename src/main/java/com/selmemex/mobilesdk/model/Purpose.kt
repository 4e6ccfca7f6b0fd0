package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * A purpose or special feature of the vendor list, with its text in the list's language.
 */
@Serializable
data class Purpose(
    val id: Int,
    val name: String? = null,
    val description: String? = null
)
