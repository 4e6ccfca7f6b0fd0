/*
 * Reads fixed-width bit fields from a byte array by absolute bit offset. readBit is the base, and
 * readLong and readBits build numbers from it. The section readers return the ids together with
 * the bit offset after the section, so a caller can chain reads.
 */
package tcstring

/**
 * Reads the bit fields of one decoded TC string segment. Bit 0 is the highest bit of the first
 * byte; numbers are unsigned and big-endian.
 */
class BitStreamReader(private val bytes: ByteArray) {

    /**
     * Offset 10 reads byte 1 shifted right by 5, which is its third bit from the top.
     */
    fun readBit(offset: Int): Boolean = (bytes[offset / 8].toInt() shr (7 - offset % 8)) and 1 == 1

    /** A field of up to 31 bits. */
    fun readBits(offset: Int, length: Int): Int = readLong(offset, length).toInt()

    /** A field of up to 63 bits, e.g. the 36-bit timestamps. */
    fun readLong(offset: Int, length: Int): Long {
        var value = 0L
        for (i in offset until offset + length) {
            // Shifts in one bit per step, most significant first, so the bits 101 give 5.
            value = (value shl 1) or (if (readBit(i)) 1L else 0L)
        }
        return value
    }

    /** A bitfield of [length] bits: bit n (from 0) set means id n + 1. */
    fun readBitField(offset: Int, length: Int): Set<Int> =
        (1..length).filterTo(LinkedHashSet()) { readBit(offset + it - 1) }

    /**
     * A range section: NumEntries (12 bits), then per entry IsARange (1 bit) and one 16-bit id, or
     * a start and an end id (inclusive). Returns the ids and the offset after the section.
     */
    fun readRanges(offset: Int): Pair<Set<Int>, Int> {
        val ids = LinkedHashSet<Int>()
        // The entries begin right after the 12-bit count.
        var position = offset + 12
        repeat(readBits(offset, 12)) {
            val isRange = readBit(position)
            val start = readBits(position + 1, 16)
            position += 17
            if (isRange) {
                // Start and end are inclusive: 3 to 5 adds 3, 4 and 5, and an end below the start
                // adds nothing.
                ids.addAll(start..readBits(position, 16))
                position += 16
            } else {
                ids.add(start)
            }
        }
        return ids to position
    }

    /**
     * A vendor section: MaxVendorId (16 bits), IsRangeEncoding (1 bit), then a bitfield of
     * MaxVendorId bits or a range section. Returns the ids and the offset after the section.
     */
    fun readVendorSection(offset: Int): Pair<Set<Int>, Int> {
        val maxVendorId = readBits(offset, 16)
        return if (readBit(offset + 16)) {
            readRanges(offset + 17)
        } else {
            // A bitfield uses exactly MaxVendorId bits. For example, MaxVendorId 3 with bits 101
            // gives ids 1 and 3, and the next section starts at offset + 20.
            readBitField(offset + 17, maxVendorId) to offset + 17 + maxVendorId
        }
    }
}
