/*
 * Names the four TC string segment kinds; each ordinal matches its SegmentType number.
 */
package segments

/**
 * The TC string segment types, in the order of the 3-bit SegmentType value.
 */
enum class ConsentSegmentType {
    CORE,
    DISCLOSED_VENDORS,
    ALLOWED_VENDORS,
    PUBLISHER_TC
}
