package vendor

/**
 * A range section entry for the vendors start..end (inclusive).
 */
data class VendorIdRange(val start: Int, val end: Int)
