/*
 * Receives the in-app query's result in b and merges it with the subscription result and list
 * handed in at construction. A single code decides between failing the emitter and filling
 * purchases. On success, the emitter gets the filled list once and then completes.
 */
package iap

import com.android.billingclient.api.g_2
import com.android.billingclient.api.j_2
import com.android.billingclient.api.l_2
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException
import com.melvodex.iap.SkuId
import iap.billing.IapPurchase
import rx.Emitter

/**
 * Hears the in-app purchases, asked for after the subscriptions: emits the products of both lists
 * into [purchases], or the store's error.
 */
class InAppPurchasesListener(
    val subPurchasesResult: g_2?,
    val purchases: ArrayList<*>,
    val subPurchases: List<j_2>?,
    val emitter: Emitter<*>
) : l_2 {
    override fun b(billingResult: g_2, inAppPurchases: List<j_2>) {
        // A nonzero a on the subscription result takes precedence. For example, a subscription a
        // of 0 and an in-app a of 3 give IAPError.fromCode(3), and nothing is added to purchases.
        val code = if (subPurchasesResult != null && subPurchasesResult.a != 0) subPurchasesResult.a else billingResult.a
        if (code != 0) {
            emitter.onError(IAPException(IAPError.fromCode(code)))
            return
        }
        val list = purchases as ArrayList<Any?>
        // Subscription entries come before in-app ones, and a null subscription list counts as
        // empty. A missing payload reads as "", and a missing acknowledged flag reads as true.
        for (purchase in (subPurchases ?: emptyList()) + inAppPurchases) {
            list.add(IapPurchase(SkuId.fromValue(purchase.c()[0]), purchase.b(), purchase.c.optString("developerPayload"),
                purchase.a() == 1, purchase.c.optBoolean("acknowledged", true)))
        }
        (emitter as Emitter<Any?>).onNext(list)
        emitter.onCompleted()
    }
}
