package com.selmemex.mobilesdk.model

/**
 * One row of the manage preferences list; type is the row's view type.
 */
data class VendorAdapterItem(
    val type: Int? = null,
    val id: Int? = null,
    val name: String? = null,
    val contentDescription: String? = null,
    var isTurned: Boolean? = null,
    val isLocked: Boolean? = null,
    val isCustom: Boolean? = null
)
