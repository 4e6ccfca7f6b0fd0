package com.selmemex.mobilesdk.model

/**
 * The body of a privacy information category: HTML text and an optional tip.
 */
data class Description(
    val text: String?,
    val tip: String? = null
)
