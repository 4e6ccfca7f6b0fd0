package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * The log streams' answer; only its status is used.
 */
@Serializable
class LogResponse
