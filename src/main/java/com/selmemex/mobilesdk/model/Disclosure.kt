package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * One cookie or other stored item that a vendor discloses: its name, kind ("cookie", "web", ...),
 * lifetime and the purposes it serves.
 */
@Serializable
data class Disclosure(
    val identifier: String? = null,
    val type: String? = null,
    val maxAgeSeconds: Long? = null,
    val purposes: List<Int>? = null
)
