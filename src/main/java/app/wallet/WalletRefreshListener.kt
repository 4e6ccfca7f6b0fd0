/*
 * Handles the swipe-to-refresh gesture on the wallet balance and history screen by passing it to
 * the activity's presenter.
 */
package app.wallet

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.syledor.tapatalkpro.wallet.view.TkWalletBalanceAndHistoryActivity

class WalletRefreshListener(
    @JvmField val activity: TkWalletBalanceAndHistoryActivity
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // If no presenter is set, nothing happens. While a load is already running, the spinner is
        // stopped instead of starting a second load.
        activity.presenter?.run {
            if (isLoading) {
                activity.swipeRefreshLayout.isRefreshing = false
            } else {
                loadData(false)
            }
        }
    }

}
