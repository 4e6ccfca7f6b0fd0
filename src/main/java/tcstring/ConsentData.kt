package tcstring

import coresegment.CoreSegment
import publishersegment.PublisherSegment
import vendorsegment.VendorSegment

/**
 * A decoded TC string: the core segment and the optional allowed-vendors, disclosed-vendors and
 * publisher segments.
 */
data class ConsentData(
    val coreSegment: CoreSegment,
    val allowedVendors: VendorSegment?,
    val disclosedVendors: VendorSegment?,
    val publisherTC: PublisherSegment?
)
