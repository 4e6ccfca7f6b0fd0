/*
 * Drives paging and VIP-card tracking for the forum home list. Downward scrolls record whether the
 * list is at the top and run a pending refresh once it is. Otherwise, for a logged-in, unblocked
 * forum with no load running, they mark loadingMore, advance the page, add a loading row and
 * subscribe ForumHomeLoadSubscriber to a lite or full home request. When scrolling stops, any VIP
 * item is handed to d_2.A.
 */
package app.feed2;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.analytics.MelvodexTracker;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.Arrays;

import app.forum.core.DebugLog;
import prefs.PreferenceHelper;
import forumhome.ForumHomeItem;
import rx.android.schedulers.AndroidSchedulers;

public final class ForumHomeScrollListener extends RecyclerView.OnScrollListener {
    public final FeedPresenter presenter;

    public ForumHomeScrollListener(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ForumHomeItem vipItem = presenter.adapter.vipItem;
            if (vipItem != null) {
                androidx.navigation.fragment.d_2.A(presenter.activity, Arrays.asList(vipItem));
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward or still scrolls, and scrolls during a load, are ignored.
        if (dy <= 0) return;
        if (presenter.loadingMore) return;
        try {
            // vipChecked limits the scan to the first qualifying scroll; the event is tracked once
            // per VIP row found in that visible range.
            if (!presenter.vipChecked) {
                presenter.vipChecked = true;
                int first = presenter.layoutManager.findFirstVisibleItemPosition();
                int last = presenter.layoutManager.findLastVisibleItemPosition();
                for (int i = first; i <= last; i++) {
                    if ("item_vip_ads".equals(presenter.adapter.getItemKey(i))) {
                        MelvodexTracker.getInstance().trackEvent("Forum Home: View VIP Card");
                    }
                }
            }
        } catch (Exception e) {
            // A failing scan is only logged, so paging below still runs.
            DebugLog.logException(e);
        }
        boolean atTop = FeedPresenter.checkAtTop(presenter);
        presenter.atTop = atTop;
        // A pending refresh replaces paging, but only once the list is back at the top.
        if (presenter.pendingRefresh && atTop) {
            presenter.clearAndRefresh();
            return;
        }
        if (!presenter.forumStatus.isLogin() || presenter.blocked) {
            return;
        }
        boolean loadGuard = presenter.forumStatus.isLogin() ||
            presenter.forumStatus.isGuestOkay() && presenter.forumStatus.isLiteMode();

        if (!presenter.loadingMore && !presenter.pendingRefresh && loadGuard && !presenter.blocked) {
            PreferenceHelper.putBoolean("forum_home_pagination", true);
            presenter.loadingMore = true;
            presenter.showLoadMore();
            ++presenter.page;
            // The request stops on activity DESTROY and is observed on the main thread, where the
            // subscriber edits the adapter and clears loadingMore.
            presenter.adapter.addLoading();
            (presenter.forumStatus.isLiteMode() ? presenter.loadLiteHome() : presenter.loadFullHome())
                .compose(presenter.activity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ForumHomeLoadSubscriber(presenter));
        }
    }
}
