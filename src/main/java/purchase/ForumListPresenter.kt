/*
 * Presenter for the forum list's purchase flow, with a nested PurchaseListener type that is built
 * from a presenter and receives billing error and success callbacks.
 */
package purchase

import iap.billing.IapPurchase
import iap.billing.PurchaseListener
import com.melvodex.iap.IAPException

class ForumListPresenter : BasePresenter() {
    class ErrorHandlerHolder(presenter: ForumListPresenter) : PurchaseListener {
        override fun onPurchaseError(error: IAPException) {
            throw NullPointerException()
        }

        override fun onPurchaseSuccess(purchase: IapPurchase) {
            throw NullPointerException()
        }
    }
}
