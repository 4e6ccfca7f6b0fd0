package com.selmemex.mobilesdk.model

import consent.ConsentSettings

/**
 * A consent decision: the allowed purposes, legitimate-interest purposes, special features, vendors
 * and legitimate-interest vendors, by id. The sets are used as given, not copied.
 */
data class ConsentData(
    val purposesAllowed: MutableSet<Int>,
    val purposesLegitimate: MutableSet<Int>,
    val featuresAllowed: MutableSet<Int>,
    val vendorsAllowed: MutableSet<Int>,
    val vendorsLegitimate: MutableSet<Int>,
    val settings: ConsentSettings
)
