/*
 * Reads each field lazily from fixed bit offsets, so nothing is decoded until asked for and each
 * field is decoded only once.
 */
package publishersegment

import tcstring.BitStreamReader

/**
 * SegmentType (3 bits), PubPurposesConsent (24), PubPurposesLITransparency (24),
 * NumCustomPurposes (6), then the two custom purpose bitfields of that length.
 */
class PublisherSegmentDecoder(private val bitStreamReader: BitStreamReader) : PublisherSegment {
    /**
     * Offset 51 is 3 + 24 + 24, right after the two publisher bitfields.
     */
    private val customPurposeCount by lazy { bitStreamReader.readBits(51, 6) }

    override val pubPurposesConsent by lazy { bitStreamReader.readBitField(3, 24) }
    override val pubPurposesLITransparency by lazy { bitStreamReader.readBitField(27, 24) }
    override val customPurposesConsent by lazy { bitStreamReader.readBitField(57, customPurposeCount) }
    override val customPurposesLITransparency by lazy {
        // The second custom field starts right after the first; with 4 custom purposes it spans
        // bits 61 to 64.
        bitStreamReader.readBitField(57 + customPurposeCount, customPurposeCount)
    }
}
