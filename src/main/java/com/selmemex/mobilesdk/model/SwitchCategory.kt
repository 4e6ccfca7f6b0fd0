package com.selmemex.mobilesdk.model

/**
 * One row of a switch list: a purpose, feature or vendor (type 96..103) or a disclosure bullet
 * (type 104), with its switch state.
 */
data class SwitchCategory(
    val id: Int,
    val type: Int,
    val name: String?,
    val iconResource: Int = 0,
    val isCustom: Boolean = false,
    val showSwitch: Boolean = true,
    var isTurned: Boolean = false,
    val isLocked: Boolean = false
)
