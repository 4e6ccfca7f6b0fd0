/*
 * BillingManager keeps one listener per flow and reports failures through onPurchaseError.
 */
package iap.billing

import com.melvodex.iap.IAPException

/**
 * Hears how a purchase flow ended.
 */
interface PurchaseListener {
    fun onPurchaseError(error: IAPException)

    fun onPurchaseSuccess(purchase: IapPurchase)
}
