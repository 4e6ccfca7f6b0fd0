package payment

/**
 * The store's answer to a purchase step (acknowledge, verify).
 */
class PurchaseResult(@JvmField val success: Boolean)
