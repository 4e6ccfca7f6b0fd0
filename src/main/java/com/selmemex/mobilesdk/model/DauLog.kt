package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * The daily active user record: one per audit id and day (yyyy-MM-dd).
 */
@Serializable
data class DauLog(
    val auditId: String,
    val date: String
)
