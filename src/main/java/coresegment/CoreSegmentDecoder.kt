/*
 * Decodes a core segment straight from a BitStreamReader. Each property parses its bits only when
 * it is first read, then keeps the result. The fixed fields sit at constant offsets. The two
 * vendor sections and the restriction list are chained, so reading a later one first parses
 * everything before it.
 */
package coresegment

import tcstring.BitStreamReader

/**
 * Reads each core segment field from the bits on first use, at the TCF v2 offsets. The vendor
 * sections have variable length, so each starts where the one before it ends.
 */
class CoreSegmentDecoder(private val bitStreamReader: BitStreamReader) : CoreSegment {
    /**
     * Fixed fields lie back to back: each offset is the previous offset plus its width (version
     * 0+6, created 6+36 = 42, and so on up to publisherCC at 201+12 = 213), so changing one width
     * moves every later offset.
     */
    override val version by lazy { bitStreamReader.readBits(0, 6) }
    // Stored in deciseconds.
    override val created by lazy { bitStreamReader.readLong(6, 36) * 100 }
    /**
     * Uses the same 36-bit decisecond count as created, so the ×100 turns e.g. 15 into 1500 ms.
     */
    override val lastUpdated by lazy { bitStreamReader.readLong(42, 36) * 100 }
    override val cmpId by lazy { bitStreamReader.readBits(78, 12) }
    override val cmpVersion by lazy { bitStreamReader.readBits(90, 12) }
    override val consentScreen by lazy { bitStreamReader.readBits(102, 6) }
    override val consentLanguage by lazy { readLetters(108) }
    override val vendorListVersion by lazy { bitStreamReader.readBits(120, 12) }
    override val tcfPolicyVersion by lazy { bitStreamReader.readBits(132, 6) }
    override val isServiceSpecific by lazy { bitStreamReader.readBit(138) }
    override val useNonStandardTexts by lazy { bitStreamReader.readBit(139) }
    override val specialFeatureOptIns by lazy { bitStreamReader.readBitField(140, 12) }
    override val purposesConsent by lazy { bitStreamReader.readBitField(152, 24) }
    override val purposesLITransparency by lazy { bitStreamReader.readBitField(176, 24) }
    override val purposeOneTreatment by lazy { bitStreamReader.readBit(200) }
    override val publisherCC by lazy { readLetters(201) }

    /**
     * Starts right after publisherCC ends at 213; the pair's first is the id set and its second
     * the offset where the next section begins, which is how vendorLISection and
     * publisherRestrictions use it.
     */
    private val vendorConsentSection by lazy { bitStreamReader.readVendorSection(213) }
    /**
     * Reading this forces vendorConsentSection first, since this section starts where that one
     * ends.
     */
    private val vendorLISection by lazy { bitStreamReader.readVendorSection(vendorConsentSection.second) }

    override val vendorConsents: Set<Int>
        get() = vendorConsentSection.first
    override val vendorLegitimateInterests: Set<Int>
        get() = vendorLISection.first

    // NumPubRestrictions (12 bits), then per restriction PurposeId (6), RestrictionType (2) and a
    // range section of vendor ids.
    override val publisherRestrictions by lazy {
        // The 12-bit count sits at the legitimate-interest section's end, so the first restriction
        // starts 12 bits later; an end at 300 puts the count at 300..311, the purpose at 312, the
        // type at 318 and the ranges at 320.
        var offset = vendorLISection.second + 12
        // List runs the block for indices 0, 1, 2 and so on in order, which the running offset
        // relies on; a count of 0 gives an empty list.
        List(bitStreamReader.readBits(vendorLISection.second, 12)) {
            val (vendorIds, next) = bitStreamReader.readRanges(offset + 8)
            val restriction = PublisherRestriction(
                bitStreamReader.readBits(offset, 6),
                bitStreamReader.readBits(offset + 6, 2),
                vendorIds
            )
            // The next restriction begins where this one's range section ends.
            offset = next
            restriction
        }
    }

    // Two 6-bit letters, 0 being 'A'.
    private fun readLetters(offset: Int): String =
        "${'A' + bitStreamReader.readBits(offset, 6)}${'A' + bitStreamReader.readBits(offset + 6, 6)}"
}
