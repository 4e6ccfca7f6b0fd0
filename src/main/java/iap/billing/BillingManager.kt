package iap.billing

import com.android.billingclient.api.SkuDetails
import com.melvodex.iap.SkuId

/** The app's side of Play Billing: the store's product details by SKU. */
class BillingManager private constructor() {
    /** Details the store has sent; until then a SKU shows its default price. */
    val skuMap = HashMap<SkuId, SkuDetails>()

    companion object {
        @JvmStatic
        val instance = BillingManager()
    }
}
