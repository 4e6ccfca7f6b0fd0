/*
 * The look of one display mode: colour strings for the screens' text and background, and one
 * ButtonConfig per consent button. ConfigHolder.uiConfig holds the mode chosen at sign-in, and the
 * screens read its paragraph, accent and tab title colours.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * Colours ("#rrggbb") and buttons of one display mode.
 */
@Serializable
data class UiConfig(
    val headerColor: String? = null,
    val headerLogoUrl: String? = null,
    val backgroundColor: String? = null,
    val navigationLinkFontColor: String? = null,
    val paragraphFontColor: String? = null,
    val accentFontColor: String? = null,
    val tabTitleFontColor: String? = null,
    val acceptButton: ButtonConfig? = null,
    val denyButton: ButtonConfig? = null,
    val saveAndExitButton: ButtonConfig? = null,
    val manageSettingsBtn: ButtonConfig? = null
)

@Serializable
data class ButtonConfig(
    val textColor: String? = null,
    val bgColor: String? = null,
    val strokeColor: String? = null,
    val showShadow: Boolean? = null
)
