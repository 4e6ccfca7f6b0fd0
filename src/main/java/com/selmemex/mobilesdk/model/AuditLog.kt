package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * One consent decision as logged to the audit stream; screenType is 1 for the notice and 2 for any
 * other screen, timestamp is in milliseconds.
 */
@Serializable
data class AuditLog(
    val auditId: String,
    val timestamp: Long,
    val screenType: Int,
    val eventOrigin: EventOrigin,
    val tcData: TCStringDataRequest
)
