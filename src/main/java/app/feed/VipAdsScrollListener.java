/*
 * Scroll listener for the feed that requests further pages through the fragment and records an
 * analytics event when the VIP ads card is seen. The visibility check is skipped once the
 * fragment's pendingFlag is set, so later scrolls no longer look for the card.
 */
package app.feed;

import androidx.recyclerview.widget.RecyclerView;

import app.forum.core.DebugLog;
import scroll.EndlessScrollListener;

import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.melvodex.base.analytics.MelvodexTracker;

public final class VipAdsScrollListener extends EndlessScrollListener {
    public final FeedFragment fragment;

    public VipAdsScrollListener(FeedFragment feedFragment, CustomizeLinearLayoutManager customizeLinearLayoutManager) {
        super(customizeLinearLayoutManager);
        this.fragment = feedFragment;
    }

    @Override
    public void onLoadMore() {
        // Loading starts only when neither hasMore nor loading is set, and the loading row is
        // added before loadFeed(false) is called.
        if (!this.fragment.hasMore && !this.fragment.loading) {
            this.fragment.feedAdapter.addLoadingItem();
            this.fragment.loadFeed(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Any exception from the scan is logged, and the scroll itself is unaffected.
        try {
            if (!fragment.pendingFlag && fragment.isVisible()) {
                // These are the first and last partly visible positions, scanned inclusively; an
                // empty list gives -1 for both.
                int firstCompletelyVisiblePosition = fragment.layoutManager.findFirstVisibleItemPosition();
                int firstCompletelyVisiblePosition2 = fragment.layoutManager.findLastVisibleItemPosition();
                for (int i = firstCompletelyVisiblePosition; i <= firstCompletelyVisiblePosition2; i++) {
                    String itemKey = fragment.feedAdapter.getItemKey(i);
                    if ("item_vip_ads".equals(itemKey)) {
                        fragment.pendingFlag = true;
                        MelvodexTracker.getInstance().trackEvent("Feed View VIP Card");
                    }
                }
            }
        } catch (Exception e2) {
            DebugLog.logException(e2);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
