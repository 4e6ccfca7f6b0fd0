/*
 * Each property is a set of purpose numbers. An implementation such as PublisherSegmentDecoder
 * reads them from the segment's bits, with the custom sets sized by the segment's own count.
 */
package publishersegment

/**
 * The publisher purposes segment of a TC string: the publisher's own purposes (1..24) and its
 * custom purposes, each by consent and by legitimate interest.
 */
interface PublisherSegment {
    val pubPurposesConsent: Set<Int>
    val pubPurposesLITransparency: Set<Int>
    val customPurposesConsent: Set<Int>
    val customPurposesLITransparency: Set<Int>
}
