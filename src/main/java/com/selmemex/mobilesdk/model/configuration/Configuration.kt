/*
 * Serializable models of the consent manager's configuration, filled by kotlinx.serialization from
 * the service's JSON. Every field is nullable with a null default, so a key missing from the JSON
 * decodes to null. Readers then fall back on their own defaults, as boldFont and regularFont do
 * with an empty name.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * The consent manager's configuration as the consent service serves it: consent settings, the look
 * in normal and dark mode, and the texts keyed by language code.
 */
@Serializable
data class Configuration(
    val consentDataConfig: ConsentDataConfig? = null,
    val uiConfig: UiConfiguration? = null,
    val langLocalization: Map<String, LangLocalization>? = null
)

/**
 * Carries only the purposeOneTreatment flag of the consent settings; it is null when the JSON
 * omits it.
 */
@Serializable
data class ConsentDataConfig(
    val purposeOneTreatment: Boolean? = null
)

/**
 * SignInSubscriber copies darkMode or normalMode into ConfigHolder.uiConfig, while globalUiConfig
 * serves both modes.
 */
@Serializable
data class UiConfiguration(
    val normalMode: UiConfig? = null,
    val darkMode: UiConfig? = null,
    val globalUiConfig: GlobalUiConfig? = null
)

/**
 * These switches apply in both modes; the fragments read androidCustomFont from here for their
 * bold and regular font names.
 */
@Serializable
data class GlobalUiConfig(
    val headerShowLogo: Boolean? = null,
    val denyAllDialogEnabled: Boolean? = null,
    val saveAndExitDialogEnabled: Boolean? = null,
    val closeDialogEnabledOnNotice: Boolean? = null,
    val closeDialogEnabledOnManager: Boolean? = null,
    val denyAllNoticeEnabled: Boolean? = null,
    val denyAllManagerEnabled: Boolean? = null,
    val androidCustomFont: AndroidCustomFont? = null
)

/**
 * Font file names in the app's assets, used only when useCustomProvidedFont is true.
 */
@Serializable
data class AndroidCustomFont(
    val useCustomProvidedFont: Boolean? = null,
    val androidRegularFontName: String? = null,
    val androidSemiBoldFontName: String? = null,
    val androidBoldFontName: String? = null
)
