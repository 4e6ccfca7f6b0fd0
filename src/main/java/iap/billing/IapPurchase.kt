package iap.billing

import com.melvodex.iap.SkuId

/**
 * A product the user bought: its SKU, the store's token and the payload sent with the purchase.
 */
data class IapPurchase(
    val skuId: SkuId,
    val token: String,
    val payload: String?,
    val purchased: Boolean,
    val acknowledged: Boolean
)
