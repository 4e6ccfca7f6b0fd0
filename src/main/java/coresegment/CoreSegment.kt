/*
 * Declares the read-only fields that a decoded core segment offers, so callers can read consent
 * data without knowing bit offsets. CoreSegmentDecoder implements them from a BitStreamReader. The
 * fixed-width fields come before the variable-length vendor and restriction fields.
 */
package coresegment

/**
 * The core segment of a TC string (TCF v2). Times are epoch milliseconds; languages and the
 * publisher country are two upper-case letters; id sets hold the ids whose bit is set.
 */
interface CoreSegment {
    val version: Int
    val created: Long
    val lastUpdated: Long
    val cmpId: Int
    val cmpVersion: Int
    val consentScreen: Int
    val consentLanguage: String
    val vendorListVersion: Int
    val tcfPolicyVersion: Int
    val isServiceSpecific: Boolean
    val useNonStandardTexts: Boolean
    val specialFeatureOptIns: Set<Int>
    val purposesConsent: Set<Int>
    val purposesLITransparency: Set<Int>
    val purposeOneTreatment: Boolean
    val publisherCC: String
    val vendorConsents: Set<Int>
    val vendorLegitimateInterests: Set<Int>
    val publisherRestrictions: List<PublisherRestriction>
}
