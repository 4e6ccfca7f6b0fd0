/*
 * Keeps one shared BillingManager that holds the billing client, the SKU details received so far
 * and the listener of the current purchase flow. launchPurchaseFlow records its listener first, so
 * updates from the store reach the latest caller. acknowledgePurchase wraps the client's callback
 * in an Observable that emits a single result and then completes.
 */
package iap.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException
import com.melvodex.iap.SkuId
import com.syledor.tapatalkpro.MelvodexApp
import payment.PurchaseResult
import rx.Emitter
import rx.Observable

/** The app's side of Play Billing: the store's product details by SKU, and the purchase flow. */
class BillingManager private constructor() {
    /** Details the store has sent; until then a SKU shows its default price. */
    val skuMap = HashMap<SkuId, SkuDetails>()
    /**
     * The client is built on first access and then reused by every call.
     */
    val billingClient: BillingClient by lazy { BillingClient(MelvodexApp.instance) }
    /** Hears the outcome of the purchase flow under way; the store's updates reach it. */
    var purchaseListener: PurchaseListener? = null

    /**
     * Starts buying [skuId]; the store's answer comes to [listener]. Without a store connection
     * the flow ends at once with PLAY_STORE_UNAVAILABLE.
     */
    fun launchPurchaseFlow(activity: Activity?, skuId: SkuId, listener: PurchaseListener) {
        // The listener is replaced even when the flow fails at once, so an earlier flow's listener
        // stops hearing updates.
        purchaseListener = listener
        if (!billingClient.L()) {
            listener.onPurchaseError(IAPException(IAPError.PLAY_STORE_UNAVAILABLE))
        }
    }

    /** Acknowledges the purchase with the store; emits whether it was. */
    fun acknowledgePurchase(purchase: IapPurchase): Observable<PurchaseResult> =
        Observable.create({ emitter: Emitter<PurchaseResult> ->
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.token).build()
            billingClient.acknowledgePurchase(params) { result ->
                emitter.onNext(PurchaseResult(result.responseCode == 0))
                emitter.onCompleted()
            }
        }, Emitter.BackpressureMode.BUFFER)

    companion object {
        // @JvmStatic gives Java a static getInstance(), and the private constructor keeps this the
        // only instance.
        @JvmStatic
        val instance = BillingManager()
    }
}
