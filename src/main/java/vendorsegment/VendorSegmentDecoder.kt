/*
 * Fields decode lazily on first use: the type from the first 3 bits, and the vendor ids from bit 3
 * on.
 */
package vendorsegment

import tcstring.BitStreamReader

/**
 * SegmentType (3 bits), then a vendor section.
 */
class VendorSegmentDecoder(val bitStreamReader: BitStreamReader) : VendorSegment {
    override val segmentType by lazy { bitStreamReader.readBits(0, 3) }
    override val vendorIds by lazy { bitStreamReader.readVendorSection(3).first }
}
