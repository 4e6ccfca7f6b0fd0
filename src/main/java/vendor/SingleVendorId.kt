package vendor

/**
 * A range section entry for one vendor.
 */
data class SingleVendorId(val id: Int)
