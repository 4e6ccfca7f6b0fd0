/*
 * Pairs a purchase to restore with its description. Equality compares both fields.
 */
package purchase

import iap.billing.IapPurchase

data class RestoreVipItem(
    val purchase: IapPurchase,
    val description: String
)
