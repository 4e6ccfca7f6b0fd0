package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * The consent manager's texts in one language.
 */
@Serializable
data class LangLocalization(
    val acceptAll: String? = null,
    val accessibilityAccept: String? = null,
    val accessibilityClose: String? = null,
    val accessibilityWindow: String? = null,
    val accessibilityBack: String? = null,
    val accessibilityCustomize: String? = null,
    val accessibilityInformationModule: String? = null,
    val accessibilityReject: String? = null,
    val accessibilitySave: String? = null,
    val accessibilityVendors: String? = null,
    val accessibilityBooleanConsent: String? = null,
    val accessibilityBooleanLI: String? = null,
    val accessibilityStackInfo: String? = null,
    val accessibilityTopic: String? = null,
    val accessibilityFeatureInfo: String? = null,
    val accessibilityPurposeInfo: String? = null,
    val ok: String? = null,
    val cancel: String? = null,
    val deny: String? = null,
    val denyAll: String? = null,
    val denyAllDescription: String? = null,
    val exitButtonBoxTitle: String? = null,
    val exitButtonBoxDescription: String? = null,
    val backButtonDialogTitle: String? = null,
    val backButtonDialogBody: String? = null,
    val backButtonDialogButton: String? = null,
    val backToNotice: String? = null,
    val manageSettings: String? = null,
    val manageVendors: String? = null,
    val privacyInformation: String? = null,
    val saveAndExit: String? = null,
    val alwaysOn: String? = null,
    val on: String? = null,
    val off: String? = null,
    val tip: String? = null,
    val copyToClipboard: String? = null,
    val myAuditId: String? = null,
    val resetMyAuditId: String? = null,
    val consent: String? = null,
    val legitimateInterest: String? = null,
    val legitimateInterestNote: String? = null,
    val moreInfo: String? = null,
    val noticeTitle: String? = null,
    val noticeText: String? = null,
    val purposes: String? = null,
    val vendors: String? = null
)
