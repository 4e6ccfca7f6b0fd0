package coresegment

/**
 * A publisher's restriction on one purpose for the listed vendors: type 0 not allowed, 1 consent
 * required, 2 legitimate interest required.
 */
data class PublisherRestriction(
    val purposeId: Int,
    val restrictionType: Int,
    val vendorIds: Set<Int>
)
