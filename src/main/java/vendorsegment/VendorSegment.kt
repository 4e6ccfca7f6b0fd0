/*
 * What a decoded segment exposes: its type number and vendor ids.
 */
package vendorsegment

/**
 * A disclosed-vendors or allowed-vendors segment of a TC string.
 */
interface VendorSegment {
    val segmentType: Int
    val vendorIds: Set<Int>
}
