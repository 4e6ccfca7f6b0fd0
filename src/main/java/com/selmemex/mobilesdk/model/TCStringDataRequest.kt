package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * The choices a TC string carries: vendor list version, language and the allowed ids of each kind.
 */
@Serializable
data class TCStringDataRequest(
    val vendorListVersion: Int? = null,
    val consentLanguage: String? = null,
    val purposesConsent: List<Int> = emptyList(),
    val purposesLITransparency: List<Int> = emptyList(),
    val specialFeatureOptIns: List<Int> = emptyList(),
    val vendorConsents: List<Int> = emptyList(),
    val vendorLegitimateInterests: List<Int> = emptyList()
)
